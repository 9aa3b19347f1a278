/*
 * Shows malls as rows and makes the list fill at least one screen. setData must run after the list
 * is filled. It either switches to a single full-height "no data" placeholder or pads the caller's
 * list with invisible empty MallVo entries up to amountInScreen. getCount adds one extra position
 * when nearby-mall info is set, and ItemView.setData leaves that extra row unfilled. Row clicks go
 * to OnItemClickListener, and clicks on the placeholder go to EmptyViewClickListner.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.MallVo;
import com.fenterel.client.bean2.NearMallBean;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.HotBcItemBaseView;
import com.fenterel.modelview.util.DM;

import java.util.ArrayList;
import java.util.List;

public class MallListAdapter extends BaseAdapter {

    private int emptyViewHeight;
    private Context mContext;
    private List<MallVo> mList;
    private LayoutInflater mInflater;
    private boolean isNoData;
    private List<NearMallBean.NearMallInfoBean> nearMallInfoBeans;
    private int amountInScreen;
    OnItemClickListener onItemClickListener;
    private EmptyViewClickListner emptyViewClickListner;

    public MallListAdapter(Context context, List<MallVo> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);

        int heightPixels = DM.getHeightPixels();
        int heightDp = (int) DM.pxToDp(heightPixels);

        // Treats each row as about 80dp, e.g. 1920px at density 3 is 640dp, giving 8 rows per
        // screen.
        amountInScreen = heightDp / 80;

    }


    @Override
    public int getCount() {
        // One extra position past the malls whenever at least one nearby-mall entry is present.
        if (nearMallInfoBeans != null && nearMallInfoBeans.size() > 0) {
            return mList.size() + 1;
        } else {
            return mList.size();
        }
    }

    @Override
    public MallVo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Changes the caller's list in place. A padded list already holds amountInScreen entries, so
     * calling again adds no further placeholders, e.g. 3 malls with a screen of 8 get 5
     * placeholders once.
     */
    public void setData() {
        isNoData = false;
        // The no-data case needs exactly one entry flagged isNoData, and that entry's height
        // becomes the placeholder row's height.
        if (mList.size() == 1 && mList.get(0).isNoData()) {//服务器返回空数据
            isNoData = true;
            emptyViewHeight = mList.get(0).getHeight();
        } else if (mList.size() < amountInScreen) {//后台返回数据，但是不足一屏
            List<MallVo> voList = createEmptyList(amountInScreen - mList.size());
            if (!ListUtils.listIsEmpty(voList)) {
                mList.addAll(voList);
            }
        }
        notifyDataSetChanged();
    }

    public int getAmountInScreen() {
        return amountInScreen;
    }

    /**
     * 创建用于补足一屏的空占位实体
     */
    private List<MallVo> createEmptyList(int size) {
        List<MallVo> emptyList = new ArrayList<>();
        // A zero or negative size gives an empty list, so nothing is added.
        if (size >= 0) {
            for (int i = 0; i < size; i++) {
                MallVo demoBean = new MallVo();
                demoBean.setEmptyBean(true);
                emptyList.add(demoBean);
            }
        }
        return emptyList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // In no-data mode every position inflates a fresh placeholder and ignores convertView.
        // Each one is emptyViewHeight tall and forwards taps to the empty-view listener.
        if (isNoData) {//如果是空数据样式
            convertView = mInflater.inflate(R.layout.item_no_data_layout, null);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, emptyViewHeight);
            RelativeLayout rootView = (RelativeLayout) convertView.findViewById(R.id.rl_root_view);
            ImageView imgPlaceholder = (ImageView) convertView.findViewById(R.id.iv_placeholder_image);
            imgPlaceholder.setImageResource(R.drawable.search_result_not_found);
            TextView tvHint = (TextView) convertView.findViewById(R.id.tv_placeholder_tip);
            String hint = "该商圈暂无商场，您可以尝试切换商圈";
            tvHint.setText(hint);
            rootView.setLayoutParams(params);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (emptyViewClickListner != null) {
                        emptyViewClickListner.onClick();
                    }
                }
            });
        } else {
            ItemView itemView = null;
            // Reuses a row only if it is a HotBcItemBaseView, because a recycled no-data
            // placeholder must not be cast. The inflated root of mall_list_view is itself cast to
            // HotBcItemBaseView.
            if (convertView == null || !(convertView instanceof HotBcItemBaseView)) {
                convertView = mInflater.inflate(R.layout.mall_list_view, null);
                itemView = new ItemView(convertView);
                convertView.setTag(itemView);
            } else {
                itemView = (ItemView) convertView.getTag();
            }
            itemView.setData(position);
        }
        return convertView;

    }

    class ItemView {
        HotBcItemBaseView hotBcItemBaseView;


        public ItemView(View view) {
            this.hotBcItemBaseView = (HotBcItemBaseView) view;
        }

        public void setData(final int position) {
            // Skips the extra position that getCount adds for nearby-mall info, which has no entry
            // in mList.
            if (position < mList.size()) {
                // Padding entries are made INVISIBLE rather than GONE, so they keep their height
                // and the list still fills the screen; a reused row is made visible again.
                if (mList.get(position).isEmptyBean()) {//如果是添加的无效数据
                    hotBcItemBaseView.setVisibility(View.INVISIBLE);
                } else {
                    hotBcItemBaseView.setVisibility(View.VISIBLE);
                }
                hotBcItemBaseView.setAreaName(mList.get(position).getAreaName());
                hotBcItemBaseView.setShopNums(mList.get(position).getShopNums());
                hotBcItemBaseView.setItemDistance(mList.get(position).getDistance());
                hotBcItemBaseView.setItemShopName(mList.get(position).getMallName());
                hotBcItemBaseView.setItemImage(mList.get(position).getLogo());
                hotBcItemBaseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            // Reads the mall from mList when the click happens, using the position
                            // captured at bind time.
                            onItemClickListener.itemClick(mList.get(position));
                        }
                    }
                });
            }


        }


    }

    public void setNearMallInfoBean(List<NearMallBean.NearMallInfoBean> nearMallInfoBean) {
        // Setting a non-empty list changes getCount, so the view is refreshed here.
        this.nearMallInfoBeans = nearMallInfoBean;
        notifyDataSetChanged();
    }

    public void setEmptyViewClickListener(EmptyViewClickListner emptyViewClickListener) {
        this.emptyViewClickListner = emptyViewClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void itemClick(MallVo mall);
    }

    public interface EmptyViewClickListner {
        void onClick();
    }
}
