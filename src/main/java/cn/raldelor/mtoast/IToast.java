/*
 * Common toast operations, so MToast can forward to either a platform-toast subclass or an
 * in-window view.
 */
package cn.raldelor.mtoast;

import android.view.View;

public interface IToast {

    void setDuration(int duration);

    void setGravity(int gravity, int xOffset, int yOffset);

    void setMargin(float horizontalMargin, float verticalMargin);

    void setView(View view);

    void show();
}
