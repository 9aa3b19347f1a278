/*
 * Shows a filter panel where the user picks tag chips, type chips and a price range, and reports
 * the picks through a listener. initView inflates the layout and builds three three-column grids.
 * Each grid's adapter is built on a list that setData later refills. It also wires the price
 * fields, the preset price chips and the reset and confirm buttons. Every edit to a price field
 * reports both parsed prices through maxormin. Confirm joins the checked tag and type ids with
 * commas and sends them with the raw price text. A global layout listener scrolls the panel so
 * that a focused field stays above the soft keyboard.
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
import com.fenterel.client.bean2.BookSearchFilterBean.PriceBean;
import com.fenterel.client.bean2.BookSearchFilterBean.TagsBean;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.NumberUtils;
import com.fenterel.client.widget.BookingSearchViewEditText.OnActionDownInterface;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 排队 预定列表筛选界面View
 */
public class QueueBookingListFilterView extends LinearLayout {

    /**
     * Assigned from getContext() in initView, which runs in every constructor.
     */
    private Context mContext;
    private View mContentView;

    private BookingSearchViewEditText etMinPrice, etMaxPrice;

    private RecyclerView mTypeRecyclerView;
    private RecyclerView mChoiceRecyclerView;
    private RecyclerView mOtherRecycleView;

    private TextView mResetTextView;
    private TextView mConfirmTextView;

    //标签adapter
    BookFilterViewTypeAdapter mTagAdapter;
    //选择adapter
    BookFilterViewChoiceAdapter mPriceChoiceAdapter;
    //筛选类型adapter
    BookFilterViewTypeAdapter mOtherAdapter;

    //标签list
    private final List<TagsBean> mTagList = new ArrayList<>();
    //价位list
    private final List<PriceBean> mPriceList = new ArrayList<>();
    //筛选类型list
    private final List<TagsBean> mTypeList = new ArrayList<>();

    /**
     * Public handle to the panel's scroll container, found in initView and passed to
     * controlKeyboardLayout.
     */
    public ScrollView scrollView;

    private BookFilterViewConfirmListener bookFilterViewConfirmListener;

    Handler mHandler = new Handler();

    /**
     * These three fields are set together whenever a preset price chip is clicked, from that
     * chip's start and end.
     */
    private boolean isSelect;
    private int maxPrice;
    private int minPrice;

    public QueueBookingListFilterView(Context context) {
        super(context);
        this.initView();
    }

    public QueueBookingListFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public QueueBookingListFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    /**
     * Removing all children first means a repeated call replaces the content instead of stacking a
     * second copy.
     */
    public void initView() {

        this.removeAllViews();
        mContext = getContext();

        mContentView = View.inflate(mContext, R.layout.view_queue_booking_list_filter_view, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView.setLayoutParams(layoutParams);
        // Swallow clicks so they don't reach views underneath
        mContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        this.addView(mContentView);

        etMinPrice = mContentView.findViewById(R.id.et_left);
        etMaxPrice = mContentView.findViewById(R.id.et_right);

         mTypeRecyclerView = mContentView.findViewById(R.id.book_filter_type_recycler);
         mChoiceRecyclerView = mContentView.findViewById(R.id.book_filter_choice_recycler);
         mOtherRecycleView = mContentView.findViewById(R.id.book_filter_other_recycler);

         mResetTextView = mContentView.findViewById(R.id.book_filter_reset_textview);
         mConfirmTextView = mContentView.findViewById(R.id.book_filter_confirm_textview);
         scrollView = mContentView.findViewById(R.id.scrollview);

        //标签
        GridLayoutManager tagLayoutManager = new GridLayoutManager(mContext, 3);
        // All three grids use the same three columns with 5dp spacing between cells.
        mTypeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, (int)DM.dpToPx(5f)));
        // The adapters are built on the same list objects that setData later clears and refills.
        mTagAdapter = new BookFilterViewTypeAdapter(mContext, mTagList,false);
        mTypeRecyclerView.setLayoutManager(tagLayoutManager);
        mTypeRecyclerView.setAdapter(mTagAdapter);

