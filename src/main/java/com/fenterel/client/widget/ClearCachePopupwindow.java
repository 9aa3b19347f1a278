/*
 * Bottom popup with a clear button and a cancel button: clear closes the popup and then calls the
 * listener if one was given, and cancel only closes it.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.view.View;

import com.fenterel.client.R;
import com.fenterel.modelview.BaseBottomPopupwindow;

public class ClearCachePopupwindow extends BaseBottomPopupwindow {
    public ClearCachePopupwindow(Context context,final OnClearCacheListener listener) {
        super(context);
        View rootView = View.inflate(getContext(), R.layout.view_clearcache, null);
        rootView.findViewById(R.id.clearBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener runs after dismiss has been called, and a null listener makes clear
                // behave like cancel.
                if (listener!=null){
                    listener.onClearCache();
                }
            }
        });
        rootView.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(rootView);
    }

    public interface OnClearCacheListener{
        public void onClearCache();
    }
}
