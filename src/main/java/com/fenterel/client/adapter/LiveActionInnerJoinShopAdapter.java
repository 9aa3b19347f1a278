/*
 * Lists recent shops as rows reading "shop name（branch name）". A check mark is shown only for
 * entries whose isChecked() is true. A tap on a row hands that shop to the listener set through
 * setOnItemClickListener, and taps are ignored while no listener is set. The adapter reads the
 * caller's list and never changes it or any checked state.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.util.ShopStorage;

import java.util.List;

public class LiveActionInnerJoinShopAdapter extends BaseAdapter {

    private List<ShopStorage.RecentShop> mData;
    private Context mContext;
    private OnItemClickListener mListener;

    public LiveActionInnerJoinShopAdapter(List<ShopStorage.RecentShop> data, Context context) {
        this.mData = data;
        this.mContext = context;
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
        // The row position is used as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.view_liveaction_innerjoin_item, null);
            itemView = new ItemView(convertView);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }

        final ShopStorage.RecentShop shopItemBean = mData.get(position);
        itemView.setData(shopItemBean);

        // Set again on every bind so a recycled row reports the shop it now shows, not the one it
        // was inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(shopItemBean);
                }
            }
        });

        return convertView;
    }

    class ItemView {
        private TextView shopNameTv;
        private ImageView checkedView;

        public ItemView(View convertView) {
            shopNameTv = (TextView) convertView.findViewById(R.id.shopNameTv);
            checkedView = (ImageView) convertView.findViewById(R.id.checkedView);
        }

        public void setData(ShopStorage.RecentShop shopItemBean) {
            shopNameTv.setText(appendShopName(shopItemBean));
            checkedView.setVisibility(shopItemBean.isChecked() ? View.VISIBLE : View.GONE);
        }

        /**
         * Wraps the branch in full-width parentheses, e.g. shop "A" and branch "B" give "A（B）"; a
         * null part is appended as the text "null".
         */
        private String appendShopName(ShopStorage.RecentShop shopItemBean) {
            StringBuffer result = new StringBuffer();
            result.append(shopItemBean.getShopName());
            result.append("（");
            result.append(shopItemBean.getBranchName());
            result.append("）");
            return result.toString();
        }
    }

    public void setOnItemClickListener(OnItemClickListener mlListener) {
        this.mListener = mlListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ShopStorage.RecentShop shopItemBean);
    }


}
