/*
 * Sends soft-keyboard backspace to an optional listener instead of letting the field edit its own
 * text. onCreateInputConnection wraps the platform connection in ZanyInputConnection. A
 * one-character backward delete becomes a DEL key pair, so it reaches the same check in
 * sendKeyEvent as a plain DEL key.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class FlashBenefitsPayMoneyInput extends EditText {

    /**
     * When null, deletes pass through to the EditText as usual. It is read on each key event, so
     * it can be set or replaced at any time.
     */
    private OnDelKeyEventListener delKeyEventListener;

    public FlashBenefitsPayMoneyInput(Context context) {
        super(context);
    }

    public FlashBenefitsPayMoneyInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashBenefitsPayMoneyInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Each connection the IME gets is wrapped, so all of its key events and deletes pass
        // through the overrides below.
        return new ZanyInputConnection(connection, true);
    }

    public void setDelKeyEventListener(OnDelKeyEventListener delKeyEventListener) {
        this.delKeyEventListener = delKeyEventListener;
    }

    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }

    private class ZanyInputConnection extends InputConnectionWrapper {

        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only key-down is caught. With a listener set, it is consumed and the text is left
            // unedited, while the matching key-up still goes to the wrapped connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && delKeyEventListener != null) {
                    delKeyEventListener.onDeleteClick();
                    return true;
                }
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only a delete of exactly one character before the cursor is converted. For example,
            // (1,0) becomes DEL down then up, while (2,0) or (0,1) goes straight to the target.
            // The && skips the key-up if the key-down returned false.
            if (beforeLength == 1 && afterLength == 0) {
                // backspace
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
