/*
 * Feeds a RecyclerView with shop-type cells, each a quarter of the screen wide and showing an icon
 * and a title. The constructor and updateData both clear the internal list and copy the given
 * items into it. Because of that copy, later changes to the caller's list are seen only after
 * updateData is called again. Taps on a cell go to the ShopTypeLister with the bean and position
 * stored at that holder's last bind.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean2.ShopTypeBean;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeShopTypeAdapter extends RecyclerView.Adapter<HomeShopTypeAdapter.ShopTypeViewHolder> {
	private Context context;
	/**
	 * The adapter's own list; a null or empty input leaves it empty rather than null.
	 */
	private List<ShopTypeBean> typeList = new ArrayList<>();
	public ShopTypeLister lister;


	public HomeShopTypeAdapter(Context context , List<ShopTypeBean> typeList , ShopTypeLister shopTypeLister) {
		this.context = context;
		if (this.typeList == null) {
			this.typeList = new ArrayList<>();
		}
		this.typeList.clear();
		if (!ListUtils.listIsEmpty(typeList)) {
			this.typeList.addAll(typeList);
		}
		lister = shopTypeLister;
	}


	public void updateData(List<ShopTypeBean> data) {
		if (this.typeList == null) {
			this.typeList = new ArrayList<>();
		}
		this.typeList.clear();
		if (!ListUtils.listIsEmpty(data)) {
			this.typeList.addAll(data);
		}
		// Redraws every cell after the contents are replaced.
		notifyDataSetChanged();
	}

	@Override
	public ShopTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.home_shop_type_list_item, null);

		// Screen width divided by four, e.g. 1080 px gives 270 px per cell, so four cells fill one
		// screen width.
		int width =  (int)(DM.getWidthPixels() / 4.0f);
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width , height);
		view.setLayoutParams(lp);

		return new ShopTypeViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ShopTypeViewHolder holder, int position) {

		if (holder != null && !ListUtils.listIsEmpty(typeList)) {
			// A position past the list end leaves the holder unbound instead of throwing.
			if (position < typeList.size()) {
				holder.bindData(typeList.get(position), position);
			}
		}
	}


	@Override
	public int getItemCount() {
		return ListUtils.listIsEmpty(typeList) ? 0 : typeList.size();
	}



	public class ShopTypeViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout shop_type_layout;
		private ImageView icon_img;
		private TextView title_tv;

		private ShopTypeBean shopTypeBean;
		private int position = 0 ;

		public ShopTypeViewHolder(View itemView) {
			super(itemView);
			this.shop_type_layout = (LinearLayout)itemView.findViewById(R.id.shop_type_layout);
			this.icon_img = (ImageView)itemView.findViewById(R.id.icon_img);
			this.title_tv = (TextView)itemView.findViewById(R.id.title_tv);


			// The listener is set once when the holder is created. It reads shopTypeBean and
			// position at click time, so after recycling it reports the most recently bound row.
			this.shop_type_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (lister != null){
						lister.itemClick(shopTypeBean , position);
					}
				}
			});
		}

		public void  bindData(ShopTypeBean shopTypeBean , int position){
			this.shopTypeBean = shopTypeBean;
			this.position = position;
			// The icon loads at 56 dp square, with the default shop-type drawable as fallback.
			PJImageLoader.loadImage(shopTypeBean.getIcon() , icon_img , R.drawable.icon_default_shop_type, (int)DM.dpToPx(56) , (int)DM.dpToPx(56));
			title_tv.setText(shopTypeBean.getTitle());
		}
	}



	public interface ShopTypeLister{
		public void itemClick(ShopTypeBean shopTypeBean , int position);
	}

}
