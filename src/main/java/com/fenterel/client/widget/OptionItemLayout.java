/*
 * Builds a one-row settings-style item entirely in code: a left icon, a single-line name, a
 * right-side slot that shows either description text or an oval avatar, and a right arrow, all
 * vertically centered in a RelativeLayout. Every constructor funnels into init, which reads the
 * optional XML attributes, creates and places the children with id-based rules, and then applies
 * only the values that were supplied. After that, the public setters change single children
 * directly. setAvatarImgShow switches the right slot between text and avatar, and avatar loads go
 * through Glide with the current image as placeholder.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.glide.GlideApp;
import com.fenterel.client.widget.roundview.ViewStyleSetter;

/**
 * 布局从左到右依次为
 * ImageView(iconImageView)
 * TextView(nameTv)
 * RelativeLayout(descImgLayout,里面包含TextView(descTv)和ImageView(avatarImg))
 * ImageView(rightArrow)
 */
public class OptionItemLayout extends RelativeLayout {
    // 左边icon图标
    private ImageView iconImageView;

    // 中间显示主要内容
    private TextView nameTv;

    // 右边的箭头
    private ImageView rightArrow;

    // 右边描述提示文字
    private TextView descTv;

    // 右边头像
    private ImageView avatarImg;

    /**
     * Container that holds descTv and avatarImg stacked on each other, both pinned to its right
     * edge; setAvatarImgShow decides which one is visible.
     */
    private RelativeLayout descImgLayout;

    public OptionItemLayout(Context context) {
        super(context);
        init(context,null);
    }


