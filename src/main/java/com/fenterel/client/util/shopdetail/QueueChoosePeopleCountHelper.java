/*
 * Builds and runs a non-cancelable AlertDialog in which the user picks a party size for a queue
 * from a four-column grid. The constructor inflates the view and creates the dialog, setData loads
 * the short people-count list and the description from the queue bean, and show displays it.
 * Tapping a count makes it the only selected item and remembers its value in tempCount; tapping
 * the load-more item swaps in the full list and reselects that value. Confirm is enabled only
 * while an item is selected, and it passes that item to the listener, while cancel calls onCancel.
 */
package com.fenterel.client.util.shopdetail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.adapter.shopdetail.ChoosePeopleAdapter;
import com.fenterel.client.bean2.ShopDetailQueueBean;
import com.fenterel.client.bean2.shopdetail.PeopleCountBean;
import com.fenterel.client.imp.OnChoosePeopleClickListener;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.widget.VerticalDescriptionView;

import java.util.List;

public class QueueChoosePeopleCountHelper implements View.OnClickListener {
    private final Context mContext;
    private AlertDialog mChoosePeopleCountDialog;
    private RecyclerView rview_choose_people_list;
    private LinearLayout llayout_choose_people;
    private TextView tv_confirm;
    private VerticalDescriptionView view_description;
    private OnChoosePeopleCountListener<PeopleCountBean> mLister;
    private ChoosePeopleAdapter mAdapter;
    /**
     * Count of the last tapped item, kept so the selection survives the switch to the full list;
     * -1 stands for none and is restored by dismiss.
     */
    private int tempCount = -1;
    private List<PeopleCountBean> mPeopleCountList;
    private ShopDetailQueueBean mQueueBean;
    private long mService;

    public QueueChoosePeopleCountHelper(@NonNull Context context) {

        this.mContext = context;
        //初始化view
        initViews();
    }

    private void initViews() {
        View view = View.inflate(mContext, R.layout.dialog_choose_people_count, null);
        rview_choose_people_list = view.findViewById(R.id.rview_choose_people_list);
        llayout_choose_people = view.findViewById(R.id.llayout_choose_people);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        // Confirm starts disabled because nothing is selected yet.
        setConfirmBtnEnable(false);
        tv_confirm.setOnClickListener(this);
        view_description = view.findViewById(R.id.view_description);
        // Passing null hides the description and applies the 15dp top padding until setData
        // supplies text.
        setDescription(null);

        //设置布局管理器
        GridLayoutManager manager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        rview_choose_people_list.setLayoutManager(manager);
        rview_choose_people_list.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new ChoosePeopleAdapter(mContext);
        mAdapter.setOnChoosePeopleClickListener(new OnChoosePeopleClickListener() {
            @Override
            public void onClick(PeopleCountBean p, int postion) {
                if (p != null) {
                    try {
                        if (p.isLoadMore()) {
                            // getQueuePeopleCountList(true) yields the full list and replaces the
                            // held reference; with no bean the list becomes null and the selection
                            // loop is skipped.
                            mPeopleCountList = mQueueBean != null ? mQueueBean.getQueuePeopleCountList(true) : null;
                            //加载更多的情况下，勾选当前用户 选择的人数
                            if (!ListUtils.listIsEmpty(mPeopleCountList)) {
                                // Example: after tapping 3, tempCount is 3, so the first non-null
                                // item with count 3 in the new list is marked selected; with
                                // tempCount -1 nothing is marked.
                                for (int i = 0, j = mPeopleCountList.size(); i < j; i++) {
                                    if (mPeopleCountList.get(i) != null) {
                                        if (mPeopleCountList.get(i).getCount() == tempCount) {
                                            mPeopleCountList.get(i).setSelected(true);
                                            break;
                                        }
                                    }
                                }
                            }

                            mAdapter.updateData(mPeopleCountList);


                            // More than 12 items is more than three rows of four, so the grid
                            // height is capped at 267dp; setData resets it to WRAP_CONTENT.
                            if (!ListUtils.listIsEmpty(mPeopleCountList) && mPeopleCountList.size() > 12) {
                                rview_choose_people_list.getLayoutParams().height = (int) DM.dpToPx(267);
                            }

                            isShowConfirmBtn();

                        } else {
                            tempCount = p.getCount();

                            //选中当前就餐人数
                            for (int i = 0; i < mPeopleCountList.size(); i++) {
                                mPeopleCountList.get(i).setSelected(i == postion);
                            }
                            mAdapter.updateData(mPeopleCountList);

                            isShowConfirmBtn();
                        }

                    } catch (Exception e) {
                    }
                }
            }
        });
        // mPeopleCountList is still null at construction; the real items arrive through setData.
        mAdapter.setData(mPeopleCountList);
        rview_choose_people_list.setAdapter(mAdapter);
        initDialog(view);

    }