        //价位
        GridLayoutManager choiceGridLayoutManager = new GridLayoutManager(mContext, 3);
        mChoiceRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, (int)DM.dpToPx(5f)));
        mPriceChoiceAdapter = new BookFilterViewChoiceAdapter(mContext, mPriceList);
        mChoiceRecyclerView.setLayoutManager(choiceGridLayoutManager);
        mChoiceRecyclerView.setAdapter(mPriceChoiceAdapter);

        //类型
        GridLayoutManager typeGridLayoutManager = new GridLayoutManager(mContext, 3);
        mOtherRecycleView.addItemDecoration(new GridSpacingItemDecoration(3, (int)DM.dpToPx(5f)));
        mOtherAdapter= new BookFilterViewTypeAdapter(mContext, mTypeList,false);
        mOtherRecycleView.setLayoutManager(typeGridLayoutManager);
        mOtherRecycleView.setAdapter(mOtherAdapter);

        // The context is cast to Activity, so this view must be created with an Activity context
        // or the cast throws ClassCastException.
        controlKeyboardLayout(scrollView, (Activity)mContext);

        // Both fields run exchangePrice from this callback, so a reversed range is put back in
        // order when either field is touched again.
        etMinPrice.setmOnActionDownListener(new OnActionDownInterface() {
            @Override
            public void onActionDown() {
                exchangePrice();
            }
        });

        etMaxPrice.setmOnActionDownListener(new OnActionDownInterface() {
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
                // s is the new minimum text and the maximum is read from the other field. The
                // arguments go max first, to match maxormin(max, min).
                bookFilterViewConfirmListener.maxormin(NumberUtils.parseStrToInt(etMaxPrice.getText().toString()),NumberUtils.parseStrToInt(s.toString()));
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
                // s is the new maximum text here, so it goes first and the minimum is read from
                // the other field.
                bookFilterViewConfirmListener.maxormin(NumberUtils.parseStrToInt(s.toString()),NumberUtils.parseStrToInt(etMinPrice.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPriceChoiceAdapter.setOnItemClickListener(new BookFilterViewChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Drops clicks at positions beyond the current price list.
                if (position < mPriceList.size()) {

                    PriceBean priceBean = mPriceList.get(position);

                    // Each call to setText below fires the price watchers, so maxormin is reported
                    // once per field.
                    isSelect = true;
                    maxPrice = priceBean.getEnd();
                    minPrice = priceBean.getStart();

                    //已选择
                    if (priceBean.isChecked()) {
                        setText(etMaxPrice, String.valueOf(priceBean.getEnd()));
                        setText(etMinPrice, String.valueOf(priceBean.getStart()));
                        return;
                    }

                    //取消选择
                    setText(etMaxPrice, "");
                    setText(etMinPrice, "");

                }
            }
        });

        //筛选重置按钮
        mResetTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the fields also fires the watchers, so maxormin reports the emptied
                // values. Every chip in all three lists is then unchecked and redrawn.
                setText(etMaxPrice, "");
                setText(etMinPrice, "");

                for (TagsBean tagsBean : mTagList) {
                    tagsBean.setChecked(false);
                }
                mTagAdapter.notifyDataSetChanged();

                for (PriceBean priceBean : mPriceList) {
                    priceBean.setChecked(false);
                }
                mPriceChoiceAdapter.notifyDataSetChanged();

                for (TagsBean tagsBean : mTypeList) {
                    tagsBean.setChecked(false);
                }
                mOtherAdapter.notifyDataSetChanged();
            }
        });

        //筛选确定按钮
        mConfirmTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a listener there is nowhere to send the result, so the click does
                // nothing.
                if (bookFilterViewConfirmListener == null) {
                    return;
                }

                // Checked ids 3 and 7 build "3,7,", and the trailing comma is trimmed to give
                // "3,7". If nothing is checked, the result is an empty string.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < mTagList.size(); i++) {
                    if (mTagList.get(i).isChecked()) {
                        builder.append(mTagList.get(i).getId()).append(",");
                    }
                }

                String tags = builder.toString();
                if (tags.endsWith(",")) {
                    tags = tags.substring(0, tags.length() - 1);
                }

                // Type ids are joined the same way as the tags.
                StringBuilder typeBuilder = new StringBuilder();
                for (int i = 0; i < mTypeList.size(); i++) {
                    if (mTypeList.get(i).isChecked()) {
                        typeBuilder.append(mTypeList.get(i).getId()).append(",");
                    }
                }

                String type = typeBuilder.toString();
                if (type.endsWith(",")) {
                    type = type.substring(0, type.length() - 1);
                }

                // The prices are sent as raw field text and may be empty. They are not parsed or
                // reordered here.
                bookFilterViewConfirmListener.confirm(tags, type, etMinPrice.getText().toString(), etMaxPrice.getText().toString());
            }
        });
    }

    /**
     * 控制键盘布局
     */
    private void controlKeyboardLayout(final ScrollView root, final Activity activity) {

        // Runs after every layout pass, including the pass caused by the keyboard opening or
        // closing.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);

                // A comparison between the screen height and the root height of the current visible screen
                // 获取到屏幕高度与当前可见屏幕的根布局高度的比较
                final int screenHeight = root.getRootView().getHeight();
                // This is the root view height minus the bottom of the visible frame. For example,
                // a root of 1920 with a visible bottom of 1200 gives 720. Anything over 100 px is
                // treated as the keyboard being shown.
                int heightDifference = screenHeight - r.bottom;

                if (heightDifference > 100) {
                    int[] location = new int[2];

                    final View view = activity.getCurrentFocus();
                    if (view != null) {
                        view.getLocationInWindow(location);
                        // Measures how far the focused view's bottom sits below the visible area.
                        // A view at y 1150 with height 100 against a bottom of 1200 overflows by
                        // 50.
                        int beyondView = (location[1] + view.getHeight()) - r.bottom;

                        // Scrolls only when the focused view actually overflows, which is when
                        // beyondView is positive.
                        if (r.bottom < location[1] + view.getHeight()) {
                            // scrollBy is relative, so the overflow is added to the current
                            // scroll offset.
                            root.scrollBy(0, beyondView);
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置数据
     * @param searchFilterBean 接口筛选对象bean
     */
    public void setData(BookSearchFilterBean searchFilterBean){

        // Each list is cleared and refilled in place rather than replaced, and then every adapter
        // is notified.
        mTagList.clear();
        mTagList.addAll(searchFilterBean.getTags());

        mPriceList.clear();
        mPriceList.addAll(searchFilterBean.getPrice());

        mTypeList.clear();
        mTypeList.addAll(searchFilterBean.getTypes());

        mTagAdapter.notifyDataSetChanged();
        mPriceChoiceAdapter.notifyDataSetChanged();
        mOtherAdapter.notifyDataSetChanged();

    }

    /**
     * Set this before the user types a price, because the text watchers call the listener without
     * a null check.
     */
    public void setListener(BookFilterViewConfirmListener listener){
        this.bookFilterViewConfirmListener = listener;
    }

    /**
     * Receives the confirmed selection and every change to the price fields.
     */
    public interface BookFilterViewConfirmListener{

        /**
         * 确定监听
         * @param tags 标签
         * @param type 类型
         * @param minPrice 最低价格
         * @param maxPrice 最高价格
         */
        void confirm(String tags, String type, String minPrice, String maxPrice);

        /**
         * 最大最小值监听
         * @param max 最大值
         * @param min 最小值
         */
        void maxormin(int max,int min);
    }

    // Swaps the two prices when the minimum is larger than the maximum
    private void exchangePrice(){
        // Acts only when both fields hold text. For example, min "200" and max "80" become min
        // "80" and max "200". Equal or ordered values are left alone.
        if(etMinPrice !=null && etMaxPrice !=null && !TextUtils.isEmpty(etMinPrice.getText().toString()) && !TextUtils.isEmpty(etMaxPrice.getText().toString())){

            int priceMin = NumberUtils.parseStrToInt(etMinPrice.getText().toString());
            int priceMax = NumberUtils.parseStrToInt(etMaxPrice.getText().toString());

            if (priceMin > priceMax){
                setText(etMaxPrice, String.valueOf(priceMin));
                setText(etMinPrice, String.valueOf(priceMax));
            }
        }
    }

    /**
     * Moves the cursor to the end of the new text. s must not be null, because its length is read.
     */
    private void setText(EditText editText, String s) {
        editText.setText(s);
        editText.setSelection(s.length());
    }
}
