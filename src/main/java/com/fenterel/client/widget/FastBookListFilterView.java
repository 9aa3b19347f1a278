/*
 * A filter panel for a book list, with three grids (tags, price ranges, other types), two price
 * fields, and reset and confirm buttons. setData fills the three lists shared with the adapters,
 * and reset and confirm work from the beans' checked flags. Every edit of a price field reports
 * both parsed prices to the listener's maxormin, and the caller can write values back through
 * setMaxPriceOrMinPrice and resetPrice. Confirm sends one tag id, the joined type ids and the raw
 * text of both price fields. The context must be an Activity, because initView casts it for
 * keyboard handling.
 */
package com.fenterel.client.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.fenterel.client.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class FastBookListFilterView extends LinearLayout {
    private Context mContext;


    private RecyclerView mTypeRecyclerView;
    private RecyclerView mChoiceRecyclerView;
    private RecyclerView mOtherRecycleView;
    private TextView mResetTextView;
    private TextView mConfirmTextView;
    private View mContentView;


    BookFilterViewTypeAdapter mTagAdapter;
    /**
     * Shared with mTagAdapter; setData only replaces its contents and never the list object, so
     * the adapter sees the new items.
     */
    private final List<BookSearchFilterBean.TagsBean> mTagList = new ArrayList<>();

    BookFilterViewChoiceAdapter mPriceChoiceAdapter;
    private final List<BookSearchFilterBean.PriceBean> mPriceList = new ArrayList<>();

    BookFilterViewTypeAdapter mOtherAdapter;
    /**
     * Backs the "other" grid through mOtherAdapter and supplies the type ids sent on confirm.
     */
    private final List<BookSearchFilterBean.TagsBean> mTypeList = new ArrayList<>();


    private BookingSearchViewEditText etMaxPrice;
    private BookingSearchViewEditText etMinPrice;

    private BookFilterViewConfirmListener bookFilterViewConfirmListener;

    /**
     * Last range taken from a tapped price item or passed to resetPrice.
     */
    private int maxPrice, minPrice;
    private boolean isSelect;
    Handler mHandler = new Handler();


    public FastBookListFilterView(Context context) {
        super(context);
        initView();
    }

    public FastBookListFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FastBookListFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    public ScrollView scrollView;

    public void initView() {
        // Clears earlier children, so calling initView again does not stack a second copy of the
        // layout.
        removeAllViews();
        mContext = getContext(); mContentView = View.inflate(mContext, R.layout.view_fast_book_list_filter_view, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView.setLayoutParams(lp);
        // An empty click listener makes the content clickable, so taps on its blank areas are
        // handled here instead of reaching views behind it.
        mContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        addView(mContentView);

        etMinPrice = (BookingSearchViewEditText) mContentView.findViewById(R.id.et_left);
        etMaxPrice = (BookingSearchViewEditText) mContentView.findViewById(R.id.et_right);

        mTypeRecyclerView = mContentView.findViewById(R.id.book_filter_type_recycler);
        mChoiceRecyclerView = mContentView.findViewById(R.id.book_filter_choice_recycler);
        mOtherRecycleView = mContentView.findViewById(R.id.book_filter_other_recycler);

        mResetTextView = mContentView.findViewById(R.id.book_filter_reset_textview);
        mConfirmTextView = mContentView.findViewById(R.id.book_filter_confirm_textview);
        scrollView = mContentView.findViewById(R.id.scrollview);


        final GridLayoutManager layoutManager =
                new GridLayoutManager(mContext, 3);
        // Each of the three grids has three columns with 5 dp spacing between items.
        mTypeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, (int) DM.dpToPx(5)));

        mTagAdapter = new BookFilterViewTypeAdapter( mContext,mTagList, true);
        mTypeRecyclerView.setLayoutManager(layoutManager);
        mTypeRecyclerView.setAdapter(mTagAdapter);


        final GridLayoutManager choiceLayoutManager =
                new GridLayoutManager(mContext, 3);
        mChoiceRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, (int) DM.dpToPx(5)));

        mPriceChoiceAdapter = new BookFilterViewChoiceAdapter(mContext,mPriceList);
        mChoiceRecyclerView.setLayoutManager(choiceLayoutManager);
        mChoiceRecyclerView.setAdapter(mPriceChoiceAdapter);


        final GridLayoutManager otherLayoutManager =
                new GridLayoutManager(mContext, 3);
        mOtherRecycleView.addItemDecoration(new GridSpacingItemDecoration(3, (int) DM.dpToPx(5)));


        mOtherAdapter = new BookFilterViewTypeAdapter( mContext,mTypeList, false);
        mOtherRecycleView.setLayoutManager(otherLayoutManager);
        mOtherRecycleView.setAdapter(mOtherAdapter);


        // Casts the context to Activity, so a non-Activity context throws ClassCastException here.
        controlKeyboardLayout(scrollView, (Activity) mContext);
        // When either field reports an action down, exchangePrice puts the larger number into the
        // max field.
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

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reports (max, min) from the new min text and the max field's current text, both
                // parsed. The listener is not null-checked, so setListener must come before any
                // text change, including changes made by setText calls in this class.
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
                // Same report from the max field; the arguments still go in (max, min) order.
                bookFilterViewConfirmListener.maxormin(NumberUtils.parseStrToInt(s.toString()), NumberUtils.parseStrToInt(etMinPrice.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        mPriceChoiceAdapter.setOnItemClickListener(new BookFilterViewChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Ignores positions at or beyond the current size of the price list.
                if (position < mPriceList.size()) {
                    BookSearchFilterBean.PriceBean priceBean = mPriceList.get(position);

                    isSelect = true;
                    maxPrice = priceBean.getEnd();
                    minPrice = priceBean.getStart();
                    // A checked item fills the fields with its range, so start 20 and end 50 give
                    // min 20 and max 50; an unchecked item clears both fields.
                    if (priceBean.isChecked()) {

                        // Each setText fires the text watchers, so maxormin is reported twice,
                        // first with the new max and the old min.
                        setText(etMaxPrice, String.valueOf(priceBean.getEnd()));
                        setText(etMinPrice, String.valueOf(priceBean.getStart()));
                    } else {
                        setText(etMaxPrice,"");
                        setText(etMinPrice,"");
                    }

                }

            }
        });


        mResetTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the fields also fires both text watchers, so the listener hears the
                // change.
                setText(etMaxPrice,"");
                setText(etMinPrice,"");

                // Only the checked flags are cleared; the lists keep their items, and each adapter
                // is told to redraw.
                for (BookSearchFilterBean.TagsBean filterCommonbean : mTagList) {
                    filterCommonbean.setChecked(false);
                }
                mTagAdapter.notifyDataSetChanged();


                for (BookSearchFilterBean.PriceBean filterCommonbean : mPriceList) {
                    filterCommonbean.setChecked(false);
                }
                mPriceChoiceAdapter.notifyDataSetChanged();


                for (BookSearchFilterBean.TagsBean filterCommonbean : mTypeList) {
                    filterCommonbean.setChecked(false);
                }
                mOtherAdapter.notifyDataSetChanged();
            }
        });

        mConfirmTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bookFilterViewConfirmListener == null) {
                    return;
                }
                String tagIds = "";

                // Keeps only the last checked tag in list order, so if tags 3 and 7 are both
                // checked, tagIds is "7"; if none is checked, it stays empty.
                for (BookSearchFilterBean.TagsBean filterCommonbean : mTagList) {
                    if (filterCommonbean.isChecked()) {
                        tagIds = String.valueOf(filterCommonbean.getId());
                    }
                }
                StringBuilder typeStringBuilder = new StringBuilder();
                for (int i = 0; i < mTypeList.size(); i++) {
                    if (mTypeList.get(i).isChecked()) {
                        typeStringBuilder.append(mTypeList.get(i).getId());
                        typeStringBuilder.append(",");
                    }
                }
                // Removes the trailing comma, so ids 4 and 9 give "4,9".
                String typeIds = typeStringBuilder.toString();
                if (typeIds.endsWith(",")) {
                    typeIds = typeIds.substring(0, typeIds.length() - 1);
                }



                // Prices are sent as typed, not parsed, in the order min then max, and either may
                // be empty.
                bookFilterViewConfirmListener.confirm(
                        tagIds,
                        typeIds,
                        etMinPrice.getText().toString(),
                        etMaxPrice.getText().toString()
                        );
            }
        });
    }

    /**
     * 监听键盘高度
     * @param root 最外层布局，需要调整的布局
     * @param context 调起键盘的上下文
     */
    private void controlKeyboardLayout(final ScrollView root, final Activity context) {
        // Runs on every layout pass; when the visible frame's bottom is more than 100 px above the
        // root view's height, the soft keyboard is treated as shown.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // r will be populated with the coordinates of your view that area still visible.
                root.getWindowVisibleDisplayFrame(r);

                int screenHeight = root.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight > 100) {
                    int[] location = new int[2];
                    //获取当前界面可以获取焦点的view
                    View view = context.getCurrentFocus();
                    if(view != null){
                        //获取view在整个界面的坐标
                        view.getLocationInWindow(location);
                        // y is how far the focused view's bottom lies below the visible frame: top
                        // 1500, height 100 and a frame bottom of 1200 give 400, which is used as
                        // the ScrollView's absolute scroll position.
                        int y = location[1] + view.getHeight() - r.bottom;
                        if (r.bottom < location[1] + view.getHeight()) {
                            //滚动到y点(参数为0，是为了不让它左右滚动)
                            root.scrollTo(0, y);
                        }
                    }

                }
            }
        });
    }

    /**
     * Replaces the contents of the three shared lists, then refreshes all three adapters; checked
     * flags come from the new beans as given.
     */
    public void setData(BookSearchFilterBean bookSearchFilterBean) {
        mTagList.clear();
        mTagList.addAll(bookSearchFilterBean.getTags());

        mPriceList.clear();
        mPriceList.addAll(bookSearchFilterBean.getPrice());

        mTypeList.clear();
        mTypeList.addAll(bookSearchFilterBean.getTypes());

        mTagAdapter.notifyDataSetChanged();
        mPriceChoiceAdapter.notifyDataSetChanged();
        mOtherAdapter.notifyDataSetChanged();
    }

    public void setListener(BookFilterViewConfirmListener bookFilterViewConfirmListener) {
        this.bookFilterViewConfirmListener = bookFilterViewConfirmListener;
    }

    /**
     * Puts max and min into the two price fields (the list screen swaps them when min was typed
     * above max).
     */
    public void setMaxPriceOrMinPrice(String max, String min) {
        setText(etMaxPrice, max);
        setText(etMinPrice, min);
    }

    /**
     * After prices were typed: the price item whose range is exactly min..max is checked, every
     * other one unchecked.
     */
    public void resetPrice(int maxPrice, int minPrice) {
        // Puts the values in order first, so resetPrice(10, 50) stores max 50 and min 10 and then
        // checks only a bean with start 10 and end 50.
        this.maxPrice = Math.max(maxPrice, minPrice);
        this.minPrice = Math.min(maxPrice, minPrice);
        for (BookSearchFilterBean.PriceBean priceBean : mPriceList) {
            priceBean.setChecked(priceBean.getStart() == this.minPrice && priceBean.getEnd() == this.maxPrice);
        }
        mPriceChoiceAdapter.notifyDataSetChanged();
    }

    private void exchangePrice() {
        // Does nothing unless both fields hold text.
        if (etMinPrice == null || etMaxPrice == null || TextUtils.isEmpty(etMinPrice.getText().toString()) || TextUtils.isEmpty(etMaxPrice.getText().toString()))
            return;

        // Example: min 80 and max 30 become min 30 and max 80; values already in order, or equal,
        // are left unchanged.
        int left = NumberUtils.parseStrToInt(etMinPrice.getText().toString());
        int right = NumberUtils.parseStrToInt(etMaxPrice.getText().toString());
        if (left <= right)
            return;

        // Each write fires the watchers, so maxormin also sees the state between the two writes,
        // where both fields hold 80 in the example.
        setText(etMaxPrice, String.valueOf(left));
        setText(etMinPrice, String.valueOf(right));
    }

    public interface BookFilterViewConfirmListener {

        /**
         * Called after any price-field text change with the parsed max and min.
         */
        void maxormin(int maxPrice, int minPrice);

        /**
         * Receives one tag id, the comma-joined type ids, and the raw min and max text.
         */
        void confirm(String labels, String tyoeIds, String minPrice, String maxPrice);

    }




    /**
     * Moves the cursor to the end of the new text; str must not be null.
     */
    private void setText(EditText editText, String str) {
        editText.setText(str);
        editText.setSelection(str.length());
    }
}
