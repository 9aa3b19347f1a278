/*
 * Shows scene items as rows with an image, a description and a shop name, and opens a full-screen
 * image viewer when an image is tapped. Each image is as wide as half the screen minus 26dp, and
 * its height follows the item's width-to-height ratio. A tap passes every item's image URL to
 * PJImageDialog, starting at the tapped row. As the viewer pages, its caption is rebuilt from the
 * item at the same index of mList. The status bar style is changed while the viewer is open and
 * set back when it is dismissed.
 */
package com.fenterel.client.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterel.client.R;
import com.fenterel.client.app.PJImageLoader;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.SceneBean;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.StringUtils;
import com.fenterel.client.widget.RoundCornerImagView;
import com.fenterel.client.widget.StatusBarCompat;
import com.fenterel.client.widget.dialog.PJImageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 现场活动
 */
public class LiveActionAdapter extends ArrayAdapter<SceneBean> {

    /**
     * The same list passed to the ArrayAdapter superclass, so both index the same items.
     */
    private List<SceneBean> mList;
    private int mImgWidth;

    public LiveActionAdapter(Context context, List<SceneBean> list) {
        super(context, 0, list);
        mList = list;
        // Computed once per adapter, e.g. a 1080px screen at density 3 gives (1080 - 78) / 2 =
        // 501px.
        mImgWidth = (int) ((DM.getWidthPixels() - DM.dpToPx(26)) / 2f);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder pattern: the ItemView is created once per inflated row and kept in its tag, so
        // recycled rows skip the findViewById lookups.
        ItemView itemView = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.infos_list, null);
            itemView = new ItemView(convertView);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemView) convertView.getTag();
        }
        SceneBean bean = mList.get(position);
        itemView.setData(bean, position);
        return convertView;
    }


    class ItemView {
        public RoundCornerImagView imageView;
        public TextView shopNameTv;
        private TextView remarkTv;
        private View view;

        public ItemView(View view) {
            this.view = view;
            shopNameTv = (TextView) view.findViewById(R.id.shopNameTv);
            imageView = (RoundCornerImagView) view.findViewById(R.id.imageView);
            remarkTv = (TextView) view.findViewById(R.id.remarkTv);
        }

        public void setData(SceneBean sceneBean, final int positon) {
            // Sets the view size from the bean's own width and height before the image is
            // requested.
            setImageViewSize(imageView, sceneBean.getWidth(), sceneBean.getHeight(), positon);
            PJImageLoader.loadImageLiveAction(sceneBean.getImg(), imageView);
            remarkTv.setText(sceneBean.getDesc());
            // An empty or null text hides the view with GONE, so it takes no space in the row.
            remarkTv.setVisibility(TextUtils.isEmpty(sceneBean.getDesc()) ? View.GONE : View.VISIBLE);
            shopNameTv.setText(sceneBean.getShopName());
            shopNameTv.setVisibility(TextUtils.isEmpty(sceneBean.getShopName()) ? View.GONE : View.VISIBLE);

            // The listener is replaced on each bind, so a recycled row opens the viewer at its
            // current position.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> imageUrls = new ArrayList<String>();
                    // URLs keep mList order, so a viewer page index can be used directly as an
                    // mList index in the listener below.
                    for (SceneBean bean : mList) {
                        imageUrls.add(bean.getImg());
                    }
                    PJImageDialog.OnImagePageChangeListener listener = new PJImageDialog.OnImagePageChangeListener() {
                        @Override
                        public void onImagePageChange(TextView textView, int position) {
                            SceneBean bean = mList.get(position);
                            textView.setText(formatInfo(bean.getDesc(), bean.getShopName(), bean.getCreateDate()));
                        }
                    };
                    Dialog dialog = PJImageDialog.createDialog(getContext(), imageUrls, positon, listener);

                    // The style is switched only when the context is a BaseActivity; the dismiss
                    // listener puts back the WHITE_BLACK style.
                    if (getContext() instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) getContext();
                        StatusBarCompat.setStatusBarStyle(baseActivity, StatusBarCompat.StatusBarStyle.BLACK_WHITE);
                    }
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            BaseActivity baseActivity = (BaseActivity) getContext();
                            StatusBarCompat.setStatusBarStyle(baseActivity, StatusBarCompat.StatusBarStyle.WHITE_BLACK);
                        }
                    });
                    dialog.show();
                }
            });
        }

        /**
         * 计算图片大小
         */
        private void setImageViewSize(ImageView iv, int width, int height, int position) {
            iv.getLayoutParams().width = mImgWidth;
            // Multiplies before dividing to keep integer precision, e.g. 501 * 600 / 800 = 375; a
            // width of zero throws ArithmeticException.
            int newHeight = mImgWidth * height / width;
            iv.getLayoutParams().height = newHeight;

            int padding = (int) DM.dpToPx(3);
            // Positions 0 and 1 get 10dp of top padding and every later position gets 6dp; the
            // side padding is always 3dp.
            if (position == 0) {
                this.view.setPadding(padding, (int) DM.dpToPx(10), padding, 0);
            } else if (position == 1) {
                this.view.setPadding(padding, (int) DM.dpToPx(10), padding, 0);
            } else {
                this.view.setPadding(padding, (int) DM.dpToPx(6), padding, 0);
            }
        }

        /**
         * Builds up to three lines: description, shop name and date. Each part is styled over the
         * range appended since the previous part ended, and the date has no trailing newline. E.g.
         * "ab" then "cd" gives descriptionEnd = 3 and shopNameEnd = 6. The returned builder is used from here on.
         */
        private SpannableStringBuilder formatInfo(String description, String shopName, String date) {
            SpannableStringBuilder builder = new SpannableStringBuilder();

            int descriptionEnd = 0, shopNameEnd = 0;

            if (!TextUtils.isEmpty(description)) {
                builder.append(description + "\n");
                descriptionEnd = builder.length();
                builder = StringUtils.format(builder, "#747474", 14, 0, descriptionEnd);
            }

            if (!TextUtils.isEmpty(shopName)) {
                builder.append(shopName + "\n");
                shopNameEnd = builder.length();
                // When there was no description, descriptionEnd is still 0, so the shop name's
                // range starts at the beginning of the text.
                builder = StringUtils.format(builder, "#FFA943", 14, descriptionEnd, shopNameEnd);
            }

            if (!TextUtils.isEmpty(date)) {
                // The start is read from the current length, so the date's range is right
                // whichever earlier parts were added.
                int start = builder.length();
                builder.append(date);
                int end = builder.length();
                builder = StringUtils.format(builder, "#747474", 12, start, end);
            }

            return builder;
        }
    }

}
