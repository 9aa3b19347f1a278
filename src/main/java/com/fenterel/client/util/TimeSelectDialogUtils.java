/*
 * Shows a dialog that lists queue-time options in a ListView and reports the user's choice through
 * DialogResultLister. showTimeSelectDialog wires a TimeSelectAdapter to an OptionClickListener.
 * That listener stores the clicked option id in currentOptionId, marks only that option selected,
 * rebinds the list and enables the confirm button. ConfirmClickListener later reads
 * currentOptionId back, so the adapter, confirm button and chosen id are shared through fields of
 * the singleton. Dismissing the dialog clears the singleton, so the next getInstance call builds a
 * fresh one.
 */
package com.fenterel.client.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenterel.client.R;
import com.fenterel.client.entity.HomeCardQueueBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 描述：排队时间选择Dialog
 */
public class TimeSelectDialogUtils {

    /**
     * Kept as a field so OptionClickListener can restyle and enable the button after a pick.
     */
    Button confirm_apply_btn;

    TimeSelectAdapter adapter;

    /**
     * Option id of the last clicked row; it is reset to 0 each time a dialog is built.
     */
    int currentOptionId;

    private static TimeSelectDialogUtils instance;

    /**
     * Creates the shared instance lazily; the method is synchronized so that concurrent first
     * calls get the same object.
     */
    public static synchronized TimeSelectDialogUtils getInstance() {
        if (instance == null) {
            instance = new TimeSelectDialogUtils();
        }
        return instance;
    }

