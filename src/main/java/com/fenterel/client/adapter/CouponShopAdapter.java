/*
 * Lists shops where a coupon can be used, each row showing name, distance, phone and address plus
 * two tappable areas. One area opens the shop's web page in HybridActivity; the other starts map
 * navigation through FlutterRouteManager. getView reuses rows through the tag-held ItemView.
 * setData rewrites all text and replaces both click listeners with ones bound to the current bean,
 * so recycled rows never act on an earlier shop.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.CouponShopBean;
import com.fenterel.client.flutter.FlutterRouteManager;
import com.fenterel.client.hybridimp.HybridActivity;

import java.util.List;

public class CouponShopAdapter extends ArrayAdapter<CouponShopBean> {

    private final List<CouponShopBean> mList;
    private final Context mContext;

    public CouponShopAdapter(Context context, List<CouponShopBean> list) {
        super(context, 0, list);
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.coupon_shop_list_item, null);
            itemView = new ItemView(convertView);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }
        final CouponShopBean couponShopBean = mList.get(position);
        itemView.setData(couponShopBean);
        return convertView;
    }

    class ItemView {

        private final TextView couponShopName;
        private final TextView couponShopDistance;
        private final TextView couponShopTel;
        private final TextView couponShopAddress;
        private final RelativeLayout couponShopNaviRl;
        private final RelativeLayout couponShopDetailRl;

        public ItemView(View view) {
            couponShopName = (TextView) view.findViewById(R.id.couponShopName);
            couponShopDistance = (TextView) view.findViewById(R.id.couponShopDistance);
            couponShopTel = (TextView) view.findViewById(R.id.couponShopTel);
            couponShopAddress = (TextView) view.findViewById(R.id.couponShopAddress);
            couponShopDetailRl = (RelativeLayout) view.findViewById(R.id.couponShopDetailRl);
            couponShopNaviRl = (RelativeLayout) view.findViewById(R.id.couponShopNaviRl);
        }

        private void setData(final CouponShopBean couponShopBean) {

            // All four texts are taken straight from the bean with no formatting, so the distance
            // shows exactly as the bean holds it.
            couponShopName.setText(couponShopBean.getShopname());

            couponShopDistance.setText(couponShopBean.getDistance());

            couponShopTel.setText(couponShopBean.getTel());

            couponShopAddress.setText(couponShopBean.getAddress());

            couponShopDetailRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a view URL the tap does nothing.
                    if(!TextUtils.isEmpty(couponShopBean.getViewUrl())) {
                        HybridActivity.launch(mContext, couponShopBean.getViewUrl(), false);
                    }
                }
            });

            couponShopNaviRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(couponShopBean != null){
                        String dest_name = couponShopBean.getShopname();
                        // A missing coordinate becomes 0.0. A non-empty value must parse as a
                        // number or Double.parseDouble throws NumberFormatException; for example,
                        // "31.2" gives 31.2 while "" gives 0.0.
                        double dest_lat = !TextUtils.isEmpty(couponShopBean.getLat()) ? Double.parseDouble(couponShopBean.getLat()) : 0.0;
                        double dest_lng = !TextUtils.isEmpty(couponShopBean.getLng()) ? Double.parseDouble(couponShopBean.getLng()) : 0.0;
                        String dest_address = couponShopBean.getAddress();
                        // Name, address and both coordinates go to the map route together, so a
                        // shop with no lat or lng still starts navigation, with 0.0 in place of
                        // the missing value.
                        FlutterRouteManager.Companion.launchMapNav(dest_name, dest_address, dest_lat, dest_lng);
                    }
                }
            });
        }
    }
}
