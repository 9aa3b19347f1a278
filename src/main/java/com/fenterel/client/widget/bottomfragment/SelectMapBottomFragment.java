/*
 * Shows a bottom sheet that offers two map choices. Clicking either choice reports its index to
 * the OnSelectedListener, 0 for the first and 1 for the second, and then dismisses the sheet. The
 * listener's onDismiss is also called from the dialog's dismiss callback, after the base handling
 * has run.
 */
package com.fenterel.client.widget.bottomfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterel.client.R;

/**
 * 选择地图的BottomFragment
 */
public class SelectMapBottomFragment extends BottomFragment{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateBottomView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_fragment_layout, null);
        FrameLayout baiduMapBtn = (FrameLayout) view.findViewById(R.id.baiduMapBtn);
        baiduMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports index 0, then closes the sheet.
                callListener(0);
                dismiss();
            }
        });
        FrameLayout aMapBtn = (FrameLayout) view.findViewById(R.id.aMapBtn);
        aMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports index 1, then closes the sheet.
                callListener(1);
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base handling runs first; the listener is then told however the sheet was closed.
        super.onDismiss(dialog);
        if(mOnSelectedListener!=null){
            mOnSelectedListener.onDismiss();
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    private void callListener(int selectedIndex){
        if(mOnSelectedListener!=null){
            mOnSelectedListener.onSelected(selectedIndex);
        }
    }

    public interface OnSelectedListener{
        void onSelected(int position);
        void onDismiss();
    }

    private OnSelectedListener mOnSelectedListener;
    public void setOnSelectedListener(OnSelectedListener listener){
        this.mOnSelectedListener = listener;
    }
}
