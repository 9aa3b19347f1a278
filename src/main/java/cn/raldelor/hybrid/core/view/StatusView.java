/*
 * A FrameLayout that switches its first child, the content, between a plain cover, an error view
 * and normal display. After inflation it records the content child and adds a full-size opaque
 * cover on top. showContentView and showErrorView both hide the cover. The error view is inflated
 * from hybrid_error_view_layout unless one was supplied, then inserted at index 1, above the
 * content and below the cover.
 */
package cn.raldelor.hybrid.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.raldelor.hybrid.R;
import cn.raldelor.hybrid.core.view.errorview.IErrorView;

/**
 * 简单状态切换view
 */

public class StatusView extends FrameLayout {

    private View coverView;

    private IErrorView errorView;

    private View contentView;

    public StatusView(@NonNull Context context) {
        super(context);
    }

    public StatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The content must be the first child declared in the layout.
        contentView = getChildAt(0);

        createCoverView();
    }

    public void setErrorView(IErrorView errorView){
        this.errorView = errorView;
    }

    private void createCoverView(){
        if(coverView == null){
            coverView = new View(getContext());
            coverView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            coverView.setEnabled(true);
            coverView.setBackgroundColor(0xfff9f9f9);
            addView(coverView);
        }
    }

    private View getErrorView(){
        if(errorView == null){
            // The cast requires the root of the inflated layout to implement IErrorView.
            errorView = (IErrorView) inflate(getContext(), R.layout.hybrid_error_view_layout, null);
            errorView.getView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // The error view is added only once. One supplied through setErrorView that already has
        // another parent is used without being added here.
        if(errorView.getView().getParent() == null){
            addView(errorView.getView(), 1);   // 放在内容视图之上
        }

        return errorView.getView();
    }

    public void showContentView(){
        coverView.setVisibility(View.GONE);
        getErrorView().setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    public void showErrorView(){
        coverView.setVisibility(View.GONE);
        getErrorView().setVisibility(View.VISIBLE);
        // The content stays visible beneath the error view, which is drawn above it.
        contentView.setVisibility(View.VISIBLE);
    }
}
