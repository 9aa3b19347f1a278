/*
 * Builds the near-mall rows of a ListView on top of BaseFootviewAdapter, which supplies the
 * inflater and getItem used here. Each row shows the mall name, its shop count, its area and its
 * logo. The distance is shown only when location is valid and known. Tapping the row opens
 * ShopSearchResultActivity for that mall. Views are looked up once per inflated row by creatView
 * and kept in a ListItemView holder stored in the row's tag.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.activity.ShopSearchResultActivity;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean2.NearMallBean;
import com.fenterel.client.loc.DistanceUtil;
import com.fenterel.client.loc.LocationClient;

public class FootviewAdapter extends BaseFootviewAdapter<NearMallBean.NearMallInfoBean> {
    private Context mContext;

    private int[] nearmalls = {R.drawable.nearmall, R.drawable.nearmall_two, R.drawable.nearmall_three, R.drawable.nearmall_four};

    public FootviewAdapter(Context context, ListView listView) {
        super(context, listView);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListItemView listItemView;
        if (convertView == null) {

            // Passing the parent with attachToRoot false keeps the row layout's own layout params,
            // while ListView attaches the row itself.
            convertView = inflater.inflate(R.layout.shangchang_mall_view, parent, false);
            listItemView = new ListItemView();
            creatView(convertView, listItemView);
            convertView.setTag(listItemView);

        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        final NearMallBean.NearMallInfoBean nearMallInfoBean = getItem(position);
        // For example, 12 shops show as "12家餐厅"; the string is built before String.valueOf, which
        // returns it unchanged.
        listItemView.mallDetailTv.setText(String.valueOf(nearMallInfoBean.getShopNums() + "家餐厅"));
        listItemView.shopMallNameTv.setText(nearMallInfoBean.getMallName());
        int loadingRes = R.drawable.defaulte_img_loading_shoplist;
        // When the logo cannot be loaded, the nearmall drawable is shown in its place.
        int failedRes = R.drawable.nearmall;
        PJImageLoader.loadSquareBgImage(nearMallInfoBean.getLogo(), listItemView.imageView, loadingRes, failedRes);
        // A distance of -1 means unknown; both a valid location and a known distance are needed to
        // show it. Otherwise the field is hidden explicitly, because a recycled row may still be
        // showing it.
        if (LocationClient.valid() && nearMallInfoBean.getDistance() != -1) {
            listItemView.mallDistanceTv.setText(String.valueOf(DistanceUtil.formateDistance(nearMallInfoBean.getDistance())));
            listItemView.mallDistanceTv.setVisibility(View.VISIBLE);
        } else {
            listItemView.mallDistanceTv.setVisibility(View.GONE);
        }
        listItemView.areaNameTv.setText(nearMallInfoBean.getAreaName());
        // Set on each bind so that the click captures the mall now shown in this row.
        listItemView.nearMallLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The mall id is turned into a String by joining it with ""; the second argument
                // is passed as null.
                ShopSearchResultActivity.launch(mContext, null, "" + nearMallInfoBean.getMallid(), nearMallInfoBean.getMallName());
            }
        });
        return convertView;
    }

    private final class ListItemView {
        TextView shopMallNameTv;
        TextView mallDetailTv;
        TextView mallDistanceTv;
        TextView areaNameTv;
        RelativeLayout nearMallLayout;
        ImageView imageView;
    }

    /**
     * Fills the holder's fields from a freshly inflated row; it runs only once per row, because
     * recycled rows reuse the tagged holder.
     */
    private void creatView(View headerView, ListItemView listItemView) {
        listItemView.shopMallNameTv = (TextView) headerView.findViewById(R.id.shopMallNameTv);
        listItemView.mallDetailTv = (TextView) headerView.findViewById(R.id.mallDetailTv);
        listItemView.mallDistanceTv = (TextView) headerView.findViewById(R.id.mallDistanceTv);
        listItemView.nearMallLayout = (RelativeLayout) headerView.findViewById(R.id.nearMallLayout);
        listItemView.imageView = (ImageView) headerView.findViewById(R.id.imageView);
        listItemView.areaNameTv = (TextView) headerView.findViewById(R.id.areaNameTv);

    }
}
