/*
 * Multi-type RecyclerView adapter that builds its rows from headers, content and state
 * placeholders, and routes every per-row callback to a Delegate registered for the row's view
 * type. Callers change state through submitContent, the show* methods, submitFooter and loadMore*.
 * Each of these updates fields and calls updateData, which rebuilds the whole list and hands it to
 * ListAdapter.submitList. Delegates are looked up in headers first, then delegates, and each
 * receives a back reference to the adapter when registered.
 */
package com.fenterel.client.widget.recyclerview.multitypeadapter;

import android.util.ArrayMap;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenterel.client.widget.recyclerview.footer.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MultiTypeAdpater extends ListAdapter<ItemModel, RecyclerView.ViewHolder> {
    private final String TAG = "MultiTypeAdpater";
    /**
     * 空的Item
     */
    private static final int VIEWTYPE_EMPTY = -110;
    /**
     * Reserved negative view types; a content type registered with the same number would replace
     * that delegate, since all of them share the delegates map.
     */
    private static final int VIEWTYPE_ERROR = -120;
    private static final int VIEWTYPE_LOAD_MORE = -130;
    private static final int VIEWTYPE_LOADING = -140;

    /**
     * key = viewtype
     */
    private final ArrayMap<Integer, Delegate> headers = new ArrayMap<>();

    /**
     * key = viewtype
     */
    private final ArrayMap<Integer, Delegate> delegates = new ArrayMap<>();
    /**
     * 头部集合
     */
    private final List<ItemModel> headerList = new ArrayList<>();

    /**
     * Content rows are kept while a placeholder is shown; only submitContent or a loadMore call
     * with a non-null list replaces them and sets fillType back to 0.
     */
    private final List<ItemModel> contentList = new ArrayList<>();




    private int fillType = 0; //0=正常，1=empty,2=error,3=loading
    /**
     * 底部状态
     */
    private int footerState = 11;
    /**
     * Cleared by the show* methods and set by submitFooter, so any footer state change turns the
     * footer back on.
     */
    private boolean enableLoadMore;
    private OnLoadMoreListener onLoadMoreListener;


    /**
     * Instances come only from create(); stable ids come from each delegate's getItemId.
     */
    private MultiTypeAdpater() {
        super();
        setHasStableIds(true);
    }

    public static MultiTypeAdpater create() {
        return new MultiTypeAdpater();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header delegates win when a view type is registered in both maps; an unregistered type
        // fails here with a NullPointerException.
        Delegate delegate = headers.get(viewType);
        if (delegate==null) delegate = delegates.get(viewType);
        if (delegate==null) throw new NullPointerException("viewType = "+viewType+"的delegate=null了");
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        Delegate delegate = headers.get(viewType);
        if (delegate==null) delegate = delegates.get(viewType);
        if (delegate==null) throw new NullPointerException("viewType = "+viewType+"的delegate=null了");
        delegate.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, so it reuses the two-argument path.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        int viewType = holder.getItemViewType();
        Delegate delegate = headers.get(viewType);
        if (delegate==null) delegate = delegates.get(viewType);
        if (delegate==null) throw new NullPointerException("viewType = "+viewType+"的delegate=null了");
        delegate.onBindViewHolder(holder, position, payloads);
    }


    @Override
    public int getItemViewType(int position) {
        // NO_POSITION maps to view type 0 instead of indexing the list.
        if (position==RecyclerView.NO_POSITION) return 0;
        int viewType = getItem(position).getViewType();
        return viewType;
    }

    @Override
    public long getItemId(int position) {
        ItemModel itemModel = getItem(position);
        Delegate delegate = headers.get(itemModel.getViewType());
        if (delegate==null) delegate = delegates.get(itemModel.getViewType());
        // A row type with no delegate falls back to its position as its id.
        if (delegate==null) return position;
        return delegate.getItemId(position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        fullSpanForStaggeredGridLayoutManager(holder);
        int viewType = holder.getItemViewType();
        Delegate delegate = headers.get(viewType);
        if (delegate==null) delegate = delegates.get(viewType);
        if (delegate==null) throw new NullPointerException("viewType = "+viewType+"的delegate=null了");
        delegate.onViewAttachedToWindow(holder);

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();
        Delegate delegate = headers.get(viewType);
        if (delegate==null) delegate = delegates.get(viewType);
        if (delegate==null) throw new NullPointerException("viewType = "+viewType+"的delegate=null了");
        delegate.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Unlike the other callbacks, a missing delegate here only logs, so recycling does not
        // throw.
        super.onViewRecycled(holder);
        int viewType = holder.getItemViewType();
        Delegate delegate = headers.get(viewType);
        if (delegate==null) delegate = delegates.get(viewType);
        if (delegate==null) {
            Log.e(TAG,"viewType = "+viewType+"的delegate=null了");
            return;
        }
        delegate.onViewRecycled(holder);
    }

    /**
     * 添加头部
     */
    public void addHeader(int viewType, Delegate delegate) {
        // The delegate needs the adapter reference for getItem and getAdapter; reusing a view type
        // replaces the earlier delegate.
        delegate.setAdapter(this);
        headers.put(viewType, delegate);
    }

    /**
     * 内容的Item类型
     */
    public void addContent(int viewType, Delegate delegate) {
        delegate.setAdapter(this);
        delegates.put(viewType, delegate);
    }

    /**
     * Older name of addContent, still used by the older pages.
     */
    public void addDelegate(int viewType, Delegate delegate) {
        addContent(viewType, delegate);
    }

    /**
     * Older name of addContent, used by the native home.
     */
    public void registerDelegate(int viewType, Delegate delegate) {
        addContent(viewType, delegate);
    }

    /**
     * Older name of setEmpty.
     */
    public void setEmptyDelegate(Delegate delegate) {
        setEmpty(delegate);
    }

    /**
     * Older name of submitContent.
     */
    public <T extends ItemModel>void setData(@Nullable List<T> dataList) {
        submitContent(dataList);
    }

    /**
     * 设置空数据时的区域
     */
    public void setEmpty(Delegate delegate) {
        // Kept in the content map under a reserved type, so the same lookup that serves content
        // rows finds it.
        delegate.setAdapter(this);
        this.delegates.put(VIEWTYPE_EMPTY, delegate);
    }

    /**
     * 设置数据是出现错误后显示的区域
     */
    public void setError(Delegate delegate) {
        delegate.setAdapter(this);
        this.delegates.put(VIEWTYPE_ERROR, delegate);
    }

    /**
     * 设置数据加载时的区域
     */
    public void setLoading(Delegate delegate) {
        delegate.setAdapter(this);
        this.delegates.put(VIEWTYPE_LOADING, delegate);
    }

    /**
     * 在页面的最后加入加载更多的样式
     */
    public void setFooter(LoadMoreDelegate delegate) {
        // Receives the listener known at this moment; a later setOnLoadMoreListener pushes its
        // listener into this delegate too.
        delegate.setAdapter(this);
        delegate.setOnLoadMoreListener(onLoadMoreListener);
        this.delegates.put(VIEWTYPE_LOAD_MORE, delegate);
    }

    /** Older names of setError, setFooter and showError, still used by the older pages. */
    public void setLoadErrorDelegate(Delegate delegate) {
        setError(delegate);
    }

    public void setLoadMoreDelegate(LoadMoreDelegate delegate) {
        setFooter(delegate);
    }

    public void showLoadError() {
        showError();
    }

    /**
     * 内容区域显示空
     */
    public void showEmpty() {
        // Without a registered empty delegate nothing happens, because an EmptyItemModel row would
        // have no delegate to create its view.
        if (delegates.get(VIEWTYPE_EMPTY)==null) return;
        // The footer stays off after a later submitContent, until submitFooter or
        // setEnableLoadMore turns it on again.
        this.enableLoadMore = false;
        fillType = 1;
        updateData(null);
    }


    /**
     * 内容区显示错误
     */
    public void showError() {
        if (delegates.get(VIEWTYPE_ERROR)==null) return;
        this.enableLoadMore = false;
        fillType = 2;
        updateData(null);
    }

    /**
     * 内容区域显示加载状态
     */
    public void showLoading() {
        if (delegates.get(VIEWTYPE_LOADING)==null) return;
        this.enableLoadMore = false;
        fillType = 3;
        updateData(null);
    }

    /**
     * Rebuilds at once; with fillType 0 the footer appears only if there is at least one content
     * row.
     */
    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
        updateData(null);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        Delegate delegate = delegates.get(VIEWTYPE_LOAD_MORE);
        // Pushes the listener into a footer delegate that is already registered; a footer
        // registered later gets it from setFooter.
        if (delegate!=null&&delegate instanceof LoadMoreDelegate) ((LoadMoreDelegate) delegate).setOnLoadMoreListener(onLoadMoreListener);


    }

    public void loadMoreSuccess() {
        loadMoreSuccess(null);
    }
    /**
     * A null list keeps the current content and fillType and only changes the footer; a non-null
     * list replaces the content and ends any placeholder.
     */
    public <T extends ItemModel>void loadMoreSuccess(@Nullable List<T> dataList) {
        if (dataList!=null) {
            contentList.clear();
            contentList.addAll(dataList);
            fillType = 0;
        }
        // submitFooter also sets enableLoadMore, so the footer shows even after a show* call
        // disabled it, provided fillType is 0 and there is content.
        submitFooter(11);
    }


    /**
     * 加载更多失败
     */
    public void loadMoreFailed() {
        submitFooter(12);
    }

    public void loadMoreEnd() {
        loadMoreEnd(null);
    }
    public <T extends ItemModel>void loadMoreEnd(@Nullable List<T> dataList) {
        if (dataList!=null) {
            contentList.clear();
            contentList.addAll(dataList);
            fillType = 0;
        }
        submitFooter(13);
    }

    /** Older names of loadMoreSuccess, loadMoreEnd and loadMoreFailed (the home near-by list). */
    public void showLoadMore() {
        loadMoreSuccess();
    }

    public void showNoMore() {
        loadMoreEnd();
    }

    public void showLoadMoreError() {
        loadMoreFailed();
    }

    /** Older name of submitContent, still used by the older pages. */
    public <T extends ItemModel>void setItems(@Nullable List<T> dataList) {
        submitContent(dataList);
    }

    public <T extends ItemModel>void submitContent(@Nullable List<T> dataList) {
        submitContent(dataList, null);
    }

    /**
     * 更新数据
     */
    public <T extends ItemModel>void submitContent(@Nullable List<T> dataList, OnDataChangeFinishedListener listener) {
        // enableLoadMore and footerState are left as they were, so a footer that was on reappears
        // after the content.
        contentList.clear();
        if (dataList!=null) contentList.addAll(dataList);
        this.fillType = 0;
        updateData(listener);
    }

    /**
     * The state is stored unchecked and copied into a new FooterItemModel on the rebuild.
     */
    public void submitFooter(int state) {
        this.enableLoadMore = true;
        this.footerState = state;
        updateData(null);
    }

    public int getFooterState() {
        return footerState;
    }

    /**
     * A fresh list is built on every call so the differ compares a new snapshot with the old one.
     * For example, one header, three content rows, load-more on and footerState 12 give [h1, c1,
     * c2, c3, footer(12)]; with fillType 2 the same call gives [h1, error].
     */
    private void updateData(OnDataChangeFinishedListener listener) {
        List<ItemModel> newList = new ArrayList<>();
        newList.addAll(headerList); // header

        switch (fillType) {
            case 0:
                newList.addAll(contentList); // content
                // No footer follows an empty content list, so an empty page never shows a footer
                // alone.
                if (enableLoadMore&&contentList.size()>0) { // foot
                    FooterItemModel footer = new FooterItemModel();
                    footer.setState(footerState);
                    newList.add(footer);
                }
                break;
            case 1:
                newList.add(new EmptyItemModel());
                break;
            case 2:
                newList.add(new ErrorItemModel());
                break;
            case 3:
                newList.add(new LoadingItemModel());
                break;
        }

        // The listener fires after the new list is applied, in either ListAdapter mode.
        super.submitList(newList, listener);
    }


    /**
     * 针对StaggeredGridLayoutManager布局，只能用fullspan来让foot显示在最底部
     */
    private void fullSpanForStaggeredGridLayoutManager(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params!=null&&params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) params;
            // Set on every attach, to true or false, so only footer, empty and error rows span
            // every column; loading, header and content rows take one column.
            p.setFullSpan(holder.getItemViewType()==VIEWTYPE_LOAD_MORE
                    || holder.getItemViewType()==VIEWTYPE_EMPTY
            || holder.getItemViewType()==VIEWTYPE_ERROR);
        }
    }

    /**
     * Per-view-type renderer. getItem casts the adapter's row to T without a check, so register a
     * delegate only for view types whose models are T.
     */
    public static abstract class Delegate<T extends ItemModel,VH extends RecyclerView.ViewHolder> {
        private MultiTypeAdpater adapter;

        public MultiTypeAdpater getAdapter() {
            return adapter;
        }

        void setAdapter(MultiTypeAdpater adapter) {
            this.adapter = adapter;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public T getItem(int position) {
            return (T) getAdapter().getItem(position);
        }

        public abstract void onBindViewHolder(@NonNull VH holder, int position);

        /**
         * By default payloads are ignored and a full bind runs; override to apply partial updates.
         */
        public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);
            return;
        }



        public void onViewAttachedToWindow(@NonNull VH holder) {}
        public void onViewDetachedFromWindow(@NonNull VH holder) {}
        public void onViewRecycled(@NonNull VH holder) {}

        /**
         * Default id is the adapter position; override to give rows ids of their own.
         */
        public long getItemId(int position) {
            return position;
        }


    }

    /**
     * Footer delegate type accepted by setFooter; subclasses keep the listener the adapter passes
     * in and use it when binding.
     */
    public static abstract class LoadMoreDelegate<T extends ItemModel,VH extends RecyclerView.ViewHolder> extends Delegate<T,VH> {


        @Override
        public void onViewDetachedFromWindow(@NonNull VH holder) {
            super.onViewDetachedFromWindow(holder);

        }

        public abstract void setOnLoadMoreListener(OnLoadMoreListener listener);
    }


    /**
     * Placeholder models carry no data; each only returns its reserved view type.
     */
    public static class EmptyItemModel implements ItemModel {
        @Override
        public final int getViewType() {
            return VIEWTYPE_EMPTY;
        }
    }
    public static class ErrorItemModel implements ItemModel {
        @Override
        public final int getViewType() {
            return VIEWTYPE_ERROR;
        }
    }

    /**
     * Footer row model; equals and hashCode use only the state, so two footers with the same state
     * compare equal.
     */
    public static class FooterItemModel implements ItemModel {
        /**
         * Starts at 11, the same as the adapter's initial footerState.
         */
        private int state = 11;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        @Override
        public boolean equals(Object o) {
            if (this==o) return true;
            if (o==null||getClass()!=o.getClass()) return false;
            FooterItemModel that = (FooterItemModel) o;
            return state==that.state;
        }

        @Override
        public int hashCode() {
            return Objects.hash(state);
        }

        @Override
        public final int getViewType() {
            return VIEWTYPE_LOAD_MORE;
        }
    }

    public static class LoadingItemModel implements ItemModel {
        @Override
        public int getViewType() {
            return VIEWTYPE_LOADING;
        }
    }

}
