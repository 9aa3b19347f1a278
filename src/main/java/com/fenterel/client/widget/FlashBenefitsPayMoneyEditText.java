/*
 * Money entry widget built from two child fields. Every keystroke typed into moneyInput is
 * intercepted by an InputFilter that discards it; each non-empty typed string goes through
 * getMoneyStr, and the result is written into moneyShowInput. The delete key on moneyInput removes
 * the last shown character through the same path. getMoneyStr enforces the amount format: digits
 * with at most one point, a point typed into an empty field becomes "0.", at most two decimals, no
 * digit after a lone 0, and a ceiling of 99999.99. inputCharValid records whether the last
 * keystroke was accepted.
 */
package com.fenterel.client.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.fenterel.client.R;
import com.fenterel.client.util.NumberUtils;
import com.fenterel.client.util.PJLog;
import com.fenterel.client.util.RegularValidUtil;

public class FlashBenefitsPayMoneyEditText extends RelativeLayout {

    private FlashBenefitsPayMoneyInput moneyInput;
    private EditText moneyShowInput;
    private boolean inputCharValid;

    public FlashBenefitsPayMoneyEditText(Context context) {
        super(context);
    }

    public FlashBenefitsPayMoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashBenefitsPayMoneyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FlashBenefitsPayMoneyEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The children are looked up only here and only outside the layout editor, so moneyShowInput
     * stays null in edit-mode previews.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if(!isInEditMode()){
            init();
        }
    }

    private void init(){
        moneyInput = findViewById(R.id.moneyInput);
        moneyShowInput = findViewById(R.id.moneyShowInput);
        //拦截输入框的输入，由过滤器校验后转给显示框
        moneyInput.setFilters(new InputFilter[]{moneyInputFilter});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Returning false from onCreateActionMode keeps the text-selection action mode from
            // starting, so no copy, cut or paste menu is offered.
            moneyInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }
            });
        }
        moneyInput.setDelKeyEventListener(new FlashBenefitsPayMoneyInput.OnDelKeyEventListener() {
            @Override
            public void onDeleteClick() {
                // An empty source takes the delete branch of getMoneyStr and drops the last shown
                // character.
                showMoneyStr("");
            }
        });
    }

    private InputFilter moneyInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            PJLog.e("filterMess","source:"+source+",start:"+start+",end:"+end+","+
                    "dest:"+dest.toString()+",dstart:"+dstart+",dend:"+dend);
            String sourceStr = source.toString();
            // An empty source, as sent for a deletion, is not forwarded; deleting from the shown
            // amount goes through the delete-key listener instead.
            if(!TextUtils.equals("",sourceStr)) {
                showMoneyStr(sourceStr);
            }
            // In InputFilter, null would accept the typed text into moneyInput, while "" replaces
            // it with nothing, so moneyInput stays empty.
            return ""; //需要返回空""  不能返回null
        }
    };

    private String getMoneyStr(String sourceStr) {
        // Cleared first, so every early return below reports the keystroke as rejected; only a
        // path that reaches the end sets it to true.
        inputCharValid = false;
        StringBuilder moneyTxtStr = new StringBuilder(moneyShowInput.getText().toString());
        // When nothing is shown and the source starts with a point, a 0 is put in front and the
        // digit rules below are skipped, so "." becomes "0.".
        if(TextUtils.isEmpty(moneyTxtStr)&&sourceStr.indexOf(".")==0){//已删除完毕  -----还是-------点击了点
            moneyTxtStr.append(0).append(sourceStr);
        }else if(TextUtils.isEmpty(sourceStr)){//删除类
            // Deleting with nothing shown returns the empty text and leaves inputCharValid false.
            if(moneyTxtStr.length()<=0){
                return moneyTxtStr.toString();
            }
            moneyTxtStr.deleteCharAt(moneyTxtStr.length()-1);
        }else{
            //规则一、 非点  只能输入数字  点只能输入一个
            int pointIndex = moneyTxtStr.indexOf(".");
            if(pointIndex == -1){//找不到点  说明新输入没有点
                // Before a point is shown, the source must be one digit or "."; after that only
                // one digit is accepted, so a second point is refused.
                if(!RegularValidUtil.commonValid("^[0-9]$",sourceStr)&&!TextUtils.equals(".",sourceStr)){
                    return moneyTxtStr.toString();
                }
            }else{
                if(!RegularValidUtil.commonValid("^[0-9]$",sourceStr)){
                    return moneyTxtStr.toString();
                }
            }
            //规则二、只能保留小数点后两位数字
            if(pointIndex != -1){
                // Once the shown text holds a point, further input is refused as soon as
                // getStrAfterPointLength reports two or more.
                int lengthAfterPoint = NumberUtils.getStrAfterPointLength(moneyTxtStr.toString());
                if(lengthAfterPoint >= 2){
                    return moneyTxtStr.toString();
                }
            }
            //规则三、 单独输入0后 只能输入点 或者删除
            if(moneyTxtStr.length() == 1&&moneyTxtStr.charAt(0) == '0'&&!TextUtils.equals(sourceStr,".")){
                return moneyTxtStr.toString();
            }
            moneyTxtStr.append(sourceStr);
            //规则四、金额上限为99999.99
            if(NumberUtils.parseStrToFloat(moneyTxtStr.toString())>99999.99f){
                moneyTxtStr.deleteCharAt(moneyTxtStr.length()-1);
                return moneyTxtStr.toString();
            }
        }
        inputCharValid = true;
        return moneyTxtStr.toString();
    }

    /**
     * setText replaces the shown text, which also fires any TextWatcher added through
     * setEditTextWatcher.
     */
    private void showMoneyStr(String sourceStr){
        String moneyStr = getMoneyStr(sourceStr);
        moneyShowInput.setText(moneyStr);
    }

    public void setEditTextWatcher(TextWatcher textWatcher){
        moneyShowInput.addTextChangedListener(textWatcher);
    }

    public void setEditTextHint(String hintStr){
        // The span applies a 15-dip size (dip=true) to the whole hint, separate from the size of
        // typed text.
        SpannableString spannableString = new SpannableString(hintStr);
        //定义hint的字体大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        //设置hint的大小
        spannableString.setSpan(ass, 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置hint
        moneyShowInput.setHint(new SpannedString(spannableString));
    }

    /**
     * Sets the shown text directly without the format rules in getMoneyStr; later keystrokes build
     * on whatever is set here.
     */
    public void setEditTextText(String text){
        moneyShowInput.setText(text);
    }

    public String getMoneyText(){
        return moneyShowInput.getText().toString();
    }

    /**
     * Reflects only the most recent keystroke handled by getMoneyStr; setEditTextText does not
     * change it.
     */
    public boolean isInputCharValid(){
        return inputCharValid;
    }
}
