/*
 * Popup window with a wheel picker and OK and cancel actions. OK reports the wheel's current index
 * to a listener, and both actions close the window. Dismissing also detaches an optional overlay
 * view from the activity's decor view.
 */
package com.fenterel.client.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.fenterel.client.R;
import com.fenterel.modelview.wheel.WheelView;
import com.fenterel.modelview.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class ChoosePeopleCountsAndDatePopupWindow extends PopupWindow implements View.OnClickListener{


    private Activity activity;
    private View lucencyView;
    private OnClickBtnListener listener;
    private WheelView wheelView;
    /**
     * Wheel adapter backed by a list of strings: the item count is the list size, and each item's
     * text is the string at that index.
     */
    private class MyAdapter extends AbstractWheelTextAdapter{

        private List<String>datas;

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {

            return datas.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return datas.get(index);
        }
    }

    public ChoosePeopleCountsAndDatePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        // The decor view is cast to FrameLayout. The overlay is removed only if it exists and is
        // still attached, so a second dismiss skips the removal.
        ViewGroup decorView = (FrameLayout) activity.getWindow().getDecorView();
        if (lucencyView!=null&&lucencyView.getParent()!=null) {
            decorView.removeView(lucencyView);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancelTv) {
            dismiss();
        } else if (id == R.id.okTv) {
            if (listener!=null){
                // The index is read before the window is dismissed.
                listener.onClickOkBtn(wheelView.getCurrentItem());
            }
            dismiss();
        }
    }

    public interface OnClickBtnListener{
        public void onClickOkBtn(int index);
    }
}
