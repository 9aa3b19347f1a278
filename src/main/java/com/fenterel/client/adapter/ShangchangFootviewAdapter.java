/*
 * Binds NearMallBean.NearMallInfoBean items to ListView rows on top of BaseFootviewAdapter.
 * getView recycles rows through a ListItemView holder kept in each row's tag and fills in the
 * name, area, restaurant count, logo and distance. It then attaches a fresh click listener for the
 * row's bean and finally hands the row and a getView join point to Aop's setItemViewIndex. The
 * static block builds that join point's static part before the first call.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldelor.library.aop.Aop;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenterel.client.R;
import com.fenterel.client.bean2.NearMallBean;
import com.fenterel.client.util.glide.GlideApp;
import com.fenterel.client.util.loc.DistanceUtil;
import com.fenterel.client.util.loc.LocationManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ShangchangFootviewAdapter extends BaseFootviewAdapter<NearMallBean.NearMallInfoBean> {

    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Read by the row click listeners and by Glide; stays null when the no-argument constructor is
     * used.
     */
    Context context;

    static {
        ajc$preClinit();
    }

    protected ShangchangFootviewAdapter() {
    }

    public ShangchangFootviewAdapter(Context context, ListView listView) {
        super(context, listView);
        this.context = context;
    }

    private void bindItemViews(View itemView, ShangchangFootviewAdapter.ListItemView listItemView){
        listItemView.shopNameView = (TextView)itemView.findViewById(R.id.shopMallNameTv);
        listItemView.areaNameView = (TextView)itemView.findViewById(R.id.areaNameTv);
        listItemView.detailView = (TextView)itemView.findViewById(R.id.mallDetailTv);
        listItemView.distanceView = (TextView)itemView.findViewById(R.id.mallDistanceTv);
        listItemView.layoutView = (RelativeLayout)itemView.findViewById(R.id.nearMallLayout);
        listItemView.logoView = (ImageView)itemView.findViewById(R.id.mallImg);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position is boxed so the join point carries all three arguments.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.intObject(position), convertView, parent});
        ShangchangFootviewAdapter.ListItemView listItemView = null;
        // New rows are inflated and their child views looked up only once; recycled rows reuse the
        // holder from their tag.
        if(convertView == null) {
            convertView = this.inflater.inflate(com.fenterel.client.R.layout.shangchang_mall_view, parent, false);
            listItemView = new ShangchangFootviewAdapter.ListItemView();
            bindItemViews(convertView, listItemView);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ShangchangFootviewAdapter.ListItemView)convertView.getTag();
        }

        final NearMallBean.NearMallInfoBean bean= this.getItem(position);

        //显示内容
        listItemView.detailView.setText(bean.getShopNums()+"家餐厅");
        listItemView.shopNameView.setText(bean.getMallName());
        listItemView.areaNameView.setText(bean.getAreaName());
        // Any exception from setting up the logo load is printed, and binding goes on to the
        // distance.
        try {
            // The placeholder shows while loading, the nearmall image on error, and the
            // placeholder again when the logo is null.
            GlideApp.with(context).load(bean.getLogo()).placeholder(R.drawable.defaulte_img_loading_shoplist)
                    .error(R.drawable.nearmall)
                    .fallback(R.drawable.defaulte_img_loading_shoplist)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(listItemView.logoView);
        }catch (Exception e) {
            e.printStackTrace();
        }


        //设置距离
        if(LocationManager.Companion.getInstance().hasLocation() && bean.getDistance()!=-1) {
            listItemView.distanceView.setText(DistanceUtil.formateDistance(bean.getDistance()));
            listItemView.distanceView.setVisibility(View.VISIBLE);
        }else {
            listItemView.distanceView.setVisibility(View.GONE);
        }

        //监听事件
        listItemView.layoutView.setOnClickListener(new ShangchangFootviewAdapter$1(this, bean));

        // Runs after binding so the aspect receives the finished row.
        Aop.aspectOf().setItemViewIndex(joinPoint, convertView);
        return convertView;
    }

    /**
     * Holder for a row's child views, stored as the row's tag.
     */
    private final class ListItemView {
        TextView shopNameView;
        TextView detailView;
        TextView distanceView;
        TextView areaNameView;
        ImageView logoView;
        RelativeLayout layoutView;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ShangchangFootviewAdapter.java", ShangchangFootviewAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "com.fenterel.client.adapter.ShangchangFootviewAdapter", "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"), 35);
    }

}
