package com.fenterel.client.widget.recyclerview.nestedrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ParentRecyclerView里的子列表：挂到窗口时把自己登记给外层ParentRecyclerView，以便联合滑动
 */
public class ChildRecyclerView extends RecyclerView {

    public ChildRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ChildRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ParentRecyclerView parent = findParentRecyclerView();
        if (parent != null) {
            parent.setChildRecyclerView(this);
        }
    }

    @Nullable
    private ParentRecyclerView findParentRecyclerView() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof ParentRecyclerView) {
                return (ParentRecyclerView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * 滚到顶部后执行callback；已在顶部时立即执行
     */
    public void scrollToTop(Runnable callback) {
        if (!canScrollVertically(-1)) {
            callback.run();
            return;
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    removeOnScrollListener(this);
                    callback.run();
                }
            }
        });
        smoothScrollToPosition(0);
    }
}
