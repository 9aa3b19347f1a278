/*
 * Shows a filter panel with three selectable id grids, one grid of price ranges and a pair of
 * min/max price fields, all inflated into this LinearLayout. setData refills the four backing
 * lists in place, and the adapters read those same lists. Editing a price field reports both
 * parsed prices through maxormin. Picking a range copies its bounds into the fields and records
 * them, so that resetPrice can clear the range check marks once the caller reports other values.
 * Reset unchecks everything and empties the fields. Confirm joins each grid's checked ids into
 * comma-separated strings and passes them, with the raw price texts, to the confirm listener.
 */
package com.fenterel.client.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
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
import com.fenterel.client.adapter.AdvancedChoiceAdapter;
import com.fenterel.client.adapter.NewFilterAdapter;
import com.fenterel.client.bean2.AdvanceBean;
import com.fenterel.client.bean2.AdvanceListVo;
import com.fenterel.client.bean2.RangeListVo;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The Context must be an Activity, because initView casts it for controlKeyboardLayout; any other
 * Context throws ClassCastException during construction.
 */
public class NewFilterView extends LinearLayout {
    private Context mContext;
    private View mContentView;
    private BookFilterViewConfirmListener bookFilterViewConfirmListener;
    private OnClickFilterForUmengListener mOnClickFilterForUmengListener;

    private RecyclerView mTypeRecyclerView;
    private RecyclerView mChoiceRecyclerView;
    private RecyclerView mOtherRecycleView;
    private RecyclerView mServiceRecycleView;
    private TextView mResetTextView;
    private TextView mConfirmTextView;
    private TextView tv_filter_tag_hide, tv_filter_service_hide, tv_filter_other_hide;
    private BookingSearchViewEditText etMinPrice;
    private BookingSearchViewEditText etMaxPrice;
    /**
     * Set to true whenever a price range item is tapped, and set back to false only by resetPrice
     * when the reported prices differ from the recorded bounds.
     */
    private boolean isSelect;
    /**
     * Max bound of the last tapped range; it is recorded even when that tap unchecked the range,
     * and resetPrice compares against it.
     */
    private int maxPrice;
    public ScrollView scrollView;
    private int minPrice;

    /**
     * These lists are final and are handed to the adapters in initView, so setData must clear and
     * refill them rather than replace them.
     */
    private final List<AdvanceListVo> mTagsList = new ArrayList<>();
    private final List<AdvanceListVo> mTypeidsList = new ArrayList<>();
    private final List<AdvanceListVo> mServiceidsList = new ArrayList<>();
    private final List<RangeListVo> mPriceList = new ArrayList<>();

    private NewFilterAdapter mTagsAdapter;
    private NewFilterAdapter mTypeidsAdapter;
    private NewFilterAdapter mServiceidsAdapter;
    private AdvancedChoiceAdapter mPriceChoiceAdapter;

    public NewFilterView(Context context) {
        super(context);
        initView();
    }