    public OptionItemLayout(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public OptionItemLayout(Context context,
                            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    /**
     * When attrs is null, only the spacing and the avatar size keep these DM.dpToPx values; text,
     * sizes and colors stay null or 0, so the checks below skip them and the TextView defaults
     * remain.
     */
    private void init(Context context , AttributeSet attrs) {
        int spaceInt = (int) DM.dpToPx(10);
        int avatarWidth = (int) DM.dpToPx(40);
        int avatarHeight = (int) DM.dpToPx(40);

        Drawable iconDrawable = null;
        String nameString = null;
        Drawable rightArrowDrawable = null;
        String descString = null;
        String descHintString = null;
        int descHintColor = 0;
        int descColor = 0;
        int descSize = 0;
        int nameColor = 0;
        int nameSize = 0;
        boolean avatarImgVisibility = false;
        Drawable avatarDrawable = null;
        // With attrs present, each missing attribute falls back to the default given in its call,
        // e.g. DM.dpToPx(15) for both text sizes, so sizes and colors are normally non-zero and
        // get applied below.
        if(attrs != null){
            TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.OptionItemLayout);
            iconDrawable = a.getDrawable(R.styleable.OptionItemLayout_oilIcon);
            spaceInt = a.getDimensionPixelSize(R.styleable.OptionItemLayout_oilSpace, (int) DM.dpToPx(10));
            nameString = a.getString(R.styleable.OptionItemLayout_oilName);
            nameSize = a.getDimensionPixelSize(R.styleable.OptionItemLayout_oilNameSize, (int) DM.dpToPx(15));
            nameColor = a.getColor(R.styleable.OptionItemLayout_oilNameColor, 0XFF222222);
            descString = a.getString(R.styleable.OptionItemLayout_oilDesc);
            descSize = a.getDimensionPixelSize(R.styleable.OptionItemLayout_oilDescSize, (int) DM.dpToPx(15));
            descColor = a.getColor(R.styleable.OptionItemLayout_oilDescColor, 0XFF999999);
            descHintString = a.getString(R.styleable.OptionItemLayout_oilDescTextHint);
            descHintColor = a.getColor(R.styleable.OptionItemLayout_oilDescTextHintColor, 0XFFDCDCDC);
            rightArrowDrawable = a.getDrawable(R.styleable.OptionItemLayout_oilRightArrow);
            avatarImgVisibility = a.getBoolean(R.styleable.OptionItemLayout_oilShowAvatar, false);
            avatarWidth = a.getDimensionPixelSize(R.styleable.OptionItemLayout_oilAvatarWidth, (int) DM.dpToPx(40));
            avatarHeight = a.getDimensionPixelSize(R.styleable.OptionItemLayout_oilAvatarHeight, (int) DM.dpToPx(40));
            avatarDrawable = a.getDrawable(R.styleable.OptionItemLayout_oilAvatar);
            // The TypedArray must be recycled once read and must not be touched after this point;
            // every value needed later is already copied into locals.
            a.recycle();
        }

        // iconImageView
        iconImageView = new ImageView(context);
        iconImageView.setScaleType(ImageView.ScaleType.CENTER);
        // Ids are assigned before any rule refers to them, because RIGHT_OF and LEFT_OF locate
        // siblings by id.
        iconImageView.setId(R.id.option_item_layout_icon_id);
        LayoutParams iconImageParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        iconImageParams.addRule(ALIGN_PARENT_LEFT);
        iconImageParams.addRule(CENTER_VERTICAL);
        // spaceInt becomes the right margin of the icon, the name and the right-slot container,
        // giving the same gap between each pair; the arrow gets none.
        iconImageParams.rightMargin = spaceInt;
        addView(iconImageView, iconImageParams);

        // nameTv
        nameTv = new TextView(context);
        nameTv.setMaxLines(1);
        nameTv.setId(R.id.option_item_layout_name_id);
        LayoutParams nameTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        nameTvParams.addRule(RIGHT_OF,iconImageView.getId());
        nameTvParams.addRule(CENTER_VERTICAL);
        nameTvParams.rightMargin = spaceInt;
        addView(nameTv, nameTvParams);

        // rightArrow
        rightArrow = new ImageView(context);
        rightArrow.setScaleType(ImageView.ScaleType.CENTER);
        rightArrow.setId(R.id.option_item_layout_rightarrow_id);
        LayoutParams rightArrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        rightArrowParams.addRule(ALIGN_PARENT_RIGHT);
        rightArrowParams.addRule(CENTER_VERTICAL);
        addView(rightArrow, rightArrowParams);

        // 包裹descTV和avatarImg
        // descTv
        descImgLayout = new RelativeLayout(context);
        descImgLayout.setId(R.id.option_item_layout_descimglayout_id);
        LayoutParams descImgLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Anchored to both nameTv and rightArrow, the container sits in the space between them,
        // using the ids assigned earlier.
        descImgLayoutParams.addRule(LEFT_OF,rightArrow.getId());
        descImgLayoutParams.addRule(RIGHT_OF,nameTv.getId());
        descImgLayoutParams.addRule(CENTER_VERTICAL);
        descImgLayoutParams.rightMargin = spaceInt;
        addView(descImgLayout, descImgLayoutParams);

        descTv = new TextView(context);
        // Right gravity, one line and end ellipsis keep the description against the arrow side and
        // cut long text with an ellipsis instead of wrapping it.
        descTv.setGravity(Gravity.RIGHT|Gravity.CENTER);
        descTv.setMaxLines(1);
        descTv.setEllipsize(TextUtils.TruncateAt.END);
        // These are RelativeLayout params because descImgLayout is a RelativeLayout; setSpace
        // later casts them back to that type.
        LayoutParams descTvParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        descTvParams.addRule(ALIGN_PARENT_RIGHT);
        descTvParams.addRule(CENTER_VERTICAL);
        descImgLayout.addView(descTv, descTvParams);

        // The avatar gets a fixed size, from oilAvatarWidth and oilAvatarHeight or the 40dp-based
        // default, instead of wrapping its drawable.
        LayoutParams avatarImgParams = new LayoutParams(avatarWidth,avatarHeight);
        avatarImgParams.addRule(ALIGN_PARENT_RIGHT);
        avatarImgParams.addRule(CENTER_VERTICAL);
        avatarImg = new ImageView(context);
        descImgLayout.addView(avatarImg,avatarImgParams);
        // Without an oilAvatar attribute this sets null and the image stays empty; later Glide
        // loads use whatever is shown here as placeholder.
        avatarImg.setImageDrawable(avatarDrawable);
        new ViewStyleSetter(avatarImg).setOval();

        if(null != iconDrawable){
            iconImageView.setImageDrawable(iconDrawable);
        }

        if(null != rightArrowDrawable){
            rightArrow.setImageDrawable(rightArrowDrawable);
        }

        if(!TextUtils.isEmpty(nameString)){
            nameTv.setText(nameString);
        }

        // Sizes are pixel values from getDimensionPixelSize, hence COMPLEX_UNIT_PX; a size of 0
        // (no attrs) skips the call.
        if(nameSize > 0){
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize);
        }

        // A color of 0 counts as not set, so a fully transparent color given in XML is ignored
        // here and in the other color checks.
        if(nameColor != 0){
            nameTv.setTextColor(nameColor);
        }

        if(!TextUtils.isEmpty(descString)){
            descTv.setText(descString);
        }

        if(descSize > 0){
            descTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);
        }

        if(descColor != 0){
            descTv.setTextColor(descColor);
        }

        if(!TextUtils.isEmpty(descHintString)){
            descTv.setHint(descHintString);
        }

        if(descHintColor != 0){
            descTv.setHintTextColor(descHintColor);
        }

