/*
 * A two-button dialog. Its texts and listeners are stored through setters before it is shown and
 * copied onto the views of base_dialog_layout in onViewCreated. The window uses the Theme_Dialog
 * style. The left button reports BUTTON_NEGATIVE and the right reports BUTTON_POSITIVE, each
 * passed to its listener together with the current dialog. Setters called after the view exists
 * change only the fields, not the views already on screen.
 */
package cn.raldelor.hybrid.core.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.raldelor.hybrid.R;

/**
 * 对话框
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * These are plain fields and are not written to the saved state bundle, so a fragment
     * recreated by the system starts with them null.
     */
    private DialogInterface.OnClickListener leftlistener;
    private DialogInterface.OnClickListener rightlistener;

    /**
     * Default message alignment. No setter in the class changes it, so every message is
     * left-aligned and vertically centred.
     */
    private int messageGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    private String title;
    private String message;
    private String leftBtnText;
    private String rightBtnText;

    private TextView titleTv;
    private TextView messageTv;
    private Button leftBtn;
    private Button rightBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied.
        return inflater.inflate(R.layout.base_dialog_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleTv = view.findViewById(R.id.titleTv);
        titleTv.setText(title);
        // A null or empty title hides the title view instead of leaving a blank row.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        messageTv = view.findViewById(R.id.messageTv);
        messageTv.setText(message);
        messageTv.setGravity(messageGravity);

        leftBtn = view.findViewById(R.id.leftBtn);
        leftBtn.setText(leftBtnText);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(leftlistener != null){
                    // A click does not dismiss the dialog on its own; the listener must do that,
                    // and with no listener set the button does nothing.
                    leftlistener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });

        rightBtn = view.findViewById(R.id.rightBtn);
        rightBtn.setText(rightBtnText);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rightlistener != null){
                    rightlistener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.Theme_Dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLeftBtn(String text, DialogInterface.OnClickListener listener) {
        this.leftBtnText = text;
        this.leftlistener = listener;
    }

    public void setRightBtn(String text, DialogInterface.OnClickListener listener) {
        this.rightBtnText = text;
        this.rightlistener = listener;
    }

}
