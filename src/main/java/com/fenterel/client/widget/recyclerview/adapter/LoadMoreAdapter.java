/*
 * Adds one footer row to a vlayout list of adapters, with three modes. Mode 0 gives zero items.
 * Mode 1 shows a spinning loading image, and mode 2 shows an end banner. Binding the footer in
 * mode 1 calls the load-more listener, then sets mLoadingMore so that later rebinds do not call it
 * again until setMode clears the flag. Before choosing what to show, each bind checks the host
 * adapter's total count, and hides the footer when the list has no other rows.
 */
package com.fenterel.client.widget.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.fenterel.client.R;

/**
 * 支持RecyclerView的无限下拉加载Adapter
 */

public class LoadMoreAdapter extends DelegateAdapter.Adapter<LoadMoreAdapter.LoadMoreViewHolder> {

    private Context context;
    /**
     * Any nonzero value yields one item, but only 1 and 2 change what the footer shows. Another
     * value binds a visible footer and leaves its child views as they were.
     */
    private int mode = 0; //1为加载更多，2为没有更多了
    /**
     * True from performLoadMore until the next setMode, so scrolling the footer in and out of view
     * does not fire repeated loads.
     */
    private boolean mLoadingMore;
    /**
     * Read on every bind for the host adapter's count and its layout manager. Mode 2 casts that
     * manager to LinearLayoutManager, so another manager type fails there.
     */
    private RecyclerView recyclerView;

    private OnLoadMoreListener mOnLoadMoreListener;

    public LoadMoreAdapter(RecyclerView recyclerView, Context context) {
        this.recyclerView = recyclerView;
        this.context = context;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Sets what the footer shows; any new mode also ends the pending load, so the next bind in
     * mode 1 loads again.
     */
    public void setMode(int mode) {
        this.mode = mode;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Lays the single footer item out as its own full row.
        return new SingleLayoutHelper();
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder{
        private final ImageView loadingImage;
        private final RelativeLayout endLayout;


        public LoadMoreViewHolder(View view) {
            super(view);
            loadingImage = view.findViewById(R.id.loadingImage);

            endLayout = view.findViewById(R.id.endLayout);


        }

        public void showLoadMoreEnd(){
            // The spinner is stopped before it is hidden, so a hidden image does not keep
            // animating.
            cancelAnim();
            itemView.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.GONE);
            endLayout.setVisibility(View.VISIBLE);

        }

        public void showLoadMore(){
            itemView.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.VISIBLE);
            endLayout.setVisibility(View.GONE);

            startAnim();

        }

        /**
         * Created on the first startAnim of each holder and reused afterwards. Its rotation range
         * is fixed at that first creation.
         */
        private ObjectAnimator mAnimator;

        private void startAnim() {
            if(mAnimator == null){
                // Rotates from the image's current angle through 359 degrees every 500 ms,
                // repeating without end at constant speed.
                mAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation",
                        ViewHelper.getRotation(loadingImage),
                        ViewHelper.getRotation(loadingImage)+359);
                mAnimator.setDuration(500);
                mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mAnimator.setRepeatMode(ValueAnimator.RESTART);
                mAnimator.setInterpolator(new LinearInterpolator());
            }
            mAnimator.start();



        }

        private void cancelAnim() {
            if (mAnimator!=null)
            mAnimator.cancel();


        }
    }

    private void performLoadMore() {
        // Only setMode clears this flag, so no further load fires until setMode is called, whether
        // or not a listener is set.
        mLoadingMore = true;


        if (mOnLoadMoreListener != null)
            mOnLoadMoreListener.onLoadMore();
    }

    @NonNull
    @Override
    public LoadMoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params set below decide the footer's size: full
        // width, wrapped height.
        View mLoadMoreView = View.inflate(context,R.layout.loadmore_layout,null);

        VirtualLayoutManager.LayoutParams lp = new VirtualLayoutManager.LayoutParams(
                VirtualLayoutManager.LayoutParams.MATCH_PARENT,
                VirtualLayoutManager.LayoutParams.WRAP_CONTENT);
        mLoadMoreView.setLayoutParams(lp);


        return new LoadMoreViewHolder(mLoadMoreView);
    }

    @Override
    public void onBindViewHolder(@NonNull LoadMoreAdapter.LoadMoreViewHolder holder, int position) {
        final int mode = this.mode;
        // This checks the item count of the RecyclerView's own adapter without this footer, so the
        // footer hides when the whole list is empty.
        if (recyclerView.getAdapter().getItemCount() - getItemCount() <= 0) {
            holder.cancelAnim();
            holder.itemView.setVisibility(View.GONE);//为0也会占一些高度
            return;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        switch (mode) {
            case 2:
                // A result of -1 (no row fully visible) or 0 (first row fully visible) hides the
                // end banner. Any later position shows it.
                int top = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (top <= 0) {
                    holder.cancelAnim();
                    holder.itemView.setVisibility(View.GONE);
                } else {
                    holder.showLoadMoreEnd();
                }

                break;
            case 1:
                holder.showLoadMore();
                // For example, a first bind in mode 1 calls the listener. A second bind before
                // setMode only restarts the spinner.
                if (!mLoadingMore) performLoadMore();
                break;
        }
    }

    @Override
    public void onViewRecycled(@NonNull LoadMoreViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops this holder's animator when its view leaves the screen.
        holder.cancelAnim();
    }

    @Override
    public int getItemCount() {
        //model  0为隐藏 1为显示loading 2为显示end
        return mode == 0 ? 0:1;
    }



    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
