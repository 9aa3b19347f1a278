/*
 * A list item that shows a shopping centre: its logo, name, area, number of restaurants and
 * distance. setData copies each field from a MallVo into the matching setter. The child views are
 * looked up in onFinishInflate, so every setter needs the view to have been inflated from its
 * layout first. The image loads through Glide with placeholder, error and fallback drawables.
 */
package com.fenterel.client.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenterel.client.R;
import com.fenterel.client.bean2.MallVo;
import com.fenterel.client.util.glide.GlideApp;
import com.fenterel.client.util.loc.DistanceUtil;

public class HotBcItemBaseView extends LinearLayout {

    private ImageView imageView;
    private TextView shopNameTv;
    private TextView tv_distance;
    private TextView tv_area_name;
    private TextView tv_bc_num;

    @SuppressLint("NewApi")
    public HotBcItemBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HotBcItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotBcItemBaseView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.imageView);
        shopNameTv = (TextView) findViewById(R.id.shopNameTv);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_area_name = (TextView) findViewById(R.id.tv_area_name);
        tv_bc_num = (TextView) findViewById(R.id.tv_bc_num);
    }

    public void setShopNums(int nums) {
        // The count is followed by a fixed suffix, so 12 shows as 12 plus that suffix.
        tv_bc_num.setText(nums+"家餐厅已入驻");
    }

    public void setItemImage(String url) {
        try{
            // The placeholder shows while loading, the error drawable on a failed load and the
            // fallback drawable for a null url. DiskCacheStrategy.ALL caches both the source and
            // the transformed image.
            GlideApp.with(this)
                    .load(url)
                    .placeholder(R.drawable.defaulte_img_loading_shoplist)
                    .error(R.drawable.nearmall)
                    .fallback(R.drawable.defaulte_img_loading_shoplist)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(imageView);
        }catch (Exception e){
            // Any exception while starting the load is printed, and the image view is left as it
            // was.
            e.printStackTrace();
        }

    }

    public void setItemShopName(String name) {
        shopNameTv.setText(name);
    }

    public void setAreaName(String name){
        tv_area_name.setText(name);
    }

    public void setItemDistance(long dis){
        // A distance of -1 shows as empty text; any other value, 0 included, goes through
        // DistanceUtil.formatDistances.
        if (dis != -1) {
            tv_distance.setText(DistanceUtil.formatDistances(dis));
        }else{
            tv_distance.setText("");
        }
    }

    public void setData(MallVo mallVo) {
        // Each field is set through its own setter, so the same -1 distance rule and image
        // fallbacks apply here.
        setAreaName(mallVo.getAreaName());
        setShopNums(mallVo.getShopNums());
        setItemDistance(mallVo.getDistance());
        setItemShopName(mallVo.getMallName());
        setItemImage(mallVo.getLogo());
    }
}
