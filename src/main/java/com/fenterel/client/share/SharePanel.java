/*
 * Shows a bottom popup with two share buttons and a cancel button, built from
 * share_panel_old_layout in the constructor. Either share button dismisses the popup and then, if
 * a listener is set, reports WX_FRIEND or WX_CILCLE. Cancel only dismisses. setShareType can be
 * called any time after construction to show one or both share buttons.
 */
package com.fenterel.client.share;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.fenterel.client.R;
import com.fenterel.modelview.BaseBottomPopupwindow;

public class SharePanel extends BaseBottomPopupwindow {

    /**
     * Kept as fields so setShareType can change their visibility after the constructor has wired
     * the clicks.
     */
    private final LinearLayout weixin, weixinCircle;
    private OnSelectedListener mOnSelectedListener;

    public SharePanel(Activity activity, View anchor) {
        super(activity);
        View v = View.inflate(activity, R.layout.share_panel_old_layout, null);

        weixin = v.findViewById(R.id.weixin);
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback means the popup closes even when no listener is
                // set or the listener throws.
                dismiss();
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onSelected(Platform.WX_FRIEND);
                }
            }
        });

        weixinCircle = v.findViewById(R.id.weixinCircle);
        weixinCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onSelected(Platform.WX_CILCLE);
                }
            }
        });

        // Cancel never reaches the listener, so the caller gets no callback when the user backs
        // out.
        v.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setContentView(v);
    }

    /**
     * A value of 1 shows only the friend button, 2 only the circle button, and any other value
     * shows both; INVISIBLE keeps the hidden button's space in the layout.
     */
    public void setShareType(int type) {
        switch (type) {
            case 1:
                weixin.setVisibility(View.VISIBLE);
                weixinCircle.setVisibility(View.INVISIBLE);
                break;
            case 2:
                weixin.setVisibility(View.INVISIBLE);
                weixinCircle.setVisibility(View.VISIBLE);
                break;
            default:
                weixin.setVisibility(View.VISIBLE);
                weixinCircle.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * May be null or replaced at any time, because each click reads the current value.
     */
    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        mOnSelectedListener = onSelectedListener;
    }

    public interface ShareType {
    }

    public interface OnSelectedListener {
        void onSelected(Platform platform);
    }
}