        // Runs last, after the text is applied; with oilShowAvatar absent the description is shown
        // and the avatar is hidden.
        setAvatarImgShow(avatarImgVisibility);
    }

    /**
     * 设置显示的图标drawable
     * @param iconDrawable
     */
    public void setIcon(Drawable iconDrawable){
        iconImageView.setImageDrawable(iconDrawable);
    }

    /**
     * 设置显示的图标resId
     * @param resId
     */
    public void setIcon(int resId){
        iconImageView.setImageResource(resId);
    }

    /**
     * 设置显示的图标 bitmap
     * @param bitmap
     */
    public void setIcon(Bitmap bitmap){
        iconImageView.setImageBitmap(bitmap);
    }

    /**
     * 设置显示的右箭头drawable
     * @param iconDrawable
     */
    public void setRightArrow(Drawable iconDrawable){
        rightArrow.setImageDrawable(iconDrawable);
    }

    /**
     * 设置显示的右箭头resId
     * @param resId
     */
    public void setRightArrow(int resId){
        rightArrow.setImageResource(resId);
    }

    /**
     * 设置显示的右箭头 bitmap
     * @param bitmap
     */
    public void setRightArrow(Bitmap bitmap){
        rightArrow.setImageBitmap(bitmap);
    }

    /**
     * 设置左侧的的标题的文本内容
     *
     * @param text
     *            文本内容
     */
    public void setNameText(CharSequence text) {
        nameTv.setText(text);
    }

    /**
     * 设置左侧的的标题的文本内容
     *
     * @param resId
     *            资源id
     */
    public void setNameText(int resId) {
        nameTv.setText(resId);
    }

    public void setNameTextColor(int color){
        nameTv.setTextColor(color);
    }

    /**
     * Unlike init, setTextSize(float) reads the size as sp, so pass values such as 15 for 15sp,
     * not the pixel sizes used in init.
     */
    public void setNameTextSize(float size){
        nameTv.setTextSize(size);
    }


    /**
     * 设置右侧的提示文本内容
     *
     * @param text
     *            文本内容
     */
    public void setDescText(CharSequence text) {
        descTv.setText(text);
    }

    public void setDescText(String text) {
        descTv.setText(text);
    }

    /**
     * 设置右侧的提示文本内容
     *
     * @param resId
     *            资源id
     */
    public void setDescText(int resId) {
        descTv.setText(resId);
    }

    public void setDescTextColor(int color){
        descTv.setTextColor(color);
    }

    public void setDescTextSize(float size){
        // Same as setNameTextSize: the size is in sp.
        descTv.setTextSize(size);
    }

    /**
     * 设置间距
     * @param space
     */
    public void setSpace(int space){
        // Each margin is changed in place and the params are set again so that the next layout
        // pass uses them; the children changed are the icon, the name and descTv inside the
        // container.
        LayoutParams iconImageParams = (LayoutParams) iconImageView.getLayoutParams();
        iconImageParams.rightMargin = space;
        iconImageView.setLayoutParams(iconImageParams);

        LayoutParams nameTvParams = (LayoutParams) nameTv.getLayoutParams();
        nameTvParams.rightMargin = space;
        nameTv.setLayoutParams(nameTvParams);

        LayoutParams descTvParams = (LayoutParams) descTv.getLayoutParams();
        descTvParams.rightMargin = space;
        descTv.setLayoutParams(descTvParams);
    }

    /**
     * 设置右侧头像显示与隐藏
     */
    public void setAvatarImgShow(boolean isShow){
        // GONE rather than INVISIBLE, so the hidden child takes no space and the container wraps
        // only the visible one.
        if(isShow) {
            descTv.setVisibility(View.GONE);
            avatarImg.setVisibility(View.VISIBLE);
        }else {
            descTv.setVisibility(View.VISIBLE);
            avatarImg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右侧头像
     * @param imgUrl
     */
    public void setAvatarImg(String imgUrl){
        // setOval is applied again before each load. Glide then replaces the image and shows the
        // current drawable as placeholder until the load finishes, with the request scoped to this
        // view through GlideApp.with.
        new ViewStyleSetter(avatarImg).setOval();
        GlideApp.with(OptionItemLayout.this).load(imgUrl).placeholder(avatarImg.getDrawable()).centerInside().into(avatarImg);
    }

    /**
     * 设置右侧头像
     * @param imgUri
     */
    public void setAvatarImg(Uri imgUri){
        new ViewStyleSetter(avatarImg).setOval();
        // Same flow as the URL overload, with a Uri as the source.
        GlideApp.with(OptionItemLayout.this).load(imgUri).placeholder(avatarImg.getDrawable()).centerInside().into(avatarImg);
    }


    /**
     * 设置右侧头像
     * @param imgRes
     */
    public void setAvatarImg(@DrawableRes int imgRes){
        new ViewStyleSetter(avatarImg).setOval();
        // Same flow with a drawable resource id as the source; the placeholder is still the
        // drawable currently shown.
        GlideApp.with(OptionItemLayout.this).load(imgRes).placeholder(avatarImg.getDrawable()).centerInside().into(avatarImg);
    }

    /**
     * 返回 desc文本内容
     * @return
     */
    public String getDescText(){
        // Returns the shown text with leading and trailing whitespace removed, e.g. "  abc " gives
        // "abc". Hint text is not part of getText, so a field showing only its hint returns an
        // empty string.
        return descTv.getText().toString().trim();
    }
}
