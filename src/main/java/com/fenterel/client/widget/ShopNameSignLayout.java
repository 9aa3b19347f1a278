/*
 * Shows a shop name with an optional sign image placed directly to its right, both vertically
 * centred in the padded height. onFinishInflate finds both children, sizes the sign from the
 * screen width and hides it; setData and setShowSign then change the text and the sign's
 * visibility. While the sign is visible, onMeasure caps the name's width so name and sign fit side
 * by side, and onLayout places both children itself from their measured sizes and margins.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;

/**
 * ShopNameSignLayout
 * 店铺名称、宜吃标记 自定义控件
 */
public class ShopNameSignLayout extends RelativeLayout {


     /**
      * Null until onFinishInflate, which runs only when the view is inflated from XML, so setData
      * and setShowSign need an inflated instance that holds these ids.
      */
     private TextView tv_shopname;
     private ImageView img_shop_sign;

     public ShopNameSignLayout(Context context) {
          super(context);
     }

     public ShopNameSignLayout(Context context, @Nullable AttributeSet attrs) {
          super(context, attrs);
     }

     public ShopNameSignLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
          super(context, attrs, defStyleAttr);
     }

     public void setData(String tvShop) {
          this.tv_shopname.setText(tvShop);
     }

     public void setShowSign(boolean isShow) {
          if (isShow) {
               img_shop_sign.setVisibility(VISIBLE);
          } else {
               img_shop_sign.setVisibility(GONE);
          }
     }


     @Override
     protected void onFinishInflate() {
          super.onFinishInflate();
          tv_shopname = findViewById(R.id.tv_shopname);
          tv_shopname.setText("");
          tv_shopname.setPadding(0, 0, 0, 0);

          img_shop_sign = findViewById(R.id.img_shop_sign);
          LayoutParams params = (LayoutParams) img_shop_sign.getLayoutParams();
          // The sign is 8% of the screen width and 0.5333 of that tall; a 1080 px wide screen
          // gives (int) 86.4 = 86 px by (int) 45.87 = 45 px.
          params.width = (int) (DM.getWidthPixels() * 0.08f);
          params.height = (int) (params.width * 0.53333336f);


          img_shop_sign.setLayoutParams(params);

          img_shop_sign.setVisibility(GONE);
     }

     @Override
     protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
          if (this.getChildCount() == 0) {
               return;
          }
          int width = MeasureSpec.getSize(widthMeasureSpec);
          int layoutWidth = width - getPaddingLeft() - getPaddingRight();


          // Re-measures every child before the cap below, which reads the sign's width and the
          // name's uncapped width.
          measureChildren(widthMeasureSpec, heightMeasureSpec);
          if (img_shop_sign.getVisibility() == VISIBLE) {
               RelativeLayout.LayoutParams nameTextLayoutParams = (LayoutParams) tv_shopname.getLayoutParams();
               RelativeLayout.LayoutParams ivSignParams = (LayoutParams) img_shop_sign.getLayoutParams();
               int signViewWidth = img_shop_sign.getMeasuredWidth() + ivSignParams.leftMargin + ivSignParams.rightMargin;
               // If name, its margins and the sign overflow the padded width, the name gets what
               // is left after the sign, else the full width minus its margins. Example: padded
               // width 600, sign 86 px with 10 px margins each side, name 550 px: 656 > 600, so
               // the cap is 494.
               int tvNameMaxWidth = nameTextLayoutParams.leftMargin + nameTextLayoutParams.rightMargin + tv_shopname.getMeasuredWidth() + signViewWidth > layoutWidth ?
                       layoutWidth - (signViewWidth + nameTextLayoutParams.leftMargin + nameTextLayoutParams.rightMargin) : layoutWidth - (nameTextLayoutParams.leftMargin + nameTextLayoutParams.rightMargin);
               int tvNameMaxWidthSpec = MeasureSpec.makeMeasureSpec(tvNameMaxWidth, MeasureSpec.AT_MOST);
               tv_shopname.measure(tvNameMaxWidthSpec, heightMeasureSpec);
          }

     }

     @Override
     protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
          if (this.getChildCount() == 0) {
               return;
          }

          RelativeLayout.LayoutParams tvttLayoutParams = (LayoutParams) tv_shopname.getLayoutParams();
          int tvNameLeft = getPaddingLeft() + tvttLayoutParams.leftMargin;
          // Centred in the padded height less its vertical margins, then shifted by its top
          // margin: height 100, no padding or margins and a 40 px text give top 30.
          int tvNameTop = getPaddingTop() + tvttLayoutParams.topMargin + (int) ((getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - tv_shopname.getMeasuredHeight() - tvttLayoutParams.topMargin - tvttLayoutParams.bottomMargin) / 2f);
          int tvNameRight = tvNameLeft + tv_shopname.getMeasuredWidth();
          int tvNameBottom = tvNameTop + tv_shopname.getMeasuredHeight();

          tv_shopname.layout(tvNameLeft, tvNameTop, tvNameRight, tvNameBottom);


          if (img_shop_sign.getVisibility() == VISIBLE) {
               RelativeLayout.LayoutParams ivSignLayoutParams = (LayoutParams) img_shop_sign.getLayoutParams();
               // The sign starts after the name's right edge plus both adjoining margins.
               int signViewLeft = tvNameRight + tvttLayoutParams.rightMargin + ivSignLayoutParams.leftMargin;
               int ivSignTop = getPaddingTop() + (int) ((getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - img_shop_sign.getMeasuredHeight()) / 2f);
               int ivSignRight = signViewLeft + img_shop_sign.getMeasuredWidth();
               int ivSignBottom = ivSignTop + img_shop_sign.getMeasuredHeight();

               img_shop_sign.layout(signViewLeft, ivSignTop, ivSignRight, ivSignBottom);
          }

     }
}
