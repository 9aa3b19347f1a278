/*
 * Supplies the View used as a loading indicator.
 */
package cn.raldelor.hybrid.core.client.loading;

import android.view.View;

public interface ILoadingClient {

    View getLoadingView();
}
