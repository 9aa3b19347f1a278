/*
 * Lists bookable time slots in a list adapter that reuses row views through a ViewHolder stored in
 * the row's tag. Each row shows the slot time and description, and its button is enabled only when
 * the slot is on sale. Slot types 0 and 2 show the deposit icon while unchecked. The click
 * listener either toggles the slot's checked flag and posts a SetSlotEvent on the default
 * EventBus, or shows a toast for a slot not on sale. Checked state lives on the SlotBean objects,
 * so it survives row recycling.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterel.client.R;
import com.fenterel.client.bean2.SlotBean;
import com.fenterel.client.evnet.SetSlotEvent;
import com.fenterel.client.util.ToastCompat;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 预约时间选择列表
 */
public class SlotTimeAdapter extends BaseAdapter {

    private List<SlotBean> mList;
    private Context mContext;

    public SlotTimeAdapter() {
    }

    public SlotTimeAdapter(Context context, List<SlotBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so views are inflated and looked up
        // once and cached in the tag. Later calls only fetch the holder back.
        if ( convertView == null){
            convertView = View.inflate(mContext, R.layout.layout_slotstime_item, null);
            holder = new ViewHolder();
            holder.slotTimeBtn = convertView.findViewById(R.id.slotTimeBtn);
            holder.depositIcon = convertView.findViewById(R.id.depositIcon);
            holder.slotMessTv = convertView.findViewById(R.id.slotMessTv);
            holder.slotTimeTv = convertView.findViewById(R.id.slotTimeTv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SlotBean bean = mList.get(position);
        final RelativeLayout slotTimeBtn = holder.slotTimeBtn;
        // Every row property is reassigned on each call because a reused row still shows the
        // previous slot's state.
        slotTimeBtn.setEnabled(bean.isOnSell()); // 判断是否可以选择

        holder.slotTimeTv.setText(bean.getSlotTime());
        holder.slotMessTv.setText(bean.getSlotDesc());
        // The description is enabled only when the slot is both on sale and flagged red, so its
        // enabled state combines the two flags.
        holder.slotMessTv.setEnabled(bean.isOnSell() && bean.isRedText());

        final ImageView depositIcon = holder.depositIcon;

        holder.slotTimeBtn.setOnClickListener(new View.OnClickListener() { // 时间Item被选中
            @Override
            public void onClick(View v) {
                if (bean.isOnSell()) {
                    // The old value is read before the loop clears every flag. Tapping the checked
                    // slot therefore leaves none selected, while tapping another moves the
                    // selection to it. The event is posted either way, and the bean's isChecked
                    // tells the receiver which happened.
                    boolean checked = bean.isChecked();
                    for (SlotBean item : mList) {
                        if (item.isChecked()) {
                            item.setChecked(false);
                        }
                    }
                    bean.setChecked(!checked); // 取反，checked就被选中
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new SetSlotEvent(bean));
                } else {
                    ToastCompat.makeText(
                            mContext,
                            "抱歉，当前时间的座位已被订完，换个时间试试吧",
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }
        });
        // Selected state mirrors the checked flag on both the button and the description.
        slotTimeBtn.setSelected(bean.isChecked());
        holder.slotMessTv.setSelected(bean.isChecked());

        // 2/0预约 显示押金标记
        if (bean.getSlotType() == 2 || bean.getSlotType() == 0 ){
            if(bean.isChecked()){
                // 已选择, 不显示预约标记
                depositIcon.setVisibility(View.INVISIBLE);
            } else {
                // 未选择座位, 显示预约标记
                depositIcon.setVisibility(View.VISIBLE);
            }

        } else {
            depositIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public class ViewHolder {
        public RelativeLayout slotTimeBtn;
        public ImageView depositIcon;
        public TextView slotTimeTv;
        public TextView slotMessTv;
    }
}