    private void initDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setView(view);
        mChoosePeopleCountDialog = builder.create();
        mChoosePeopleCountDialog.setCanceledOnTouchOutside(false);
    }

    public void setData(@NonNull ShopDetailQueueBean queueBean, long service) {
        if (queueBean == null) {
            return;
        }
        this.mQueueBean = queueBean;
        this.mService = service;
        // Undoes a height capped by an earlier load-more, so the short list wraps its content
        // again.
        rview_choose_people_list.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Each call replaces the list with the short version from the bean, dropping an expanded
        // list from a previous display.
        mPeopleCountList = this.mQueueBean.getQueuePeopleCountList(false);
        mAdapter.updateData(mPeopleCountList);

        setDescription(mQueueBean.getDescription(mService));

        isShowConfirmBtn();
    }

    /**
     * 判断是否要显示确定按钮和 显示确认按钮
     */
    private void isShowConfirmBtn() {
        // A selected load-more item also enables the button; onClick then rejects it with a toast.
        boolean isConfirm = false;
        if (!ListUtils.listIsEmpty(mPeopleCountList)) {
            for (int i = 0, j = mPeopleCountList.size(); i < j; i++) {
                if (mPeopleCountList.get(i).isSelected()) {
                    isConfirm = true;
                    break;
                }
            }
        }
        setConfirmBtnEnable(isConfirm);

    }

    /**
     * 设置描述信息
     */
    private void setDescription(List<String> descriptionList) {
        if (!ListUtils.listIsEmpty(descriptionList)) {
            view_description.setDescription(descriptionList);
            view_description.setVisibility(View.VISIBLE);
            // With a description the grid container gets a 5dp top padding, without one it gets
            // 15dp; the other paddings are kept.
            llayout_choose_people.setPadding(llayout_choose_people.getPaddingLeft(), (int) DM.dpToPx(5), llayout_choose_people.getPaddingRight(), llayout_choose_people.getPaddingBottom());

        } else {
            view_description.setVisibility(View.GONE);
            llayout_choose_people.setPadding(llayout_choose_people.getPaddingLeft(), (int) DM.dpToPx(15), llayout_choose_people.getPaddingRight(), llayout_choose_people.getPaddingBottom());
        }
    }

    /**
     * 设置确定按钮是否可点击
     */
    private void setConfirmBtnEnable(boolean isEnable) {
        tv_confirm.setEnabled(isEnable);
        // The drawable is switched together with the enabled flag, so the button's look follows
        // whether confirm can be tapped.
        tv_confirm.setBackgroundResource(isEnable ? R.drawable.shape_chose_people_count_item_sel_bg : R.drawable.shape_select_queue_count_btn_enabled);
    }

    public void setOnChoosePeopleCountListener(OnChoosePeopleCountListener<PeopleCountBean> lister) {
        this.mLister = lister;
    }

    public void show() {
        // show and dismiss are guarded by isShowing, so repeated calls do nothing.
        if (mChoosePeopleCountDialog != null && !mChoosePeopleCountDialog.isShowing()) {
            mChoosePeopleCountDialog.show();
        }
    }

    public void dismiss() {
        if (mChoosePeopleCountDialog != null && mChoosePeopleCountDialog.isShowing()) {
            mChoosePeopleCountDialog.dismiss();
            // tempCount is reset only when a showing dialog is actually closed.
            tempCount = -1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //取消
            case R.id.tv_cancel:
                dismiss();
                if (mLister != null) {
                    mLister.onCancel();
                }
                break;
            //确定
            case R.id.tv_confirm:
                // The dialog closes before the selection is read, so it closes even when no count
                // was chosen; dismiss clears tempCount but not the selected flags in the list.
                dismiss();
                if (!ListUtils.listIsEmpty(mPeopleCountList)) {
                    PeopleCountBean p = null;
                    for (int i = 0, j = mPeopleCountList.size(); i < j; i++) {
                        if (mPeopleCountList.get(i).isSelected()) {
                            p = mPeopleCountList.get(i);
                            break;
                        }
                    }

                    // No selection, or a selected load-more item, shows the toast and skips
                    // onConfirm; with an empty list neither the toast nor the callback happens.
                    if (p == null || p.isLoadMore()) {
                        ToastCompat.makeText(mContext, "请先选择人数", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (mLister != null) {
                        mLister.onConfirm(p);
                    }
                }
                break;
        }
    }
}
