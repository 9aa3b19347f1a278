/*
 * Builds a vertical list of rows from a list of strings, where each row is a horizontal layout
 * holding an icon followed by the text. Text size, color, line spacing, the gap between rows and
 * the icon's top offset start from the defaults below. init can override each of them from XML
 * attributes, and it also picks the icon. Each call to setDescription with a non-null list removes
 * every existing row and rebuilds them, creating the row container, then the icon, then the text
 * view.
 */
package com.fenterel.client.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;

import java.util.List;

/**
 * 竖直方向列表显示
 */
public class VerticalDescriptionView extends LinearLayout {
    //默认属性值
    private final float TEXT_SIZE = 12;
    private final int TEXT_COLOR = 0xFFBEA064;
    private final float TEXT_LINE_SPACE = 3;
    private final float ITEM_LINE_SPACE = 7;
    private final float IMAGE_TOP_MARGIN = 12;

    //属性值
    private float textSize = DM.dpToPx(TEXT_SIZE);
    private int textColor = TEXT_COLOR;
    private float textLineSpace = DM.dpToPx(TEXT_LINE_SPACE);
    private float itemLineSpace = DM.dpToPx(ITEM_LINE_SPACE);
    private float imageTopMargin = DM.dpToPx(IMAGE_TOP_MARGIN);
    private Drawable imageDrawable;

    /**
     * Attributes are not read here, so the defaults apply and no icon drawable is set; rows built
     * afterwards hold an empty image view.
     */
    public VerticalDescriptionView(Context context) {
        super(context);
    }

    public VerticalDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public VerticalDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // In the layout editor, the styled attributes and the drawable resource are skipped, which
        // leaves the defaults.
        if (isInEditMode())
            return;
        TypedArray arr = getContext().obtainStyledAttributes(attrs,
                R.styleable.VerticalDescriptionView, 0, 0);
        // getDimension returns pixels, matching the pixel defaults.
        textSize = arr.getDimension(R.styleable.VerticalDescriptionView_vdvTextSize, textSize);
        textColor = arr.getColor(R.styleable.VerticalDescriptionView_vdvTextColor, textColor);
        textLineSpace = arr.getDimension(R.styleable.VerticalDescriptionView_vdvTextLineSpace, textLineSpace);
        itemLineSpace = arr.getDimension(R.styleable.VerticalDescriptionView_vdvItemLineSpace, itemLineSpace);
        imageTopMargin = arr.getDimension(R.styleable.VerticalDescriptionView_vdvImageTopMargin, imageTopMargin);
        imageDrawable = arr.getDrawable(R.styleable.VerticalDescriptionView_vdvImage);
        // Falls back to the built-in icon when the attribute is absent.
        if(imageDrawable == null){
            imageDrawable = getResources().getDrawable(R.drawable.pay_deposit_desc_icon);
        }
        // Recycled only after every attribute has been read; the array must not be used after
        // this.
        arr.recycle();
    }

    private List<String> mDescriptionList;

    /**
     * A null list leaves the current rows as they are. Otherwise every child is removed and one
     * row is added for each non-empty string. Margins depend on the item's index in the full list,
     * with empty strings counted. Index 0 gets a 10dp top margin, later indexes get the item
     * spacing, and the last index gets a 10dp bottom margin. For ["a", "", "b"], rows are built
     * for indexes 0 and 2: row 0 gets 10dp on top, and row 2 gets the item spacing on top and 10dp
     * below. If the last string is empty, no row carries the bottom margin.
     */
    public void setDescription(List<String> dataList){
        this.mDescriptionList = dataList;
        if(mDescriptionList!=null){
            removeAllViews();
            int size = mDescriptionList.size();
            for(int i = 0;i<size;i++){
                if(!TextUtils.isEmpty(mDescriptionList.get(i))){
                    LinearLayout linearLayout = initLinearLayout();
                    // The cast holds because initLinearLayout sets LinearLayout.LayoutParams on
                    // the row.
                    LinearLayout.LayoutParams linearLayoutParams = (LayoutParams) linearLayout.getLayoutParams();
                    if(i==0){
                        linearLayoutParams.topMargin =(int) DM.dpToPx(10);
                    }
                    if(i>0){
                        linearLayoutParams.topMargin =(int) itemLineSpace;
                    }
                    if(i==size-1){
                        linearLayoutParams.bottomMargin =(int) DM.dpToPx(10);
                    }
                    // The icon is added first so it sits to the left of the text.
                    linearLayout.addView(initPayImageView());
                    linearLayout.addView(initPayText(mDescriptionList.get(i)));
                    addView(linearLayout);
                }
            }
        }

    }
    private TextView initPayText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        // textSize is already in pixels, so the pixel unit keeps it from being scaled a second
        // time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        // Adds textLineSpace pixels between lines and keeps the normal multiplier of 1.
        textView.setLineSpacing(textLineSpace, 1.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Leaves a small gap between the icon and the text.
        layoutParams.leftMargin = (int) DM.dpToPx(3);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private ImageView initPayImageView() {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) imageTopMargin;//图片和文字上下
        imageView.setLayoutParams(layoutParams);
        imageView.setImageDrawable(imageDrawable);
        return imageView;
    }

    /**
     * Returns a full-width row with 15dp padding on the left and right, laid out horizontally so
     * the icon and the text share a line.
     */
    private LinearLayout initLinearLayout(){
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setPadding((int)DM.dpToPx(15),0,(int)DM.dpToPx(15),0);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(HORIZONTAL);
        return linearLayout;
    }
}
