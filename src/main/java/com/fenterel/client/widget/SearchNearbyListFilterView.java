/*
 * Builds a filter panel with four three-column grids of selectable chips (tags, price ranges,
 * services, types) plus two editable min/max price fields, and reports the choices to a host
 * listener. setData refills the four backing lists in place and refreshes their adapters. Price
 * chips and price fields stay in sync through the fields minPrice, maxPrice and isSelect. Typing
 * or touching the price fields reports through maxormin and may swap the bounds. The confirm
 * button joins the checked ids of each list into comma-separated strings. A second, optional
 * listener receives a FilterType code for each chip click, price change and confirm.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterel.client.R;
import com.fenterel.client.adapter.BookFilterViewChoiceAdapter;
import com.fenterel.client.adapter.BookFilterViewTypeAdapter;
import com.fenterel.client.bean2.BookSearchFilterBean;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchNearbyListFilterView extends LinearLayout {
    private View mContentView;
    private Context mContext;
    private RecyclerView mTypeRecyclerView;
    private RecyclerView mChoiceRecyclerView;
    private RecyclerView mOtherRecycleView;
    private RecyclerView book_filter_typeid_recycler;

    private TextView mResetTextView;
    private TextView mConfirmTextView;
    private BookingSearchViewEditText etMinPrice, etMaxPrice;
    private int minPrice, maxPrice;
    /**
     * True after a price chip click until resetPrice sees bounds that differ from the stored
     * minPrice/maxPrice; it lets resetPrice tell a chip-driven price from a typed one.
     */
    private boolean isSelect;
    private View typeUnderLine;

    public ScrollView scrollView;

    /**
     * The four lists are final and are only cleared and refilled, never reassigned, so the list
     * objects passed to the adapters in initView stay the ones setData fills.
     */
    private final List<BookSearchFilterBean.TagsBean> mTagList = new ArrayList<>();
    private final List<BookSearchFilterBean.PriceBean> mPriceList = new ArrayList<>();
    private final List<BookSearchFilterBean.TagsBean> mServicesidList = new ArrayList<>();
    private final List<BookSearchFilterBean.TagsBean> mTypeidList = new ArrayList<>();
    BookFilterViewTypeAdapter mTagAdapter;//特点筛选
    BookFilterViewChoiceAdapter mPriceChoiceAdapter;
    BookFilterViewTypeAdapter mOtherAdapter;//服务筛选
    BookFilterViewTypeAdapter mTypeidAdapter;//类型筛选
    private LinearLayout book_filter_other_ll, book_filter_type_ll;

    private BookFilterViewConfirmListener bookFilterViewConfirmListener;

    private OnClickFilterForUmengListener mOnClickFilterForUmengListener;

    /**
     * No call in this class uses this handler.
     */
    Handler mHandler = new Handler();

    public SearchNearbyListFilterView(Context context) {
        super(context);
        initView();
    }

    public SearchNearbyListFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }



    public SearchNearbyListFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this. removeAllViews first means a repeated call rebuilds the panel
     * from the layout instead of stacking a second copy. The adapters are created here, so
     * setOnClickFilterForUmengListener depends on this having run.
     */
    public void initView() {
        removeAllViews();
        mContext = getContext();
        mContentView = View.inflate(mContext, R.layout.view_search_nearby_list_filter_view, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView.setLayoutParams(layoutParams);
        // Registering a listener makes the content view clickable, so taps on blank parts of the
        // panel are consumed here rather than passing to the parent.
        mContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                return;
            }
        });

        addView(mContentView);


        etMinPrice = mContentView.findViewById(R.id.et_left);
        etMaxPrice = mContentView.findViewById(R.id.et_right);

        mTypeRecyclerView = mContentView.findViewById(R.id.book_filter_type_recycler);
        book_filter_type_ll = mContentView.findViewById(R.id.book_filter_type_ll);
        typeUnderLine = mContentView.findViewById(R.id.typeUnderLine);

        mChoiceRecyclerView = mContentView.findViewById(R.id.book_filter_choice_recycler);//价格

        mOtherRecycleView = mContentView.findViewById(R.id.book_filter_other_recycler);//服务
        book_filter_other_ll = mContentView.findViewById(R.id.book_filter_other_ll);
        book_filter_typeid_recycler = mContentView.findViewById(R.id.book_filter_typeid_recycler);
        mResetTextView = mContentView.findViewById(R.id.book_filter_reset_textview);
        mConfirmTextView = mContentView.findViewById(R.id.book_filter_confirm_textview);
        scrollView = mContentView.findViewById(R.id.scrollview);

        // Each grid gets its own GridLayoutManager because RecyclerView rejects a layout manager
        // already attached to another RecyclerView. The span count of 3 must match the count given
        // to GridSpacingItemDecoration for the spacing to line up.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        // One spacing value from DM.dpToPx(5), cast to int, shared by all four grids.
        int spacing = (int) DM.dpToPx(5);
        mTypeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing));
        mTagAdapter = new BookFilterViewTypeAdapter(mContext, mTagList,false);
        mTypeRecyclerView.setLayoutManager(gridLayoutManager);
        mTypeRecyclerView.setNestedScrollingEnabled(false);
        mTypeRecyclerView.setAdapter(mTagAdapter);

        GridLayoutManager typeidLayoutManager = new GridLayoutManager(mContext, 3);
        book_filter_typeid_recycler.addItemDecoration(new GridSpacingItemDecoration(3, spacing));
        mTypeidAdapter = new BookFilterViewTypeAdapter(mContext, mTypeidList,false);
        book_filter_typeid_recycler.setLayoutManager(typeidLayoutManager);
        book_filter_typeid_recycler.setNestedScrollingEnabled(false);
        book_filter_typeid_recycler.setAdapter(mTypeidAdapter);

        GridLayoutManager choiceLayoutManager = new GridLayoutManager(mContext, 3);
        mChoiceRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing));
        mPriceChoiceAdapter = new BookFilterViewChoiceAdapter(mContext, mPriceList);
        mChoiceRecyclerView.setLayoutManager(choiceLayoutManager);
        mChoiceRecyclerView.setNestedScrollingEnabled(false);
        mChoiceRecyclerView.setAdapter(mPriceChoiceAdapter);

        GridLayoutManager otherLayoutManager = new GridLayoutManager(mContext, 3);
        mOtherRecycleView.addItemDecoration(new GridSpacingItemDecoration(3, spacing));
        mOtherAdapter = new BookFilterViewTypeAdapter(mContext, mServicesidList,false);
        mOtherRecycleView.setLayoutManager(otherLayoutManager);
        mOtherRecycleView.setAdapter(mOtherAdapter);


        // Touching either field runs exchangePrice, so a reversed range left in the fields is put
        // in order as soon as the user starts editing again.
        etMinPrice.setmOnActionDownListener(new BookingSearchViewEditText.OnActionDownInterface() {
            @Override
            public void onActionDown() {
                exchangePrice();
            }
        });
        etMaxPrice.setmOnActionDownListener(new BookingSearchViewEditText.OnActionDownInterface() {
            @Override
            public void onActionDown() {
                exchangePrice();
            }
        });
        etMinPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Also fires for programmatic setText calls (chip click, reset, swap), so the host
            // hears of those too. maxormin takes max first: here the new min text is the second
            // argument.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (bookFilterViewConfirmListener == null) {
                    return;
                }
                bookFilterViewConfirmListener.maxormin(NumberUtils.parseStrToInt(etMaxPrice.getText().toString()), NumberUtils.parseStrToInt(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etMaxPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (bookFilterViewConfirmListener == null) {
                    return;
                }
                // Mirror of the min watcher: the changed max text goes first, the current min
                // field text second.
                bookFilterViewConfirmListener.maxormin(NumberUtils.parseStrToInt(s.toString()), NumberUtils.parseStrToInt(etMinPrice.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The price fields are filled from the bean only when it reports itself checked; otherwise
        // both are cleared. Either way isSelect is set and the chip's bounds are stored first.
        mPriceChoiceAdapter.setOnItemClickListener(new BookFilterViewChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bounds check skips stale positions, but the price event below is still
                // reported.
                if (position < mPriceList.size()) {
                    BookSearchFilterBean.PriceBean entity = mPriceList.get(position);
                    isSelect = true;
                    // Stored before setText so that the text-change callbacks, if they lead the
                    // host to call resetPrice with these same values, find them equal and keep the
                    // chip. Example: chip 100–300 gives minPrice 100 and maxPrice 300.
                    maxPrice = entity.getEnd();
                    minPrice = entity.getStart();
                    if (entity.isChecked()) {
                        setText(etMaxPrice, String.valueOf(entity.getEnd()));
                        setText(etMinPrice, String.valueOf(entity.getStart()));
                    } else {
                        setText(etMaxPrice, "");
                        setText(etMinPrice, "");
                    }
                }
                clickPriceForUmeng();
            }
        });

        // Clears both price fields and unchecks every chip in all four lists. It does not call
        // confirm, so the host sees only the maxormin calls from the cleared fields until the user
        // confirms.
        mResetTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setText(etMaxPrice, "");
                setText(etMinPrice, "");
                for (BookSearchFilterBean.TagsBean entity : mTagList) {
                    entity.setChecked(false);
                }
                mTagAdapter.notifyDataSetChanged();
                for (BookSearchFilterBean.PriceBean entity : mPriceList) {
                    entity.setChecked(false);
                }
                mPriceChoiceAdapter.notifyDataSetChanged();
                for (BookSearchFilterBean.TagsBean entity : mServicesidList) {
                    entity.setChecked(false);
                }
                mOtherAdapter.notifyDataSetChanged();
                for (BookSearchFilterBean.TagsBean entity : mTypeidList) {
                    entity.setChecked(false);
                }
                mTypeidAdapter.notifyDataSetChanged();
            }
        });

        // Nothing is built or reported without a confirm listener, so the analytics confirm event
        // is skipped as well.
        mConfirmTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bookFilterViewConfirmListener == null){
                    return;
                }
                // Example: tags with ids 3 and 7 checked build "3,7,", and the trailing comma is
                // cut to give "3,7". With none checked the result is "".
                StringBuilder selectTagsStr=new StringBuilder();
                for(int i=0;i<mTagList.size();i++){
                    if(mTagList.get(i).isChecked()){
                        selectTagsStr.append(mTagList.get(i).getId()).append(",");
                    }
                }
                String _selectTagsStr=selectTagsStr.toString();
                _selectTagsStr=_selectTagsStr.endsWith(",")?_selectTagsStr.substring(0,_selectTagsStr.length()-1):_selectTagsStr;

                StringBuilder selectServicesidStr=new StringBuilder();
                for(int i=0;i<mServicesidList.size();i++){
                    if(mServicesidList.get(i).isChecked()){
                        selectServicesidStr.append(mServicesidList.get(i).getId()).append(",");
                    }
                }
                String _selectServicesidStr=selectServicesidStr.toString();
                _selectServicesidStr=_selectServicesidStr.endsWith(",")?_selectServicesidStr.substring(0,_selectServicesidStr.length()-1):_selectServicesidStr;

                StringBuilder selectTypeidStr=new StringBuilder();
                for(int i=0;i<mTypeidList.size();i++){
                    if(mTypeidList.get(i).isChecked()){
                        selectTypeidStr.append(mTypeidList.get(i).getId()).append(",");
                    }
                }
                String _selectTypeidStr=selectTypeidStr.toString();
                _selectTypeidStr=_selectTypeidStr.endsWith(",")?_selectTypeidStr.substring(0,_selectTypeidStr.length()-1):_selectTypeidStr;

                // Prices go out as the raw field text, unparsed, so either can be an empty string
                // when no bound was entered.
                bookFilterViewConfirmListener.confirm(_selectTagsStr, _selectServicesidStr,
                        _selectTypeidStr,
                        etMinPrice.getText().toString(), etMaxPrice.getText().toString());

                if (mOnClickFilterForUmengListener != null) {
                    mOnClickFilterForUmengListener.onFilterForUmengClick(FilterType.TYPE_CONFIRM);
                }
            }
        });
    }


    /**
     * Tags, prices, services and types are always replaced.
     */
    public void setData(BookSearchFilterBean filterViewBean) {
        mTagList.clear();
        mTagList.addAll(filterViewBean.getTags());
        mPriceList.clear();
        mPriceList.addAll(filterViewBean.getPrice());
        //服务
        mServicesidList.clear();
        if(ListUtils.listIsEmpty(filterViewBean.getServices())){
            book_filter_other_ll.setVisibility(GONE);
        }else{
            book_filter_other_ll.setVisibility(VISIBLE);
            mServicesidList.addAll(filterViewBean.getServices());
        }
        mTypeidList.clear();
        mTypeidList.addAll(filterViewBean.getTypes());
        mTypeidAdapter.notifyDataSetChanged();

        mTagAdapter.notifyDataSetChanged();
        mPriceChoiceAdapter.notifyDataSetChanged();
        mOtherAdapter.notifyDataSetChanged();

    }

    public void setListener(BookFilterViewConfirmListener bookFilterViewConfirmListener) {
        this.bookFilterViewConfirmListener = bookFilterViewConfirmListener;
    }

    /**
     * Swaps the two fields only when both hold text and the parsed min exceeds the parsed max.
     * Example: min "300", max "100" becomes min "100", max "300". A price event is reported only
     * when a swap happens.
     */
    private void exchangePrice() {
        if (etMinPrice == null || etMaxPrice == null) {
            return;
        }
        if (TextUtils.isEmpty(etMinPrice.getText().toString()) || TextUtils.isEmpty(etMaxPrice.getText().toString())) {
            return;
        }
        int intMinPrice = NumberUtils.parseStrToInt(etMinPrice.getText().toString());
        int intMaxPrice = NumberUtils.parseStrToInt(etMaxPrice.getText().toString());
        if (intMinPrice > intMaxPrice) {
            setText(etMaxPrice, String.valueOf(intMinPrice));
            setText(etMinPrice, String.valueOf(intMaxPrice));
            clickPriceForUmeng();
        }
    }

    /**
     * Moves the cursor to the end of the new text so further typing appends. Each call also fires
     * that field's TextWatcher.
     */
    private void setText(EditText mEditText, String text) {
        mEditText.setText(text);
        mEditText.setSelection(text.length());
    }

    /**
     * Takes max first but writes min first. Each setText fires its field's watcher, and the cursor
     * is not moved.
     */
    public void setMaxPriceOrMinPrice(String max, String min) {
        this.etMinPrice.setText(min);
        this.etMaxPrice.setText(max);
    }

    /**
     * Clears the price chips only while a chip price is active and the given bounds differ from
     * the ones stored on the chip click. Example: chip 100–300, then the max is edited to 350,
     * gives resetPrice(350, 100). That unchecks every price chip and clears isSelect, so later
     * calls do nothing until another chip click.
     */
    public void resetPrice(int max, int min) {
        if (isSelect) {
            if (min != minPrice || max != maxPrice) {
                for (BookSearchFilterBean.PriceBean entity : mPriceList) {
                    entity.setChecked(false);
                }
                mPriceChoiceAdapter.notifyDataSetChanged();
                isSelect = false;
            }
        }
    }

    private void clickPriceForUmeng() {
        if (mOnClickFilterForUmengListener != null) {
            mOnClickFilterForUmengListener.onFilterForUmengClick(FilterType.TYPE_PRICE);
        }
    }

    /**
     * The adapter callbacks read the field through the outer instance at click time, so replacing
     * or nulling the listener later takes effect without re-registering them.
     */
    public void setOnClickFilterForUmengListener(OnClickFilterForUmengListener mOnClickFilterForUmengListener) {
        this.mOnClickFilterForUmengListener = mOnClickFilterForUmengListener;
        mTagAdapter.setOnClickForUmengListener(new BookFilterViewTypeAdapter.OnClickForUmengListener() {
            @Override
            public void OnClickForUmeng() {
                if (SearchNearbyListFilterView.this.mOnClickFilterForUmengListener != null) {
                    SearchNearbyListFilterView.this.mOnClickFilterForUmengListener.onFilterForUmengClick(FilterType.TYPE_TAGS);
                }
            }
        });
        mTypeidAdapter.setOnClickForUmengListener(new BookFilterViewTypeAdapter.OnClickForUmengListener() {
            @Override
            public void OnClickForUmeng() {
                if (SearchNearbyListFilterView.this.mOnClickFilterForUmengListener != null) {
                    SearchNearbyListFilterView.this.mOnClickFilterForUmengListener.onFilterForUmengClick(FilterType.TYPE_TYPEID);
                }
            }
        });
        mOtherAdapter.setOnClickForUmengListener(new BookFilterViewTypeAdapter.OnClickForUmengListener() {
            @Override
            public void OnClickForUmeng() {
                if (SearchNearbyListFilterView.this.mOnClickFilterForUmengListener != null) {
                    SearchNearbyListFilterView.this.mOnClickFilterForUmengListener.onFilterForUmengClick(FilterType.TYPE_SERVICE);
                }
            }
        });

    }


    /**
     * Codes passed to onFilterForUmengClick: one per chip grid, one for price changes (chip click
     * or swap), and 0 for confirm.
     */
    public interface FilterType {
        int TYPE_TAGS = 1;
        int TYPE_TYPEID = 2;
        int TYPE_SERVICE = 3;
        int TYPE_PRICE = 4;
        int TYPE_CONFIRM = 0;
    }

    public interface OnClickFilterForUmengListener {
        void onFilterForUmengClick(int type);
    }

    /**
     * confirm receives comma-joined checked ids for tags, services and types, followed by the raw
     * min and max text. maxormin receives the parsed field values with max first, on every text
     * change of either field.
     */
    public interface BookFilterViewConfirmListener {
        void confirm(String selectTagsStr, String selectServicesidStr, String selectTypeidStr, String minPrice, String maxPrice);
        void maxormin(int max, int min);
    }

}
