/*
 * A DialogFragment base whose dialog holds its cancel, dismiss and show listeners only through
 * weak references, and whose show and dismiss use the state-loss-tolerant fragment calls.
 * WeakDailog wraps each listener passed to it with Weak.proxy, which picks the matching wrapper by
 * the argument's static type. A wrapper whose referent has been collected ignores the event, so a
 * listener must stay strongly reachable elsewhere to keep firing.
 */
package com.fenterel.client.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class WeakDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getTheme reflects any setStyle call made in a subclass's onCreate.
        return new WeakDailog(requireContext(), getTheme());
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            // Sets DialogFragment's private mDismissed to false and mShownByMe to true, the flags
            // its own show sets, so later dismissal treats the fragment as shown by this call.
            Field dismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissedField.setAccessible(true);
            dismissedField.set(this, false);
            Field shownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMeField.setAccessible(true);
            shownByMeField.set(this, true);
        } catch (Exception e) {
            // If a field cannot be found or set, the error is only printed and the fragment is
            // still added.
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allows the commit after the host has saved its state, where commit would throw
        // IllegalStateException.
        ft.commitAllowingStateLoss();

    }

    @Override
    public void dismiss() {
        // Routes every dismiss, including the caller's, to the state-loss variant.
        dismissAllowingStateLoss();
    }

    public static class WeakDailog extends Dialog {
        public WeakDailog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void setOnCancelListener(@Nullable OnCancelListener listener) {
            // A null listener still becomes a wrapper, and that wrapper's events do nothing.
            super.setOnCancelListener(Weak.proxy(listener));
        }

        @Override
        public void setOnDismissListener(@Nullable OnDismissListener listener) {
            super.setOnDismissListener(Weak.proxy(listener));
        }

        @Override
        public void setOnShowListener(@Nullable OnShowListener listener) {
            super.setOnShowListener(Weak.proxy(listener));
        }
    }


    public  static class Weak {
        public static WeakOnCancelListener proxy(DialogInterface.OnCancelListener delegate) {
            return new WeakOnCancelListener(delegate);
        }

        public static WeakOnDismissListener proxy(DialogInterface.OnDismissListener delegate) {
            return new WeakOnDismissListener(delegate);
        }

        public static  WeakOnShowListener proxy(DialogInterface.OnShowListener delegate) {
            return new WeakOnShowListener(delegate);
        }
    }

    public static class WeakOnCancelListener implements DialogInterface.OnCancelListener {
        private WeakReference<DialogInterface.OnCancelListener> mRef;

        public WeakOnCancelListener(DialogInterface.OnCancelListener delegate) {
            mRef = new WeakReference<>(delegate);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // The delegate is looked up on each event and is null once it has been garbage
            // collected.
            DialogInterface.OnCancelListener delegate = mRef.get();
            if (delegate != null) {
                delegate.onCancel(dialog);
            }
        }
    }


    public static class WeakOnDismissListener implements DialogInterface.OnDismissListener {
        private WeakReference<DialogInterface.OnDismissListener> mRef;

        public WeakOnDismissListener(DialogInterface.OnDismissListener delegate) {
            mRef = new WeakReference<>(delegate);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            DialogInterface.OnDismissListener delegate = mRef.get();
            if (delegate != null) {
                delegate.onDismiss(dialog);
            }
        }
    }


    public static class WeakOnShowListener implements DialogInterface.OnShowListener {
        private WeakReference<DialogInterface.OnShowListener> mRef;

        public WeakOnShowListener(DialogInterface.OnShowListener delegate) {
            mRef = new WeakReference<>(delegate);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            DialogInterface.OnShowListener delegate = mRef.get();
            if (delegate != null) {
                delegate.onShow(dialog);
            }
        }
    }

}
