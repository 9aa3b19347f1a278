/*
 * Shows a two-column picker: areas on the left and, on the right, the business circles of the area
 * being browsed. Tapping an area only moves the browsed selection, held in the AreaBean flags and
 * AreaAdapter.selectedPosition. Tapping a business circle writes the browsed area and the tapped
 * position into the shared ShopListFilterBean, then reports both beans to the
 * OnFilterFinishedListener 150 ms later. A business circle is highlighted only while the browsed
 * area is the committed one. Only the Context constructor builds the two lists that setData fills.
 */
package com.fenterel.client.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.bean.AreaBean;
import com.fenterel.client.bean.BCBean;
import com.fenterel.client.bean2.ShopListFilterBean;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopListFilterViewArea extends RelativeLayout {
    private Context context;

    private View contentView;

    private ListView leftListView;
    private ListView rightListView;

    /**
     * Backing lists shared with the two adapters; they are cleared and refilled in place, so the
     * adapters show new contents after notifyDataSetChanged.
     */
    private final List<AreaBean> areaList = new ArrayList<>();

    private final List<BCBean> bcList = new ArrayList<>();

    private int mSelectedTypeId;

    /**
     * Holds the committed area and business-circle positions; both adapters read it, and a
     * business-circle tap writes it.
     */
    private ShopListFilterBean shopListFilterBean;

    /**
     * When it is 1, setListViewHeight gives the left list the larger weight.
     */
    private int hotbc;


    private OnFilterFinishedListener mListener;

    public ShopListFilterViewArea(Context context) {
        super(context);
        initView();
    }

    public ShopListFilterViewArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public ShopListFilterViewArea(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initView() {
        context = getContext();
        contentView = View.inflate(context, R.layout.shop_list_filterview_layout, null);
        addView(contentView);


        leftListView = (ListView) contentView.findViewById(R.id.leftListView);
        rightListView = (ListView) contentView.findViewById(R.id.rightListView);
        // Both lists stay hidden until setAreas receives a non-empty area list.
        leftListView.setVisibility(View.GONE);
        rightListView.setVisibility(View.GONE);
        AreaAdapter leftListAdapter = new AreaAdapter(context, areaList);
        leftListView.setAdapter(leftListAdapter);
        BCAdapter rightListAdapter = new BCAdapter(context, bcList);
        rightListView.setAdapter(rightListAdapter);

    }

    public void setData(ShopListFilterBean shopListFilterBean) {
        this.shopListFilterBean = shopListFilterBean;
        // The bean is stored before setAreas, which reads its committed business-circle position.
        setListViewHeight(shopListFilterBean);
        setAreas(shopListFilterBean.getAreaList(), shopListFilterBean.getSelectedAreaPosition());
    }

    public void setData(ShopListFilterBean shopListFilterBean, int selectedTypeId) {
        this.shopListFilterBean = shopListFilterBean;
        this.mSelectedTypeId = selectedTypeId;
        setListViewHeight(shopListFilterBean);
        setAreas(shopListFilterBean.getAreaList(), shopListFilterBean.getSelectedAreaPosition());
    }

    /**
     * 设置列表的高度
     */
    private void setListViewHeight(ShopListFilterBean shopListFilterBean)
    {
        // Lists are capped at 48% of the screen height: if all area rows at 44dp each fit under
        // the cap, the lists match their parent's height, otherwise they take the cap. E.g. a
        // 2000px screen gives a cap of 960; with 132px rows, 7 areas (924) fit and 8 (1056) do
        // not.
        int listViewHeight = (int) (DM.getHeightPixels() * 0.48f);
        if (((int)DM.dpToPx(44)) * shopListFilterBean.getAreaList().size() < listViewHeight) {
            LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, 1);
            LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, 2);
            // The left list gets weight 2 when hotbc is 1 and weight 1 otherwise; the right list
            // always gets weight 1.
            leftListView.setLayoutParams(1 == hotbc ? rightLayoutParams : leftLayoutParams);
            rightListView.setLayoutParams(leftLayoutParams);
        }else {
            LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,listViewHeight, 1);
            LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,listViewHeight, 2);
            leftListView.setLayoutParams(1 == hotbc ? rightLayoutParams : leftLayoutParams);
            rightListView.setLayoutParams(leftLayoutParams);
        }

    }

    private void setAreas(List<AreaBean> areas, int selectedPosition) {
        // A null list keeps the previous areas.
        if (areas != null) {
            areaList.clear();
            areaList.addAll(areas);
        }

        if (!areaList.isEmpty()) {
            // Every flag is cleared first so only the area at selectedPosition stays marked;
            // selectedPosition must be a valid index or get throws.
            for (int i = 0; i < areaList.size(); i++) {
                areaList.get(i).setSelected(false);
            }
            AreaBean selectedBean = areaList.get(selectedPosition);
            selectedBean.setSelected(true);

            AreaAdapter adapter = (AreaAdapter) getAdapter(leftListView);
            // Keeps the adapter's browsed position in step with the flags, since its click handler
            // unflags mList.get(selectedPosition).
            adapter.setSelectedPosition(selectedPosition);
            adapter.notifyDataSetChanged();
            leftListView.setSelectionFromTop(selectedPosition, 0);

            // Fills the right list for the selected area, using the committed business-circle
            // position from the bean.
            setBCs(selectedBean.getBc(), shopListFilterBean.getSelectedBcPosition());

            leftListView.setVisibility(View.VISIBLE);
            rightListView.setVisibility(View.VISIBLE);
        }

    }

    private void setBCs(List<BCBean> bcs, int selectedPosition) {
        //虽然是添加但是执行的是先clear
        bcList.clear();
        if (!ListUtils.listIsEmpty(bcs)) {
            bcList.addAll(bcs);
            // A negative position, passed when a different area is browsed, scrolls the right list
            // to the top.
            if (selectedPosition >= 0) {
                rightListView.setSelectionFromTop(selectedPosition, 0);
            }else {
                rightListView.setSelectionFromTop(0, 0);
            }
        }
        // Runs even for an empty list, so the right column is emptied on screen.
        BCAdapter adapter = (BCAdapter) getAdapter(rightListView);
        adapter.notifyDataSetChanged();
    }

    // 区域适配器对象
    class AreaAdapter extends ArrayAdapter<AreaBean> {
        private final List<AreaBean> mList;

        private int selectedPosition;

        public AreaAdapter(Context context, List<AreaBean> list) {
            super(context, 0, list);
            this.mList = list;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = null;
            if (convertView == null) {
                view = new TextView(getContext());

                // These settings are applied only when a row is created; text colour and
                // background are then set again for every row from the area's selected flag below.
                ColorStateList csl = context.getResources().getColorStateList(R.color.selector_text_cor7_cor1);
                view.setTextColor(csl);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                view.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                view.setSingleLine(true);

                view.setPadding((int)DM.dpToPx(25), 0, 0, 0);

                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) DM.dpToPx(44)));
                view.setBackgroundResource(R.drawable.selector_shoplistfilter_area_item);
                parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            } else {
                view = (TextView) convertView;
            }

            final AreaBean areaBean = mList.get(position);
            view.setText(areaBean.getName());

            view.setTextColor(areaBean.isSelected() ? 0xfff03c3c : 0xff646464);
            view.setBackgroundResource(areaBean.isSelected() ? R.drawable.shape_shoplistfilter_area_item_sel : R.drawable.shape_shoplistfilter_area_item_nor);

            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Unflags the previously browsed area, records this position and flags this
                    // bean; the shared bean is not touched until a business circle is tapped.
                    mList.get(selectedPosition).setSelected(false);
                    selectedPosition = position;
                    areaBean.setSelected(true);

                    // Returning to the committed area restores its committed business-circle
                    // position; any other area passes -1, which scrolls to the top and, through
                    // isBCSelected, highlights no row.
                    if (shopListFilterBean.getSelectedAreaPosition()==position){
                        setBCs(areaBean.getBc(), shopListFilterBean.getSelectedBcPosition());
                    }else {
                        setBCs(areaBean.getBc(),-1);
                    }

                    // Redraws the left list so the new flags take effect.
                    notifyDataSetChanged();
                }
            });

            return view;
        }
    }

    // 商圈适配器对象
    class BCAdapter extends ArrayAdapter<BCBean> {

        private final List<BCBean> mList;

        public BCAdapter(Context context, List<BCBean> list) {
            super(context, 0, list);
            this.mList = list;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ListItemView listItemView = null;
            if (convertView == null) {

                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.shop_filter_area_item, null);
                listItemView = new ListItemView();
                creatView(convertView, listItemView);
                convertView.setTag(listItemView);
            } else {
                listItemView = (ListItemView) convertView.getTag();
            }
            final BCBean bcBean = mList.get(position);
            listItemView.tv_area_name.setText(bcBean.getName());
            listItemView.tv_area_num.setText(bcBean.getMallNums() + "家商场");
            // The mall count is hidden when it is zero.
            if (bcBean.getMallNums() == 0) {
                listItemView.tv_area_num.setVisibility(View.GONE);
            } else {
                listItemView.tv_area_num.setVisibility(View.VISIBLE);
            }
            boolean isSelected = isBCSelected(position);

            listItemView.tv_area_name.setTextColor(isSelected ? 0xfff03c3c : 0xff646464);

            listItemView.tv_area_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Commits the area browsed in the left list together with this row's position,
                    // then refreshes so the highlight moves before the listener is told.
                    AreaAdapter leftAdapter = (AreaAdapter) leftListView.getAdapter();
                    final AreaBean areaBean = areaList.get(leftAdapter.getSelectedPosition());

                    shopListFilterBean.setSelectedAreaPosition(leftAdapter.getSelectedPosition());
                    shopListFilterBean.setSelectedBcPosition(position);
                    notifyDataSetChanged();

                    performSelected(areaBean, bcBean);

                }
            });

            return convertView;
        }

        private final class ListItemView {
            TextView tv_area_num;
            TextView tv_area_name;
        }

        private void creatView(View convertView, ListItemView listItemView) {
            listItemView.tv_area_name = (TextView) convertView
                    .findViewById(R.id.tv_area_name);
            listItemView.tv_area_num = (TextView) convertView
                    .findViewById(R.id.tv_area_num);

        }

        private boolean isBCSelected(int position) {
            final ListView leftListView = ShopListFilterViewArea.this.leftListView;
            AreaAdapter leftListAdapter = (AreaAdapter) leftListView.getAdapter();
            int areaPosition = leftListAdapter.getSelectedPosition();

            // True only when the browsed area is the committed one and this row is the committed
            // position.
            return areaPosition == shopListFilterBean.getSelectedAreaPosition() && position == shopListFilterBean.getSelectedBcPosition();
        }

        // 延迟时间，150毫秒
        private static final int MESSAGE_DELAY = 150;

        private void performSelected(final AreaBean areaBean, final BCBean bcBean) {
            // Posted on the right list; mListener is read when the runnable runs, so the listener
            // set 150 ms after the tap is the one called, and none is called if it is null then.
            rightListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onAreaFilterFinished(areaBean, bcBean);
                    }
                }
            }, MESSAGE_DELAY);
        }
    }


    /**
     * Takes effect only through setListViewHeight, so it must be called before setData.
     */
    public void setFromType(int hotbc) {
        this.hotbc = hotbc;
    }

    /**
     * Casts the list's adapter to ArrayAdapter; callers cast further to AreaAdapter or BCAdapter.
     */
    private ArrayAdapter getAdapter(ListView listView) {
        return (ArrayAdapter) listView.getAdapter();
    }

    public interface FromType {
    }

    public void setOnFilterFinishedListener(
            OnFilterFinishedListener listener) {
        mListener = listener;
    }

    public interface OnFilterFinishedListener {
        void onAreaFilterFinished(AreaBean areaBean, BCBean bcBean);
    }
}
