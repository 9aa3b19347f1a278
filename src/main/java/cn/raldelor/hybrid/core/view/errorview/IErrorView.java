package cn.raldelor.hybrid.core.view.errorview;

import android.view.View;

/**
 * 容器加载失败时显示的视图，点击重试通过回调通知容器
 */
public interface IErrorView {

    View getView();

    void setOnClickRetryCallback(OnClickRetryCallback callback);

    interface OnClickRetryCallback {
        void onClickRetry();
    }
}
