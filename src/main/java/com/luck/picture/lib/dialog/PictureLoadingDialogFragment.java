/*
 * Shows a loading dialog as a DialogFragment. onCreateDialog builds the themed Dialog with its
 * window animation, and onCreateView inflates picture_alert_dialog as its content.
 */
package com.luck.picture.lib.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.luck.picture.lib.R;

public class PictureLoadingDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Picture_Theme_AlertDialog );
        // The back key can dismiss it, but a touch outside cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.PictureThemeDialogWindowStyle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout's root layout parameters are not applied.
        return inflater.inflate( R.layout.picture_alert_dialog, null );
    }

}
