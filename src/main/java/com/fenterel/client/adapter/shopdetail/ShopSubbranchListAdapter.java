/*
 * Lists the branches of a shop, and each row view is itself a ShopListItemBaseView that gets the
 * whole ShopItemBean. Clicking a row builds a title from the shop and branch names. If the item's
 * view URL fails SchemeHelper.isValid, it opens the native shop-detail route through ARouter,
 * passing the shop id and the value set by setWay. Otherwise it opens the URL in HybridActivity.
 * setWay and the data setters must be called before rows are clicked or bound for their values to
 * take effect.
 */
package com.fenterel.client.adapter.shopdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenterel.client.R;
import com.fenterel.client.bean2.ShopItemBean;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.hybridimp.uri.SchemeHelper;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.ShopListItemBaseView;

import java.util.ArrayList;
import java.util.List;

public class ShopSubbranchListAdapter
        extends RecyclerView.Adapter<ShopSubbranchListAdapter.ShopSubbranchListViewHolder> {
    private final Context mContext;
    private final List<ShopItemBean> mShopSubbranchList;

    /**
     * Passed unchanged as the "way" extra to the native detail page, and null if setWay was never
     * called.
     */
    private String way;
    public ShopSubbranchListAdapter(Context context){
        mContext = context;
        mShopSubbranchList = new ArrayList<>();
    }

    public void setWay(String way){
        this.way = way;
    }

    /**
     * Replaces the held items, with null or empty clearing them; there is no notify call here, so
     * the caller must trigger a refresh.
     */
    public void setShopSubbranchListData(List<ShopItemBean> list){
        mShopSubbranchList.clear();
        if(!ListUtils.listIsEmpty(list)){
            mShopSubbranchList.addAll(list);
        }
    }

    /**
     * Does exactly what setShopSubbranchListData does and also leaves the refresh to the caller.
     */
    public void updateShopSubbranchListData(List<ShopItemBean> list){
        mShopSubbranchList.clear();
        if(!ListUtils.listIsEmpty(list)){
            mShopSubbranchList.addAll(list);
        }
    }

    @NonNull
    @Override
    public ShopSubbranchListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.shoplist_item_base_view,viewGroup,false);
        return new ShopSubbranchListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopSubbranchListViewHolder holder, int position) {
        // Skips binding for a position past the end, leaving the holder's previous contents in
        // place.
        if(holder != null && !ListUtils.listIsEmpty(mShopSubbranchList) && position < mShopSubbranchList.size()){
            holder.onBindData(mShopSubbranchList.get(position),position);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.listIsEmpty(mShopSubbranchList) ? 0 : mShopSubbranchList.size();
    }

    class ShopSubbranchListViewHolder  extends RecyclerView.ViewHolder{
        private final ShopListItemBaseView mBaseView;
        private ShopItemBean mShopItemBean;
        private int mPosition;

        public ShopSubbranchListViewHolder(@NonNull View itemView) {
            super(itemView);

            // The inflated layout's root must be a ShopListItemBaseView, because the cast fails
            // for any other view type.
            mBaseView = (ShopListItemBaseView) itemView;
        }

        /**
         * A null bean hides the row and skips attaching a click handler.
         */
        public void onBindData(ShopItemBean bean,int position){
            mShopItemBean =bean;
            mPosition = position;

            if(null == bean){
                mBaseView.setVisibility(View.GONE);
                return;
            }
            mBaseView.setVisibility(View.VISIBLE);

            mBaseView.setData(mShopItemBean,false,0);

            // A new listener replaces the previous one on every bind, so each click uses the bean
            // from the latest binding.
            mBaseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuilder titleStr = new StringBuilder();

                    // For shop "Cafe" and branch "East" the title is "Cafe(East)"; with only the
                    // branch it is "(East)", and with neither it is empty.
                    if (!TextUtils.isEmpty(mShopItemBean.getShopName())) {
                        titleStr.append(mShopItemBean.getShopName());
                    }

                    if (!TextUtils.isEmpty(mShopItemBean.getBranchName())) {
                        titleStr.append("(").append(mShopItemBean.getBranchName()).append(")");
                    }

                    // Integer.parseInt throws NumberFormatException when the shop id is null or
                    // not numeric, so this native route needs a numeric id string.
                    if (!SchemeHelper.isValid(mShopItemBean.getViewUrl())){
                        //跳转native
                        ARouter.getInstance()
                                .build("/shop/shop_detail")
                                .withString("shopName",titleStr.toString())
                                .withInt("shopId",Integer.parseInt(mShopItemBean.getShopId()))
                                .withString("way",way)
                                .navigation(mContext);
                    }else {
                        //跳转H5
                        HybridActivity.launch( mContext,titleStr.toString(), mShopItemBean.getViewUrl(),false);
                    }
                }
            });
        }
    }
}
