/*
 * A numeric price input box that checks every edit against a maximum value and rejects, with a
 * toast, any edit whose result would exceed it, with a nine-character length limit applied after
 * that check. A search, done or Enter key-down press hides the soft keyboard and notifies the
 * registered listener. Both behaviours are installed in onFinishInflate, so they apply to views
 * inflated from layout XML and are skipped in the layout editor preview.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterel.client.util.NumberUtils;
import com.fenterel.client.util.ToastCompat;

public class BookingSearchViewEditText extends EditText {

    private OnActionDownInterface mOnActionDownListener;
    /**
     * The default equals the largest nine-digit number, matching the nine-character length filter;
     * setMaxValue can lower it, and the filter reads the current value on each edit.
     */
    private int maxValue = 999999999;

    public BookingSearchViewEditText(Context context) {
        super(context);
    }

    public BookingSearchViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookingSearchViewEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            init();
        }
    }

    private void init() {
        // Filters run in array order, so the value check sees each edit before the length limit
        // does.
        setFilters(new InputFilter[] {moneyInputFilter, new InputFilter.LengthFilter(9)});
        setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(final TextView v, int actionId, final KeyEvent event) {
                // The action is consumed only when a listener is registered; otherwise false lets
                // the platform handle it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null
                                && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                                && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // 隐藏软键盘
                    if (mOnActionDownListener != null) {
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        mOnActionDownListener.onActionDown();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private final InputFilter moneyInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 拿到把要输入的文字加到输入框中
            StringBuilder builder = new StringBuilder(dest);
            // Builds the text the field would hold after the edit, so the check covers the whole
            // resulting number rather than just the typed characters. For example, dest "12" with
            // "5" typed at position 2 gives "125".
            builder.replace(dstart, dend, source.subSequence(start, end).toString());
            int money = NumberUtils.parseStrToInt(builder.toString());
            if (maxValue < money) {
                // 进入此分支说明已经不能在输入了,需要给出相应的Toast
                ToastCompat.makeText(getContext(), "输入价格超出了最大价格", Toast.LENGTH_SHORT).show();
                // Returning an empty string drops the typed characters, while the null below
                // accepts the edit unchanged.
                return "";
            }
            return null;
        }
    };

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setmOnActionDownListener(OnActionDownInterface mOnActionDownListener) {
        this.mOnActionDownListener = mOnActionDownListener;
    }

    public interface OnActionDownInterface {

        void onActionDown();
    }
}
