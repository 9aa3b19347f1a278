/*
 * Shows a bottom-anchored popup with a title and camera, album and cancel buttons, and dims the
 * rest of the activity while it is open. The constructor inflates the layout and wires each button
 * to dismiss the popup. For camera and album, it then calls the matching listener method. show()
 * adds a translucent overlay view to the activity's decor view before showing the popup, and
 * dismiss() removes that overlay before closing, so the dim and the popup appear and disappear
 * together.
 */
package com.fenterel.client.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenterel.client.R;

/**
 * #文件描述：# 上传照片对话框
 */
public class TakePhotoPopuWindow extends PopupWindow
{
    /**
     * Receives the user's choice; neither method is called when the popup is closed with the
     * cancel button.
     */
    public interface OnClickBtnListener
    {
        void onClickCamera();

        void onClickAlbum();
    }

    private final Activity activity;
    private View lucencyView;

    public TakePhotoPopuWindow(final Activity activity, String title, final OnClickBtnListener listener)
    {
        super(activity);
        this.activity = activity;
        View contentView = View.inflate(activity, R.layout.view_takephoto, null);
        ((TextView) contentView.findViewById(R.id.takephotoTitleTv)).setText(title);

        contentView.findViewById(R.id.takePhotoBtn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismissing before the callback means the popup and its overlay are already gone
                // when the listener runs.
                dismiss();
                listener.onClickCamera();
            }
        });
        contentView.findViewById(R.id.albumBtn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                listener.onClickAlbum();
            }
        });
        contentView.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with setFocusable(true) is what lets touches outside the
        // popup and the back key close it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
    }

    public void show(View parent)
    {
        // The decor view is cast to FrameLayout so the overlay can be stacked over the whole
        // window content at full size.
        FrameLayout rootFrame = (FrameLayout) activity.getWindow().getDecorView();
        lucencyView = new View(activity);
        // The ARGB value is black at alpha 0x55, about one third opaque, which gives the dim
        // behind the popup.
        lucencyView.setBackgroundColor(0x55000000);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lucencyView.setLayoutParams(params);
        // A newly created view has no parent, so the overlay is always added here.
        if (lucencyView.getParent() == null)
        {
            rootFrame.addView(lucencyView);
        }

        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss()
    {
        FrameLayout rootFrame = (FrameLayout) activity.getWindow().getDecorView();
        // The guard lets dismiss() run when show() was never called or the overlay is already
        // removed; clearing the field makes a repeated dismiss skip the removal.
        if (lucencyView != null && lucencyView.getParent() != null)
        {
            rootFrame.removeView(lucencyView);
            lucencyView = null;
        }
        super.dismiss();
    }
}
