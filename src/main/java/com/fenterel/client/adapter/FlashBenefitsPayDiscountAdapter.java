/*
 * Backs a list view with one discount row per bean in the caller's list. getView reuses recycled
 * rows through an ItemView holder kept in the view's tag. ItemView.setData then picks the text
 * size, selected state and text of the amount field from the bean's discount status. Tapping the
 * notice field hands the bean to the listener given to setOnItemClickListener. The list is kept by
 * reference, so changes the caller makes show once the adapter is told to refresh.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.FlashBenefitsPayActivityBean;
import com.fenterel.client.util.NumberUtils;

import java.util.List;

import org.androidannotations.api.view.OnSingleClickListener;

/**
 * @category 闪惠优惠
 */
public class FlashBenefitsPayDiscountAdapter extends BaseAdapter {

    /**
     * Read at tap time rather than at bind time, so a listener set after rows are shown still gets
     * the clicks; while it is null, taps on the notice do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Context mContext;
    /**
     * Must not be null, since getCount calls size() on it directly.
     */
    private List<FlashBenefitsPayActivityBean> mData;

    public FlashBenefitsPayDiscountAdapter(Context mContext, List<FlashBenefitsPayActivityBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemView itemView;

        // Only a newly inflated row builds a holder and looks up its views; a recycled row takes
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.view_fbp_discount_item, null);
            itemView = new ItemView(convertView);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }
        final FlashBenefitsPayActivityBean flashBenefitsPayDiscountBean = mData.get(position);
        itemView.setData(flashBenefitsPayDiscountBean);
        return convertView;
    }


    class ItemView {

        private TextView discountMsgTv;
        private TextView discountLimitTv;
        private TextView discountMoneyTv;

        public ItemView(View convertView) {
            discountMsgTv = (TextView) convertView.findViewById(R.id.discountMsgTv);
            discountLimitTv = (TextView) convertView.findViewById(R.id.discountLimitTv);
            discountMoneyTv = (TextView) convertView.findViewById(R.id.discountMoneyTv);
        }

        /**
         * Every status branch sets both text size and selected state because rows are recycled, so
         * a row last shown as status 2 (16sp, selected) would keep that look otherwise; for an
         * unlisted status only those two are reset and the text is left as it was.
         */
        public void setData(final FlashBenefitsPayActivityBean bean) {
            discountMsgTv.setText(bean.getTitle());
            // The notice field is hidden when the notice is null or empty and shown otherwise; its
            // text is not set here.
            discountLimitTv.setVisibility(TextUtils.isEmpty(bean.getNotice()) ? View.GONE : View.VISIBLE);
            int dicountStatus = bean.getDiscountStatus();
            switch (dicountStatus) {
                case -1://不可用
                    discountMoneyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    discountMoneyTv.setSelected(false);
                    discountMoneyTv.setText("不可用");
                    break;
                case 1://有时间限制

                    discountMoneyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    discountMoneyTv.setSelected(false);
                    discountMoneyTv.setText(bean.getNoReachTimeHint());

                    break;
                case 2://有优惠且可用

                    discountMoneyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    discountMoneyTv.setSelected(true);
                    // Status 2 is the only case shown at 16sp and selected, and the activity money
                    // is formatted by NumberUtils with the prefix "¥-".
                    discountMoneyTv.setText(NumberUtils.flashBenefitsPayMoneyShow(bean.getActivityMoney(), "¥-"));

                    break;
                case 3://有用券且可用

                    discountMoneyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    discountMoneyTv.setSelected(false);
                    discountMoneyTv.setText("");

                    break;
                default:
                    discountMoneyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    discountMoneyTv.setSelected(false);
                    break;
            }
            // A fresh listener is attached on each bind so that a recycled row reports the bean it
            // shows now, not the one it was built for.
            discountLimitTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickDiscountLimit(bean);
                    }
                }
            });

        }
    }

    public interface OnItemClickListener {
        public void onClickDiscountLimit(FlashBenefitsPayActivityBean bean);
    }
}
