/*
 * Backs a ListView of malls, one row per MallVo, showing logo, name, area, distance and number of
 * resident shops. getView reuses rows through an ItemView holder kept in the view tag.
 * ItemView.setData then fills the row from the list entry at that position.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean2.MallVo;
import com.fenterel.modelview.util.DM;

import java.util.List;

public class HotShopListAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Held by reference, so changes the caller makes appear on the next redraw.
	 */
	private List<MallVo> mList;
	public HotShopListAdapter(Context context, List<MallVo> list){
		mContext = context;
		mList = list;
	}

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MallVo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ItemView item;
        if(convertView!=null){
            item = (ItemView) convertView.getTag();
        }else{
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mall_list_view, null);
            item = new ItemView(convertView);
            convertView.setTag(item);
        }
        item.setData(position);
        return convertView;
    }

    class ItemView{
    	ImageView imageView;
    	TextView shopNameTv;
    	TextView tv_distance;
		TextView tv_area_name;
		TextView tv_bc_num;

    	public ItemView(View view){
    		imageView = (ImageView) view.findViewById(R.id.imageView);
    		shopNameTv = (TextView) view.findViewById(R.id.shopNameTv);
			tv_distance = (TextView) view.findViewById(R.id.tv_distance);
			tv_area_name = (TextView) view.findViewById(R.id.tv_area_name);
			tv_bc_num = (TextView) view.findViewById(R.id.tv_bc_num);

    	}

    	public void setData(int position){
    		// A position past the list end leaves the row's previous content in place.
    		if(position<mList.size()) {
				MallVo mallVo = mList.get(position);
				// The logo loads as a 63 dp square converted to pixels.
				int length = (int) DM.dpToPx(63);
				PJImageLoader.loadImageShopList(mallVo.getLogo(), imageView, length, length);
				shopNameTv.setText(mallVo.getMallName());
				tv_area_name.setText(mallVo.getAreaName());
				// A distance of -1 means no location and shows the not-located label; otherwise
				// raw meters are shown, e.g. 350 gives "350m".
				if (mallVo.getDistance() == -1) {
					tv_distance.setText("未定位");
				}else{
					tv_distance.setText(mallVo.getDistance() + "m");
				}
				tv_bc_num.setText(mallVo.getShopNums()+"家餐厅已入驻");
			}
    	}
    }

	OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {

	}
}
