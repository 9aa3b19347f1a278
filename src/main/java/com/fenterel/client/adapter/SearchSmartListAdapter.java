/*
 * Adapter for search suggestions, where each row shows either a tag layout built from the bean or
 * a keyword line with a discount badge and a result count. Rows are reused through an ItemView
 * holder stored in the view tag. The holder registers itself once as the row's click listener and
 * keeps the bean and position from its latest bind, so a click reports the row currently shown.
 * Clicks go to the OnClickSmartListItemListener, if one is set.
 */
package com.fenterel.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean2.SearchSmartBean;
import com.fenterel.client.util.DM;
import com.fenterel.client.widget.mwflowlayout.SearchTipLayout;

import java.util.List;

/**
 * Description：smartReult
 */
public class SearchSmartListAdapter extends ArrayAdapter<SearchSmartBean> {


    private List<SearchSmartBean> mList ;
    private int type ;

    public SearchSmartListAdapter(Context context, List<SearchSmartBean> objects){
        super(context , 0 , objects) ;
        this.mList = objects ;
    }


    @Override
    public int getCount() {
        // The size comes from the list passed to the constructor, while getView reads rows through
        // ArrayAdapter.getItem.
        return mList.size();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView itemView;
        if(convertView == null){
            convertView = View.inflate(getContext() , R.layout.shopsearch_smart_list_item , null) ;
            itemView = new ItemView(convertView) ;
            convertView.setTag(itemView) ;
        } else {
            itemView = (ItemView) convertView.getTag() ;
        }
        SearchSmartBean searchSmartBean = getItem(position) ;
        itemView.bindData(searchSmartBean , position) ;
        return convertView;
    }

    private OnClickSmartListItemListener mOnClickSmartListItemListener ;
    public void setOnClickSmartListItemListener(OnClickSmartListItemListener listener){
        this.mOnClickSmartListItemListener = listener ;
    }

    public interface OnClickSmartListItemListener{
        public void onClickSmartItem(int position, SearchSmartBean searchSmartBean) ;
    }

    /**
     * Holds one row's views and acts as that row's click handler.
     */
    class ItemView implements View.OnClickListener{

        private View line ;
        private TextView keywordTv ;
        private TextView resultCountTv ;
        private SearchSmartBean searchSmartBean ;
        private int position ;
        private SearchTipLayout tiplayout_search_result_tag;
        private LinearLayout layout_search_result_count;
        private TextView tv_shoplist_discount;

        public ItemView(View view){
            line = (View) view.findViewById(R.id.line) ;
            keywordTv = (TextView) view.findViewById(R.id.keywordTv) ;
            resultCountTv = (TextView) view.findViewById(R.id.resultCountTv) ;
            tv_shoplist_discount=(TextView)view.findViewById(R.id.tv_shoplist_discount);
            // Registered once here; onClick reads the bean and position fields, which bindData
            // overwrites on each bind.
            view.setOnClickListener(this);
            layout_search_result_count=(LinearLayout)view.findViewById(R.id.layout_search_result_count);
            // Both content areas start hidden, and bindData then shows exactly one of them.
            layout_search_result_count.setVisibility(View.GONE);
            tiplayout_search_result_tag = (SearchTipLayout) view.findViewById(R.id.tiplayout_search_result_tag);
            tiplayout_search_result_tag.setVisibility(View.GONE);
        }

        public void bindData(SearchSmartBean searchSmartBean, int position) {
            this.searchSmartBean = searchSmartBean ;
            this.position = position;
            bindData();
        }

        @Override
        public void onClick(View view) {
            if(mOnClickSmartListItemListener != null){
                mOnClickSmartListItemListener.onClickSmartItem(position, searchSmartBean) ;
            }
        }

        private void bindData(){
            // The last row's divider has no left padding, so it spans the full width; every other
            // row gets a left inset of DM.dpToPx(15).
            if(position == getCount() - 1){
                line.setPadding(0, 0, 0, 0) ;
            } else {
                line.setPadding((int) DM.dpToPx(15), 0, 0, 0) ;
            }
            // In tag mode the bean is stored as the tag layout's view tag and also passed to
            // setData. The keyword, discount and count views are left alone because their
            // container is hidden.
            if(searchSmartBean.isShowTag()){
                layout_search_result_count.setVisibility(View.GONE);
                tiplayout_search_result_tag.setVisibility(View.VISIBLE);
                boolean isDiscount = searchSmartBean.getHasDiscount()==1?true:false;
                tiplayout_search_result_tag.setTag(searchSmartBean);
                tiplayout_search_result_tag.setData(searchSmartBean);
            }else{
                tiplayout_search_result_tag.setVisibility(View.GONE);
                layout_search_result_count.setVisibility(View.VISIBLE) ;
                keywordTv.setText(searchSmartBean.keyWord());

                // Only 0 hides the badge; any other value shows it.
                if (searchSmartBean.getHasDiscount()==0){
                    tv_shoplist_discount.setVisibility(View.GONE);
                }else{
                    tv_shoplist_discount.setVisibility(View.VISIBLE);
                }

                // The text is the count followed by "个结果", so 12 gives "12个结果"; a count of 0 hides
                // the view entirely.
                resultCountTv.setText(searchSmartBean.getDoc_count() + "个结果");
                boolean zero = (searchSmartBean.getDoc_count() == 0) ;
                resultCountTv.setVisibility(zero ? View.GONE : View.VISIBLE);
            }
        }
    }
}
