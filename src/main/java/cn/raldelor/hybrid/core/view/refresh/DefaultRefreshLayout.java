package cn.raldelor.hybrid.core.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import cn.raldelor.hybrid.core.view.refresh.internal.IRefreshLayout;
import cn.raldelor.hybrid.core.view.refresh.internal.OnRefreshListener;

/**
 * 下拉刷新控件：头部（IHeaderView）在上，内容（refreshChild）随头部高度下移。
 * 内容已滚到顶部时向下拖动触发，头部决定松手后是否进入刷新。
 */
public class DefaultRefreshLayout extends ViewGroup implements IRefreshLayout {
    //拖动阻尼
    private static final float DRAG_RATE = 0.5f;

    private IHeaderView headerView;
    private View refreshChild;
    private OnRefreshListener onRefreshListener;
    private OnChildScrollUpCallback childScrollUpCallback;
    private OnHeaderLayoutChangedListener headerLayoutChangedListener;
    //上次通知头部布局变化时的头部高度
    private int lastHeaderHeight = -1;

    private boolean refreshEnable;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float dragStartY;
    private final int touchSlop;

    public DefaultRefreshLayout(Context context) {
        this(context, null);
    }

    public DefaultRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // xml中声明的第一个子view即为刷新内容
        if (refreshChild == null && getChildCount() > 0) {
            refreshChild = getChildAt(0);
        }
    }

    public void setHeaderView(IHeaderView header) {
        if (headerView != null) {
            removeView(headerView.getHeaderView());
        }
        headerView = header;
        if (header != null) {
            addView(header.getHeaderView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setRefreshChild(View child) {
        if (refreshChild != null) {
            removeView(refreshChild);
        }
        refreshChild = child;
        if (child != null) {
            addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnChildScrollUpCallback(OnChildScrollUpCallback callback) {
        this.childScrollUpCallback = callback;
    }

    /**
     * 头部高度变化时回调（拖动、回弹、刷新中）
     */
    public void setOnHeaderLayoutChangedListener(OnHeaderLayoutChangedListener listener) {
        this.headerLayoutChangedListener = listener;
    }

    @Override
    public View getRefreshLayout() {
        return this;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        this.refreshEnable = enable;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void startAutoRefresh() {
        if (refreshing) {
            return;
        }
        IHeaderView header = ensureHeader();
        header.onStartDrag(true);
        header.onDragging(header.getRefreshHeight());
        startRefresh();
    }

    public void autoRefresh() {
        startAutoRefresh();
    }

    @Override
    public void refreshComplete() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        headerView.onRefreshComplete(new OnRecoveredListener() {
            @Override
            public void onRecovered() {
                requestLayout();
            }
        });
    }

    public void finishRefresh() {
        refreshComplete();
    }

    private IHeaderView ensureHeader() {
        if (headerView == null) {
            setHeaderView(new DefaultHeaderView(getContext()));
        }
        return headerView;
    }

    private void startRefresh() {
        refreshing = true;
        headerView.onRefresh();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private boolean canChildScrollUp() {
        if (childScrollUpCallback != null) {
            return childScrollUpCallback.canChildScrollUp(this, refreshChild);
        }
        return refreshChild.canScrollVertically(-1);
    }

    private boolean canStartDrag() {
        return isEnabled() && refreshEnable && !refreshing && refreshChild != null && !canChildScrollUp();
    }

    private void startDrag(float y) {
        dragging = true;
        dragStartY = y;
        ensureHeader().onStartDrag(true);
    }

    private void release() {
        dragging = false;
        headerView.onRelease(new OnStopReleaseListener() {
            @Override
            public void onStopRelease(boolean refresh) {
                if (refresh && !refreshing) {
                    startRefresh();
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragging && !canStartDrag()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop) {
                    startDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging && !canStartDrag()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (ev.getY() - downY > touchSlop) {
                        startDrag(ev.getY());
                    } else {
                        return true;
                    }
                }
                headerView.onDragging(Math.max(0, (ev.getY() - dragStartY) * DRAG_RATE));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (headerView != null) {
            headerView.getHeaderView().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        if (refreshChild != null) {
            refreshChild.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int headerHeight = 0;
        if (headerView != null) {
            View header = headerView.getHeaderView();
            headerHeight = header.getMeasuredHeight();
            header.layout(0, 0, width, headerHeight);
            if (headerLayoutChangedListener != null && headerHeight != lastHeaderHeight) {
                lastHeaderHeight = headerHeight;
                int refreshHeight = headerView.getRefreshHeight();
                headerLayoutChangedListener.onHeaderLayoutChanged(header, refreshHeight > 0 ? headerHeight / (float) refreshHeight : 0);
            }
        }
        if (refreshChild != null) {
            refreshChild.layout(0, headerHeight, width, headerHeight + refreshChild.getMeasuredHeight());
        }
    }

    /**
     * 刷新头部
     */
    public interface IHeaderView {
        /**
         * 刷新时头部停留的高度
         */
        int getRefreshHeight();

        /**
         * 开始拖动
         *
         * @param supportRefresh 是否支持刷新
         */
        void onStartDrag(boolean supportRefresh);

        /**
         * 拖动中
         *
         * @param offset 拖动距离（px）
         */
        void onDragging(float offset);

        /**
         * 松手，头部回弹结束后通过listener告知是否进入刷新
         */
        void onRelease(OnStopReleaseListener listener);

        /**
         * 进入刷新
         */
        void onRefresh();

        /**
         * 刷新结束，头部收起后回调listener
         */
        void onRefreshComplete(OnRecoveredListener listener);

        View getHeaderView();

        int getMaxHeight();
    }

    public interface OnStopReleaseListener {
        void onStopRelease(boolean refresh);
    }

    public interface OnRecoveredListener {
        void onRecovered();
    }

    public interface OnHeaderLayoutChangedListener {
        /**
         * @param percent 头部高度与刷新高度之比
         */
        void onHeaderLayoutChanged(View header, float percent);
    }

    public interface OnChildScrollUpCallback {
        boolean canChildScrollUp(DefaultRefreshLayout parent, View child);
    }
}
