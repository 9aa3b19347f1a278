/*
 * Rotates through a list of nearby mall entries, showing one at a time in four text views and
 * moving to the next every 5000 ms. The list and the current position live in the NearMall model,
 * so a view bound to the same model again resumes where it stopped. The cycle starts when the view
 * is attached or becomes visible, and stops when it is detached or hidden; setData stops it and
 * restarts it with the new model. The started flag keeps these overlapping lifecycle callbacks
 * from posting the tick twice.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.fenterel.client.R;
import com.fenterel.client.bean2.NearMallBean;
import com.fenterel.client.util.loc.DistanceUtil;
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MallDistrictLayout extends LinearLayout {

    public AutoTextView autoCountTv;
    public AutoTextView autoDistanceTv;
    public AutoTextView autoMallNameTv;
    public AutoTextView autoTextViewTv;

    /**
     * Null until setData is called, and startTick does nothing while it stays null.
     */
    NearMall nearMall;
    /**
     * Set by startTick and cleared by stopTick, so an attach followed by a visibility change
     * schedules only one pending tickTask.
     */
    boolean started;

    public MallDistrictLayout(Context context) {
        super(context);
    }

    public MallDistrictLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallDistrictLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        autoMallNameTv = findViewById(R.id.autoMallNameTv);
        autoCountTv = findViewById(R.id.autoCountTv);
        autoDistanceTv = findViewById(R.id.autoDistanceTv);
        // Bound to R.id.view; showData only ever gives it the fixed "|" separator.
        autoTextViewTv = findViewById(R.id.view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTick();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTick();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any state other than VISIBLE, whether INVISIBLE or GONE, cancels the pending tick.
        if(visibility == VISIBLE){
            startTick();
        }else{
            stopTick();
        }
    }

    /**
     * A null model is stored and stops any running cycle. Otherwise the cycle restarts
     * so the new list shows at once, but only if the view is already attached.
     */
    public void setData(NearMall nearMall) {
        this.nearMall = nearMall;
        stopTick();
        if(this.nearMall == null) return;
        if(this.isAttachedToWindow()) startTick();
    }

    /**
     * The index must already be inside the list, which the callers make sure of. The animate=true
     * path (setText) is used by tickTask, and the setCurrentText path is used for the first entry
     * shown by startTick.
     */
    private void showData(int index, boolean animate) {
        NearMallBean.NearMallInfoBean nearMallInfoBean = nearMall.getNearMallInfoBeans().get(index);
        if (animate) {
            autoDistanceTv.setText(DistanceUtil.formateDistance(nearMallInfoBean.getDistance()));
            // Shop count followed by a fixed suffix.
            autoCountTv.setText(nearMallInfoBean.getShopNums() + "家餐厅");
            autoMallNameTv.setText(nearMallInfoBean.getMallName());
            autoTextViewTv.setText("|");
        } else {
            autoDistanceTv.setCurrentText(DistanceUtil.formateDistance(nearMallInfoBean.getDistance()));
            autoCountTv.setCurrentText(nearMallInfoBean.getShopNums() + "家餐厅");
            autoMallNameTv.setCurrentText(nearMallInfoBean.getMallName());
            autoTextViewTv.setCurrentText("|");
        }
    }

    private void startTick() {
        // Returns early when a cycle is already running or no model is set.
        if(started || nearMall == null) return;
        started = true;
        int size = nearMall.getNearMallInfoBeans().size();
        // Clamps an index left over from a longer list. For example, an index of 3 with 2 entries
        // resets to 0.
        if (nearMall.getTikcIndex() >= size) {
            nearMall.setTikcIndex(0);
        }
        // No entries shows nothing. One entry is shown but never rotated. Two or more entries also
        // schedule the first tick after 5000 ms.
        if(size >= 1) showData(nearMall.getTikcIndex(), false);
        if(size > 1)  postDelayed(tickTask, 5000);
    }

    private void stopTick(){
        started = false;
        // Cancels any pending tick, so a later startTick begins a fresh 5000 ms wait.
        removeCallbacks(tickTask);
    }

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            // An empty list ends the cycle, because nothing is posted again.
            if(nearMall.getNearMallInfoBeans().isEmpty()) return;
            // Advances and wraps: with 3 entries, index 2 becomes 3 and resets to 0.
            nearMall.setTikcIndex(nearMall.getTikcIndex() + 1);
            if (nearMall.getTikcIndex() >= nearMall.getNearMallInfoBeans().size()) {
                nearMall.setTikcIndex(0);
            }
            showData(nearMall.getTikcIndex(), true);
            // Reposts itself, so the loop runs until stopTick removes it.
            postDelayed(this, 5000);
        }
    };

    /**
     * List item model with view type 2. It carries the mall entries together with the rotation
     * index that the layout reads and advances.
     */
    public static class NearMall implements ItemModel{
        private int tikcIndex;
        private final List<NearMallBean.NearMallInfoBean> nearMallInfoBeans = new ArrayList<>();

        public NearMall() {
        }

        public int getTikcIndex() {
            return tikcIndex;
        }

        public void setTikcIndex(int tikcIndex) {
            this.tikcIndex = tikcIndex;
        }

        public List<NearMallBean.NearMallInfoBean> getNearMallInfoBeans() {
            return nearMallInfoBeans;
        }
        public void setNearMallInfoBeans(List<NearMallBean.NearMallInfoBean> nearMallInfoBeans) {
            // Copies the given entries into a list this model owns; null leaves the list empty.
            this.nearMallInfoBeans.clear();
            if (nearMallInfoBeans != null) {
                this.nearMallInfoBeans.addAll(nearMallInfoBeans);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NearMall nearMall = (NearMall) o;
            // The index takes part in equality, so two models with the same malls but at different
            // positions are unequal.
            return tikcIndex == nearMall.tikcIndex && Objects.equals(nearMallInfoBeans, nearMall.nearMallInfoBeans);
        }

        @Override
        public int hashCode() {
            return Objects.hash(tikcIndex, nearMallInfoBeans);
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }
}
