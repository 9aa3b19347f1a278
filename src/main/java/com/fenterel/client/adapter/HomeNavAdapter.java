/*
 * Shows home navigation entries as cells, each a third of the screen wide, with a title, a
 * subtitle and an icon. setData must run before any cell is created, because it supplies the
 * Context used to inflate layouts; refreshData later swaps the list and redraws. Each bound holder
 * sends its entry to the HomeNavAdatperInterface given through setInterface when tapped. The icon
 * comes from the entry's URL when it has one, and otherwise from a local drawable chosen by the
 * entry's type.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean2.UserCenterBean;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeNavAdapter extends RecyclerView.Adapter<HomeNavAdapter.NavViewHolder> {
    /**
     * Receives taps. It is read at click time, so setting it after binding still takes effect.
     */
    public HomeNavAdatperInterface adatperInterface;
    private Context context;
    private List<UserCenterBean.HomeActionBean> list;

    /**
     * Stores the Context and copies the entries into a fresh list. It does not call
     * notifyDataSetChanged, so it fits the first setup, before the adapter draws.
     */
    public void setData(Context context, List<UserCenterBean.HomeActionBean> tempList) {
        this.context = context;
        list = new ArrayList<>();
        list.addAll(tempList);
    }

    public void setInterface(HomeNavAdatperInterface adatperInterface) {
        this.adatperInterface = adatperInterface;
    }

    /**
     * Builds a new list; a null or empty input leaves it empty, so getItemCount returns 0.
     */
    public void refreshData(List<UserCenterBean.HomeActionBean> tempList) {
        list = new ArrayList<>();
        if (tempList != null && tempList.size() > 0) {
            list.addAll(tempList);
        }
        notifyDataSetChanged();
    }

    @Override
    public NavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_nav_adapter_item, parent, false);
        NavViewHolder holder = new NavViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NavViewHolder holder, int position) {
        if (!ListUtils.listIsEmpty(list) && list.size() > 0) {
            holder.bindData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 while list is still null, that is, before setData or refreshData has run.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    public interface HomeNavAdatperInterface {
        void itemClick(UserCenterBean.HomeActionBean bean);
    }

    public class NavViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout nav_layout;
        public ImageView nav_img;
        public TextView nav_title_tv;
        public TextView nav_subTitle_tv;

        public NavViewHolder(View itemView) {
            super(itemView);
            nav_layout = itemView.findViewById(R.id.nav_layout);
            // The cast requires nav_layout to sit inside a LinearLayout. Cell width is a third of
            // the screen width in pixels (for example 360 px on a 1080 px screen), so three cells
            // fill the width; height follows the content.
            LinearLayout.LayoutParams tempParams = (LinearLayout.LayoutParams) nav_layout.getLayoutParams();
            int width = DM.getWidthPixels() / 3;
            tempParams.width = width;
            tempParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            nav_layout.setLayoutParams(tempParams);
            nav_img = itemView.findViewById(R.id.nav_img);
            nav_title_tv = itemView.findViewById(R.id.nav_title_tv);
            nav_subTitle_tv = itemView.findViewById(R.id.nav_subTitle_tv);
        }

        public void bindData(UserCenterBean.HomeActionBean homeActionBean) {
            nav_title_tv.setText(homeActionBean.getTitle());
            nav_subTitle_tv.setText(homeActionBean.getSubTitle());
            String iconStr = homeActionBean.getIcon();
            // The type's local drawable is looked up first so its id can be handed to
            // PJImageLoader together with the icon URL, which is loaded at 44 dp square.
            int id = getTypeIcon(homeActionBean.getType());
            if (!TextUtils.isEmpty(iconStr)) {
                int width = (int) DM.dpToPx(44);
                int height = (int) DM.dpToPx(44);
                PJImageLoader.loadImage(iconStr, nav_img, id, width, height);
            } else if (id != 0) {//设置本地图片
                nav_img.setImageResource(id);
            }

            // A new listener is set on each bind and captures this entry, so a reused holder
            // reports the entry it was last bound to.
            nav_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adatperInterface != null) {
                        adatperInterface.itemClick(homeActionBean);
                    }
                }
            });

        }

        /**
         * 导航条图标
         * 1 排队，2点餐3.扫码，4.拨打号码，其他为自定义链接
         */

        private int getTypeIcon(int type) {
            // Starts with the custom-link icon, which every type other than 1 to 4 keeps. For
            // example, type 2 gives the booking icon and type 7 gives the custom-link icon.
            int id = R.drawable.home_custom_link;
            switch (type) {
                case 1:
                    id = R.drawable.home_nav_queue;
                    break;
                case 2:
                    id = R.drawable.home_nav_booking;
                    break;
                case 3:
                    id = R.drawable.home_nav_scan;
                    break;
                case 4:
                    id = R.drawable.home_nav_phone;
                    break;
                default:
                    break;
            }
            return id;
        }
    }
}