    /**
     * Builds the dialog over the options; confirm stays disabled until a row is picked.
     */
    public Dialog showTimeSelectDialog(Context context, List<HomeCardQueueBean.KeepOption> keepOption, DialogResultLister resultLister) {
        Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.keep_calling_number_time_select_layout, null);
        dialog.setContentView(view);
        // On dismiss, the instance is cleared only if it is still this one, so a newer instance is
        // not wiped; the lock is the same class monitor that getInstance uses.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                synchronized (TimeSelectDialogUtils.class) {
                    if (instance == TimeSelectDialogUtils.this) {
                        instance = null;
                    }
                }
            }
        });
        // Clears any choice left over from an earlier dialog built on this instance.
        currentOptionId = 0;

        adapter = new TimeSelectAdapter();
        adapter.mContext = context;
        // The adapter keeps its own list, so when refreshData clears it, the caller's keepOption
        // is never emptied.
        adapter.beanList = new ArrayList<>();
        OptionClickListener itemClick = new OptionClickListener();
        itemClick.dialogUtils = this;
        itemClick.context = context;
        itemClick.keepOption = keepOption;
        adapter.clickLister = itemClick;
        ListView listView = view.findViewById(R.id.lv_time_select);
        listView.setAdapter(adapter);
        // The list is filled after the adapter is attached, so notifyDataSetChanged reaches the
        // ListView.
        adapter.refreshData(keepOption);

        CancelClickListener cancelClick = new CancelClickListener();
        cancelClick.dialog = dialog;
        cancelClick.resultLister = resultLister;
        view.findViewById(R.id.cancel_apply_btn).setOnClickListener(cancelClick);

        confirm_apply_btn = view.findViewById(R.id.confirm_apply_btn);
        // The button stays disabled until OptionClickListener enables it, so confirm cannot fire
        // with the initial id 0.
        confirm_apply_btn.setEnabled(false);
        ConfirmClickListener confirmClick = new ConfirmClickListener();
        confirmClick.dialogUtils = this;
        confirmClick.dialog = dialog;
        confirmClick.resultLister = resultLister;
        confirm_apply_btn.setOnClickListener(confirmClick);
        return dialog;
    }

    /**
     * Seconds as mm:ss, e.g. 125 gives "02:05".
     */
    public static String formatTimeSecond(int second) {
        // Minutes are not capped at 59: 3725 gives "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", second / 60, second % 60);
    }


    /**
     * Binds each KeepOption to a row that shows its minute range and its selected styling; rows
     * are recycled through a view holder stored in the view's tag.
     */
    public class TimeSelectAdapter extends BaseAdapter {

        private Context mContext;

        private List<HomeCardQueueBean.KeepOption> beanList;

        private ItemClickLister clickLister;

        public class TimeSelectViewHolder {
            public RelativeLayout rlayout_time_select_item;
            public TextView tv_time_select_times;
            public ImageView iv_time_select_selected;
        }


        /**
         * Replaces the contents but keeps the same list object; a null or empty list leaves zero
         * rows.
         */
        public void refreshData(List<HomeCardQueueBean.KeepOption> list) {
            beanList.clear();
            if (list != null && list.size() != 0) {
                beanList.addAll(list);
            }

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (beanList == null || beanList.size() == 0)
                return 0;
            else
                return beanList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns Integer 0, not an option, when there is no data.
            if (beanList == null || beanList.size() == 0)
                return 0;
            else
                return beanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final TimeSelectViewHolder viewHolder;
            // A recycled view already carries its holder in its tag, so findViewById runs only
            // when a row is first inflated.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.time_select_item_layout, viewGroup, false);
                viewHolder = new TimeSelectViewHolder();
                viewHolder.rlayout_time_select_item = view.findViewById(R.id.rlayout_time_select_item);
                viewHolder.tv_time_select_times = view.findViewById(R.id.tv_time_select_times);
                viewHolder.iv_time_select_selected = view.findViewById(R.id.iv_time_select_selected);
                view.setTag(viewHolder);
            } else
                viewHolder = (TimeSelectViewHolder) view.getTag();
            // The listener is set on every bind because a recycled row may now show a different
            // position; a click sends that row's option id.
            viewHolder.rlayout_time_select_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (beanList != null && position < beanList.size()) {
                        if (clickLister != null) {
                            clickLister.itemClick(position, beanList.get(position).getOptionId());
                        }
                    }
                }
            });
            if (beanList != null && position < beanList.size()) {
                HomeCardQueueBean.KeepOption option = beanList.get(position);
                int start = option.getStartTime();
                int end = option.getEndTime();
                // Times are shown as raw numbers with a minute suffix; start 5 and end 10 give
                // "5~10分钟".
                viewHolder.tv_time_select_times.setText(start + "~" + end + "分钟");
                // Both branches set all three views, so a recycled row never keeps the previous
                // row's styling.
                if (option.isSelected()) {
                    viewHolder.rlayout_time_select_item.setBackgroundResource(R.drawable.shape_time_select_item_selected);
                    viewHolder.tv_time_select_times.setTextColor(ContextCompat.getColor(mContext, R.color.cor48_ff6d69));
                    viewHolder.iv_time_select_selected.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rlayout_time_select_item.setBackgroundResource(R.drawable.shape_time_select_item_no_selected);
                    viewHolder.tv_time_select_times.setTextColor(ContextCompat.getColor(mContext, R.color.cor9_323232));
                    viewHolder.iv_time_select_selected.setVisibility(View.GONE);
                }


            }
            return view;
        }
    }


    /**
     * Receives the dialog on confirm or cancel; the click listeners here never dismiss it
     * themselves.
     */
    public interface DialogResultLister {
        public void confirm(Dialog dialog, String optionId);

        public void cancel(Dialog dialog);

    }

    public interface ItemClickLister {
        public void itemClick(int position, int optionId);
    }

    static class CancelClickListener implements View.OnClickListener {
        Dialog dialog;
        TimeSelectDialogUtils.DialogResultLister resultLister;

        @Override
        public void onClick(View view) {
            if (resultLister != null) {
                resultLister.cancel(dialog);
            }
        }
    }

    static class ConfirmClickListener implements View.OnClickListener {
        TimeSelectDialogUtils dialogUtils;
        Dialog dialog;
        TimeSelectDialogUtils.DialogResultLister resultLister;

        @Override
        public void onClick(View view) {
            if (resultLister != null) {
                // The id is read at click time, so it reflects the latest pick; option id 7 is
                // sent as "7".
                resultLister.confirm(dialog, String.valueOf(dialogUtils.currentOptionId));
            }
        }
    }

    /**
     * Handles row clicks against the caller's own option list and sets the selected flag on those
     * objects directly.
     */
    static class OptionClickListener implements TimeSelectDialogUtils.ItemClickLister {
        TimeSelectDialogUtils dialogUtils;
        Context context;
        List<HomeCardQueueBean.KeepOption> keepOption;

        @Override
        public void itemClick(int position, int optionId) {
            // Stored first, so a later confirm sends this id.
            dialogUtils.currentOptionId = optionId;
            // only the clicked option stays selected
            for (int i = 0; i < keepOption.size(); i++) {
                HomeCardQueueBean.KeepOption option = keepOption.get(i);
                // Options are matched by id, not position: with ids 3, 5 and 8, clicking id 5
                // selects only the second option and clears any earlier pick.
                option.setSelected(option.getOptionId() == optionId);
            }
            dialogUtils.adapter.refreshData(keepOption);
            // The confirm button gets its enabled look and becomes clickable only after a pick.
            dialogUtils.confirm_apply_btn.setTextColor(ContextCompat.getColor(context, R.color.wihte));
            dialogUtils.confirm_apply_btn.setBackgroundResource(R.drawable.shape_time_select_apply_keep_btn_bg);
            dialogUtils.confirm_apply_btn.setEnabled(true);
        }
    }

}
