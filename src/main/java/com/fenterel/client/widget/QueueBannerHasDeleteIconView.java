/*
 * Shows a paged image banner built from URL strings, with a page indicator, a delete button and
 * timed page turning. updateBanner copies the URLs into urlList and hands them to
 * ConvenientBanner, which builds BookingBannerImageHolderView pages from them. Banner item clicks
 * and delete-button clicks are forwarded to the two callback interfaces the caller sets.
 * startBanner and stopBanner do nothing until the banner exists.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.fenterel.client.R;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The list constructor calls init. With the attribute constructors init first runs in
 * updateBanner(List), and until then convenientBanner is null, which is why startBanner and stopBanner check it.
 */
public class QueueBannerHasDeleteIconView extends RelativeLayout implements OnItemClickListener, android.view.View.OnClickListener {

    /**
     * The list constructor stores the caller's list itself, not a copy, so later
     * updateBanner(List) calls clear and refill that same caller-owned list.
     */
    private List<String> urlList = new ArrayList<>();
    private ConvenientBanner convenientBanner;
    private ImageButton deleteBtn;

    private final int [] pageIndicators = new int[]{R.drawable.shape_bookingonline_adv_circleindicator_empty,R.drawable.shape_bookingonline_adv_circleindicator_fill};

    public QueueBannerHasDeleteIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QueueBannerHasDeleteIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QueueBannerHasDeleteIconView(Context context, List<String> urlList){
        super(context);
        this.urlList = urlList;
        init();
    }

    public void init () {
        //加载布局
        View view = View.inflate(getContext(), R.layout.layout_queue_list_banner_has_delete_icon, null);
        // Height is one fifth of DM.getWidthPixels(), e.g. 1080 gives 216. addView converts these
        // AbsListView params into RelativeLayout params, keeping the width and height.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,DM.getWidthPixels() / 5));
        this.addView(view);

        // These lookups must come after addView, since findViewById searches only this view's
        // children.
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        deleteBtn = (ImageButton) findViewById(R.id.deleteBtn);
        deleteBtn.setOnClickListener(this);
        deleteBtn.setVisibility(View.GONE);
        updateBanner();
    }

    public void updateBanner(List<String> urlList){
        // The copy is needed because the argument may be urlList itself; clearing first would
        // otherwise empty the source before addAll runs.
        List<String> newList = new ArrayList<>(urlList);
        this.urlList.clear();
        this.urlList.addAll(newList);
        if (convenientBanner == null) {
            init();
        } else {
            updateBanner();
        }
    }

    private void updateBanner(){
        // Each call replaces the pages with new holders over urlList and registers this view as
        // item listener again. Indicator dots show only when there is more than one URL, so a
        // single image shows none.
        convenientBanner.setPages(
                        new CBViewHolderCreator<BookingBannerImageHolderView>() {
                            @Override
                            public BookingBannerImageHolderView createHolder() {
                                return new BookingBannerImageHolderView();
                            }
                        }, urlList)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageIndicator(pageIndicators)
                        //设置指示器是否可见
                .setPointViewVisible(urlList.size()>1 ? true : false)
                .setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(int position) {
        if(onConvenientBannerClickListener != null){
            onConvenientBannerClickListener.click(position);
        }
    }

    public void startBanner(){
        // Turning every 5000 ms and manual swiping are enabled only with two or more URLs. With
        // zero or one URL, swiping is turned off and no timer starts.
        if(convenientBanner != null && !ListUtils.listIsEmpty(urlList) && urlList.size()>1){
            convenientBanner.startTurning(5000);
            convenientBanner.setManualPageable(true);
        }else if(convenientBanner != null){
            convenientBanner.setManualPageable(false);
        }
    }

    public void stopBanner(){
        // Stops only while turning; before init, or after an earlier stop, the call does nothing.
        if(convenientBanner != null && convenientBanner.isTurning()){
            convenientBanner.stopTurning();
        }
    }

    @Override
    public void onClick(View v) {
        // This listener is registered only on deleteBtn, so every click here comes from the delete
        // button; with no callback set, the click is ignored.
        if(onDeleteBtnClickListener != null){
            onDeleteBtnClickListener.click();
        }
    }


    /*-----------------------------------------------------外部结构-----------------------------------------------*/

    private OnDeleteBtnClickListener onDeleteBtnClickListener;
    /**
     * Both callbacks stay null until set, and each forwarding method checks for null before
     * calling.
     */
    private OnConvenientBannerClickListener onConvenientBannerClickListener;

    /**
     * 点击删除按钮的回调
     * @param onDeleteBtnClickListener
     */
    public void setDeleteBtnClick(OnDeleteBtnClickListener onDeleteBtnClickListener){
        this.onDeleteBtnClickListener = onDeleteBtnClickListener;
    }

    public interface OnDeleteBtnClickListener{
        void click ();
    }

    public void setConvenientBannerClick(OnConvenientBannerClickListener onConvenientBannerClickListener){
        this.onConvenientBannerClickListener = onConvenientBannerClickListener;
    }

    public interface OnConvenientBannerClickListener{
        void click (int position);
    }
}
