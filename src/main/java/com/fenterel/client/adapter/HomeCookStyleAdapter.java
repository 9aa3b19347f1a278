/*
 * Shows cuisine types in a RecyclerView from its own copy of the caller's list; updateData
 * replaces the contents and refreshes the view. getItemCount shows nothing when there are fewer
 * than 4 types and never more than 20. Each holder remembers the bean and position from its last
 * bind, and the click listener set once in its constructor reports those values to lister. The
 * label background cycles through five colours by position.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.bean2.FoodTypeBean;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜系Adapter
 */
public class HomeCookStyleAdapter extends RecyclerView.Adapter<HomeCookStyleAdapter.HomeCookStyleViewHolder> {
   
	/**
	 * The adapter's own copy, so later changes to the caller's list do not show until updateData
	 * is called.
	 */
	private List<FoodTypeBean> foodTypeBeanList = new ArrayList<FoodTypeBean>();
	private Context context;
	
	/**
	 * Public, so it can be replaced at any time; it is read at click time, and a null value makes
	 * clicks do nothing.
	 */
	public FoodTypeLister lister;
	
	public interface FoodTypeLister {
		public void itemClick(FoodTypeBean bean, int position);
	}
	public HomeCookStyleAdapter(Context context ,List<FoodTypeBean> list,FoodTypeLister lister){
		this.context  = context;
		// A null or empty list leaves the copy empty, so nothing is shown.
		if(!ListUtils.listIsEmpty(list)){
			foodTypeBeanList.clear();
			foodTypeBeanList.addAll(list);
		}
		this.lister = lister;
	}
	
	public void updateData(List<FoodTypeBean> list){
		// The list is cleared before the check, so passing null or an empty list empties the
		// adapter.
		foodTypeBeanList.clear();
		if(!ListUtils.listIsEmpty(list)){
			foodTypeBeanList.addAll(list);
		}
		notifyDataSetChanged();
	}
	
    @Override
    public HomeCookStyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout params declared on the item's root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.home_food_type_list_item, null);
        return new HomeCookStyleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeCookStyleViewHolder holder, int position) {

        // The bounds check protects against positions past the copy's size; such holders are left
        // unbound.
        if (holder != null && !ListUtils.listIsEmpty(foodTypeBeanList) && position < foodTypeBeanList.size()) {
            holder.bindData(foodTypeBeanList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
    	int count = 0;
    	// For example, 3 types give a count of 0, 4 give 4, and 25 give 20; the types past 20 are
    	// never bound.
    	if(!ListUtils.listIsEmpty(foodTypeBeanList)&&foodTypeBeanList.size()>=4){
    		count = foodTypeBeanList.size()>20?20:foodTypeBeanList.size();
    	}
        return count;
    }

    public class HomeCookStyleViewHolder extends RecyclerView.ViewHolder {

        private FoodTypeBean bean;
        private RelativeLayout food_type_layout;
        private TextView name_tv;
        private ImageView bg_img;
        /**
         * Position and bean are both stored by bindData; a null bean skips the update, so a click
         * still reports the previous values.
         */
        private int position;

        public HomeCookStyleViewHolder(View itemView) {
            super(itemView);
            food_type_layout = (RelativeLayout) itemView.findViewById(R.id.food_type_layout);
            food_type_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					 if(lister!=null){
						 lister.itemClick(bean, position);
					 }
					
				}
			});
            bg_img = (ImageView) itemView.findViewById(R.id.bg_img);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
        }

        public void bindData(FoodTypeBean bean, int position) {

            if (bean != null) {
                this.bean = bean;
                this.position = position;
                // A null or empty icon shows the default drawable directly; otherwise the image is
                // loaded with that drawable also passed to the loader.
                if(TextUtils.isEmpty(bean.getIcon())){
                	bg_img.setImageResource(R.drawable.icon_default_food_type);
                }else{
                	 PJImageLoader.loadImage(bean.getIcon(), bg_img, R.drawable.icon_default_food_type);
                }
                
                name_tv.setText(bean.getCookName());
                int bgImg = getBgImg(position);
                name_tv.setBackgroundResource(bgImg);
                
            }
        }

        /**
         * The colour is chosen by position modulo 5: position 7 gives 2, which is orange. Red
         * stays the choice whenever no case matches.
         */
        private int getBgImg(int position){
        	 int bgImg = R.drawable.icon_home_cookstyle_red;
        	 int result = position%5;
        	 switch(result){
        	 case 0:
        		 bgImg = R.drawable.icon_home_cookstyle_red;
        		 break;
        	 case 1:
        		bgImg = R.drawable.icon_home_cookstyle_blue;
        		break;
        	 case 2:
        		 bgImg = R.drawable.icon_home_cookstyle_orange;
        		 break;
        	 case 3:
        		 bgImg = R.drawable.icon_home_cookstyle_green;
        		 break;
        	 case 4:
        		 bgImg = R.drawable.icon_home_cookstyle_violet;
        		 break;
        	 }
        	return bgImg;
        }
    }
}
