/*
 * Dialog that shows parking information text with a button that dismisses it. The text travels in
 * the fragment arguments under "parkinos". setParkInfos has to run before the dialog is shown,
 * because onViewCreated reads the arguments without a null check. onResume sizes the window after
 * the dialog exists: the width is a share of the screen width, and the height wraps the content.
 */
package com.fenterel.client.pages.shopdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenterel.client.R;
import com.fenterel.client.util.DM;

public class ParkDialogFragment extends DialogFragment {

    private TextView msgTv;
    private Button cancelBtn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shopdetail_park_dialog_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Set only by setParkInfos.
        String parkinos = bundle.getString("parkinos");

        msgTv = (TextView) view.findViewById(R.id.msgTv);
        msgTv.setText(parkinos);
        cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener((v) -> {
            getDialog().dismiss();
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        Window dialogWindow = getDialog().getWindow();
        // The width is 86.6% of the screen. For example, 1080 px gives (int) 935.28 = 935 px.
        dialogWindow.setLayout((int) (DM.getWidthPixels() * 0.866f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Replaces any existing arguments with a new Bundle holding only this text.
     */
    public void setParkInfos(String parkInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("parkinos", parkInfo);
        setArguments(bundle);
    }
}