    public NewFilterView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public void initView() {
        // initView is public, so clearing the children first stops a repeat call from stacking a
        // second copy of the inflated layout.
        this.removeAllViews();
        mContext = getContext();
        mContentView = View.inflate(mContext, R.layout.new_filter_view, null);
        tv_filter_tag_hide = mContentView.findViewById(R.id.tv_filter_tag_hide);
        tv_filter_service_hide = mContentView.findViewById(R.id.tv_filter_service_hide);
        tv_filter_other_hide = mContentView.findViewById(R.id.tv_filter_other_hide);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView.setLayoutParams(params);
        // The empty listener makes the content view clickable, so taps on blank parts of the panel
        // are consumed and do not reach the parent.
        mContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        this.addView(mContentView);

        //价格输入框
        etMinPrice = mContentView.findViewById(R.id.et_left);
        etMaxPrice = mContentView.findViewById(R.id.et_right);
        //标签（主题）
        mTypeRecyclerView = mContentView.findViewById(R.id.book_filter_type_recycler);
        //推荐价格(搜索范围、参考价格)
        mChoiceRecyclerView = mContentView.findViewById(R.id.book_filter_choice_recycler);
        //其他-typeids
        mOtherRecycleView = mContentView.findViewById(R.id.book_filter_other_recycler);
        //特色服务-serviceids
        mServiceRecycleView = mContentView.findViewById(R.id.book_filter_service_recycler);
        mResetTextView = mContentView.findViewById(R.id.book_filter_reset_textview);
        mConfirmTextView = mContentView.findViewById(R.id.book_filter_confirm_textview);
        scrollView = mContentView.findViewById(R.id.scrollview);
        // A LayoutManager can serve only one RecyclerView, so each of the four grids gets its own
        // three-column manager with 5dp spacing.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        mTypeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, (int) DM.dpToPx(5)));
        mTagsAdapter = new NewFilterAdapter(mContext, mTagsList, false);
        mTypeRecyclerView.setLayoutManager(manager);
        mTypeRecyclerView.setAdapter(mTagsAdapter);

        GridLayoutManager managerTwo = new GridLayoutManager(mContext, 3);
        mChoiceRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, (int) DM.dpToPx(5)));
        mPriceChoiceAdapter = new AdvancedChoiceAdapter(mContext, mPriceList);
        mChoiceRecyclerView.setLayoutManager(managerTwo);
        mChoiceRecyclerView.setAdapter(mPriceChoiceAdapter);

        GridLayoutManager managerOther = new GridLayoutManager(mContext, 3);
        mOtherRecycleView.addItemDecoration(new GridSpacingItemDecoration(3, (int) DM.dpToPx(5)));
        mTypeidsAdapter = new NewFilterAdapter(mContext, mTypeidsList, false);
        mOtherRecycleView.setLayoutManager(managerOther);
        mOtherRecycleView.setAdapter(mTypeidsAdapter);

        GridLayoutManager manager_service = new GridLayoutManager(mContext, 3);
        mServiceRecycleView.addItemDecoration(new GridSpacingItemDecoration(3, (int) DM.dpToPx(5)));
        mServiceidsAdapter = new NewFilterAdapter(mContext, mServiceidsList, false);
        mServiceRecycleView.setLayoutManager(manager_service);
        mServiceRecycleView.setAdapter(mServiceidsAdapter);

        //解决弹出软键盘挡住布局的问题
        controlKeyboardLayout(scrollView, (Activity) mContext);
        //按下价格输入框时进行最大最小值交换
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
                if (bookFilterViewConfirmListener == null) {
                    return;
                }
                // maxormin takes (max, min). This watcher passes the other field's text as max and
                // the new text s as min, since onTextChanged runs after the edit is applied.
                bookFilterViewConfirmListener.maxormin(NumberUtils.parseStrToInt(etMaxPrice.getText().
                        toString()), NumberUtils.parseStrToInt(s.toString()));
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
                // This is the mirror of the min-field watcher: the new text s becomes max, and the
                // min field's current text is parsed as min.
                bookFilterViewConfirmListener.maxormin(NumberUtils.parseStrToInt(s.toString()),
                        NumberUtils.parseStrToInt(etMinPrice.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each setText below fires the text watchers. For a checked range 100–300 over empty
        // fields, the listener first gets maxormin(300, value parsed from the still-empty min
        // field) and then maxormin(300, 100).
        mPriceChoiceAdapter.setOnItemClickListener(new AdvancedChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This guards against a stale position after setData has shrunk mPriceList.
                if (position < mPriceList.size()) {
                    RangeListVo priceBean = mPriceList.get(position);
                    isSelect = true;
                    maxPrice = priceBean.getMax();
                    minPrice = priceBean.getMin();
                    // The fields are filled only if the item is checked when this callback runs;
                    // otherwise both are emptied. isSelect and the recorded bounds are set in both
                    // cases.
                    if (priceBean.isChecked()) {
                        setText(etMaxPrice, String.valueOf(priceBean.getMax()));
                        setText(etMinPrice, String.valueOf(priceBean.getMin()));
                    } else {
                        setText(etMaxPrice, "");
                        setText(etMinPrice, "");
                    }
                }
            }
        });
        // Reset clears the check state in all four lists and empties the fields, which fires
        // maxormin twice. It does not touch isSelect or the recorded range bounds.
        mResetTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                for (AdvanceListVo typeBean : mTagsList) {
                    typeBean.setChecked(false);
                }
                mTagsAdapter.notifyDataSetChanged();
                for (AdvanceListVo typeBean : mTypeidsList) {
                    typeBean.setChecked(false);
                }
                mTypeidsAdapter.notifyDataSetChanged();

                for (AdvanceListVo typeBean : mServiceidsList) {
                    typeBean.setChecked(false);
                }
                mServiceidsAdapter.notifyDataSetChanged();

                setText(etMaxPrice, "");
                setText(etMinPrice, "");
                for (RangeListVo priceBean : mPriceList) {
                    priceBean.setChecked(false);
                }
                mPriceChoiceAdapter.notifyDataSetChanged();

            }
        });
        // With no confirm listener this returns early, so the confirm statistics event is not sent
        // either.
        mConfirmTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bookFilterViewConfirmListener == null) {
                    return;
                }
                // For each grid, the ids of checked items are joined with commas and the trailing
                // comma is cut. For example, checked ids 3 and 7 give "3,7,", which becomes "3,7";
                // no checked items give "".
                StringBuilder stringBuilderTag = new StringBuilder();
                for (int i = 0; i < mTagsList.size(); i++) {
                    AdvanceListVo tagBean = mTagsList.get(i);
                    if (tagBean.isChecked()) {
                        stringBuilderTag.append(mTagsList.get(i).getId()).append(",");
                    }
                }
                String tagstr = stringBuilderTag.toString();
                if (tagstr.endsWith(",")) {
                    tagstr = tagstr.substring(0, tagstr.length() - 1);
                }
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < mTypeidsList.size(); i++) {
                    AdvanceListVo typeBean = mTypeidsList.get(i);
                    if (typeBean.isChecked()) {
                        stringBuilder.append(mTypeidsList.get(i).getId()).append(",");
                    }
                }
                String typestr = stringBuilder.toString();
                if (typestr.endsWith(",")) {
                    typestr = typestr.substring(0, typestr.length() - 1);
                }
                //specialServicestr特色服务
                StringBuilder specialServiceBuilder = new StringBuilder();
                for (int i = 0; i < mServiceidsList.size(); i++) {
                    AdvanceListVo specialServiceBean = mServiceidsList.get(i);
                    if (specialServiceBean.isChecked()) {
                        specialServiceBuilder.append(mServiceidsList.get(i).getId()).append(",");
                    }
                }
                String specialServicestr = specialServiceBuilder.toString();
                if (specialServicestr.endsWith(",")) {
                    specialServicestr = specialServicestr.substring(0, specialServicestr.length() - 1);
                }
                // The prices are passed as raw field text, so either one may be empty or unparsed.
                bookFilterViewConfirmListener.confirm(tagstr, typestr, specialServicestr,
                        etMinPrice.getText().toString(), etMaxPrice.getText().toString());
                //友盟统计，确定点击
                if (mOnClickFilterForUmengListener != null) {
                    mOnClickFilterForUmengListener.onFilterForUmengClick(FilterType.TYPE_CONFIRM);
                }
            }
        });
    }

    /**
     * 友盟统计，价格筛选
     */
    private void clickPriceForUmeng() {
        if (mOnClickFilterForUmengListener != null) {
            mOnClickFilterForUmengListener.onFilterForUmengClick(FilterType.TYPE_PRICE);
        }
    }

    /**
     * 设置筛选标签，价格，确定的监听器
     *
     * @param onClickFilterForUmengListener 监听器
     */
    public void setOnClickFilterForUmengListener(OnClickFilterForUmengListener onClickFilterForUmengListener) {
        // The three adapter hooks read mOnClickFilterForUmengListener at click time, so a later
        // call with another listener or null takes effect at once. The price grid gets no hook
        // here; price events come only from exchangePrice.
        mOnClickFilterForUmengListener = onClickFilterForUmengListener;
        mTagsAdapter.setOnClickForUmengListener(new NewFilterAdapter.OnClickForUmengListener() {
            @Override
            public void OnClickForUmeng() {
                if (mOnClickFilterForUmengListener != null) {
                    mOnClickFilterForUmengListener.onFilterForUmengClick(FilterType.TYPE_THEME);
                }
            }
        });
        mTypeidsAdapter.setOnClickForUmengListener(new NewFilterAdapter.OnClickForUmengListener() {
            @Override
            public void OnClickForUmeng() {
                if (mOnClickFilterForUmengListener != null) {
                    mOnClickFilterForUmengListener.onFilterForUmengClick(FilterType.TYPE_OTHER);
                }
            }
        });
        mServiceidsAdapter.setOnClickForUmengListener(new NewFilterAdapter.OnClickForUmengListener() {
            @Override
            public void OnClickForUmeng() {
                if (mOnClickFilterForUmengListener != null) {
                    mOnClickFilterForUmengListener.onFilterForUmengClick(FilterType.TYPE_SERVICE);
                }
            }
        });
    }

    /**
     * 监听键盘高度进行处理，解决弹出软件盘挡住布局
     */
    private void controlKeyboardLayout(final ScrollView root, final Activity context) {
        // This runs on every layout pass and is never removed. heightDiff is the root view height
        // minus the bottom of the visible frame; for example, 2000 − 1200 = 800, which is over
        // 100, so the keyboard is taken as shown.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                root.getWindowVisibleDisplayFrame(r);
                int heightDiff = root.getRootView().getHeight() - r.bottom;
                if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                    int[] location = new int[2];
                    //当前获得焦点的输入框在窗口中的位置
                    final View paceMinView = context.getCurrentFocus();
                    if (paceMinView != null) {
                        paceMinView.getLocationInWindow(location);
                        //需要滚到的y的位置--location[1]+paceMinView.getHeight() （输入框底部）-
                        // r.bottom_(促使y轴滚动)
                        int scrollY = location[1] + paceMinView.getHeight() - r.bottom;
                        // If a focused view at y=1100 with height 150 has its bottom at 1250,
                        // below a visible bottom of 1200, the scroll position becomes 50. scrollTo
                        // sets an absolute offset, not a relative one.
                        if (r.bottom < location[1] + paceMinView.getHeight()) {
                            //滚动
                            root.scrollTo(0, scrollY);
                        }
                    }
                }
            }
        });
    }

    /*控制关键词的添加*/
    public void setData(List<AdvanceBean> datas) {
        // All four lists are emptied before anything else, so a null or empty datas leaves every
        // grid's backing list empty.
        mTagsList.clear();
        mTypeidsList.clear();
        mServiceidsList.clear();
        mPriceList.clear();
        if (ListUtils.listIsEmpty(datas)) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            AdvanceBean advanceBean = datas.get(i);
            // Each bean fills only the first matching branch. A "tags", "typeids" or "serviceids"
            // bean with an empty list falls through to the range check. Several beans with the
            // same key append to the same list.
            if (advanceBean.getSearchKey().equals("tags") && !ListUtils.listIsEmpty(advanceBean.getList())) {
                tv_filter_tag_hide.setVisibility(VISIBLE);
                for (int i1 = 0; i1 < advanceBean.getList().size(); i1++) {
                    mTagsList.add(advanceBean.getList().get(i1));
                }
            } else if (advanceBean.getSearchKey().equals("typeids") && !ListUtils.listIsEmpty(advanceBean.getList())) {
                tv_filter_other_hide.setVisibility(VISIBLE);
                for (int i1 = 0; i1 < advanceBean.getList().size(); i1++) {
                    mTypeidsList.add(advanceBean.getList().get(i1));
                }
            } else if (advanceBean.getSearchKey().equals("serviceids") && !ListUtils.listIsEmpty(advanceBean.getList())) {
                tv_filter_service_hide.setVisibility(VISIBLE);
                for (int i1 = 0; i1 < advanceBean.getList().size(); i1++) {
                    mServiceidsList.add(advanceBean.getList().get(i1));
                }
            } else if (advanceBean.getRange()!=null && !ListUtils.listIsEmpty(advanceBean.getRange().getList())) {
                for (int i1 = 0; i1 < advanceBean.getRange().getList().size(); i1++) {
                    mPriceList.add(advanceBean.getRange().getList().get(i1));
                }
            }
        }
        mTagsAdapter.notifyDataSetChanged();
        mTypeidsAdapter.notifyDataSetChanged();
        mServiceidsAdapter.notifyDataSetChanged();
        mPriceChoiceAdapter.notifyDataSetChanged();
    }

    public void setListener(BookFilterViewConfirmListener bookFilterViewConfirmListener) {
        this.bookFilterViewConfirmListener = bookFilterViewConfirmListener;
    }

    /*交换*/
    private void exchangePrice() {
        // The swap needs both fields to be non-empty; otherwise nothing changes and no price event
        // is sent.
        if (etMinPrice == null || etMaxPrice == null || TextUtils.isEmpty(etMinPrice.getText().toString())
                    || TextUtils.isEmpty(etMaxPrice.getText().toString())) {
            return;
        }
        int pricemin = NumberUtils.parseStrToInt(etMinPrice.getText().toString());
        int pricemax = NumberUtils.parseStrToInt(etMaxPrice.getText().toString());
        // If min is 500 and max is 200, max becomes "500" and min becomes "200". Each setText
        // fires a watcher, and the price statistics event is sent once.
        if (pricemin <= pricemax) {
            return;
        }
        setText(etMaxPrice, String.valueOf(pricemin));
        setText(etMinPrice, String.valueOf(pricemax));
        //友盟统计，价格统计
        clickPriceForUmeng();
    }

    private void setText(EditText editText, String text) {
        editText.setText(text);
        // This moves the cursor to the end of the new text.
        editText.setSelection(text.length());
    }

    /**
     * Unlike the private setText helper, this leaves the cursor where it is, though the text
     * watchers still fire.
     */
    public void setMaxPriceOrMinPrice(String maxPrice, String minPrice) {
        etMinPrice.setText(minPrice);
        etMaxPrice.setText(maxPrice);
    }

    /**
     * This only acts after a range was tapped. If the range was 100–300, resetPrice(300, 100)
     * keeps it checked, while resetPrice(400, 100) unchecks every range and clears isSelect. The
     * field text and recorded bounds are left as they are.
     */
    public void resetPrice(int newMaxPrice, int newMinPrice) {
        if (isSelect) {
            //判断价格是不是改变
            boolean isChange = newMaxPrice != maxPrice || newMinPrice != minPrice;
            if (isChange) {
                for (RangeListVo priceBean : mPriceList) {
                    priceBean.setChecked(false);
                }
                mPriceChoiceAdapter.notifyDataSetChanged();
                isSelect = false;
            }
        }
    }

    public interface BookFilterViewConfirmListener {
        void confirm(String theme, String otherType, String specialServiceType, String minPrice, String maxPrice);

        /**
         * The argument order is max first, then min, and both values come from
         * NumberUtils.parseStrToInt on the field text.
         */
        void maxormin(int max, int min);
    }

    /**
     * 筛选条件各个部分
     */
    public interface FilterType {
        //主题
        int TYPE_THEME = 1;
        //其他
        int TYPE_OTHER = 2;
        //特色服务
        int TYPE_SERVICE = 3;
        //价格
        int TYPE_PRICE = 4;
        //确定
        int TYPE_CONFIRM = 0;
    }

    /**
     * 友盟统计需要的监听器
     */
    public interface OnClickFilterForUmengListener {
        /**
         * 友盟统计的方法
         *
         * @param type 点击的哪一个部分
         */
        void onFilterForUmengClick(int type);
    }

}
