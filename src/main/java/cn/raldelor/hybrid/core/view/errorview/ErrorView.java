package cn.raldelor.hybrid.core.view.errorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 默认错误视图（R.layout.hybrid_error_view_layout 的根布局），点击任意位置重试
 */
public class ErrorView extends LinearLayout implements IErrorView, View.OnClickListener {

    private OnClickRetryCallback callback;

    public ErrorView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setOnClickRetryCallback(OnClickRetryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onClickRetry();
        }
    }
}
