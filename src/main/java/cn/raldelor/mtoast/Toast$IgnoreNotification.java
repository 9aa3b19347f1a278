/*
 * Shows a toast view inside an activity window instead of through the system toast service. Each
 * activity's decor view gets one FrameLayout container, created on first use and cached in a view
 * tag, and every instance for that activity shares it. show first dismisses whatever the container
 * holds, adds this instance's view, positions the container from ToastLocation, and posts a
 * CancelTask that calls dismiss after the duration. The container also stores the time of the last
 * dismissal, which decides whether showing or hiding is animated.
 */
package cn.raldelor.mtoast;

import android.app.Activity;
import android.content.res.Resources;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.SoftReference;

class Toast$IgnoreNotification implements IToast {

    /**
     * Soft reference, so a held toast does not keep a finished activity alive; get() may return
     * null, which show and dismiss treat as unusable.
     */
    private SoftReference<Activity> activityRef;
    private View view;
    private ToastLocation location;
    private int duration;

    public Toast$IgnoreNotification(Activity activity) {
        this.activityRef = new SoftReference<>(activity);
        this.location = new ToastLocation();
        // Attaching in the constructor lets show expect the container tag to be present for a
        // usable activity.
        attachContainer(activity);
    }

    /**
     * A transition runs only when the last dismissal was more than 5 s ago; for example, dismissed
     * at t and shown again at t+3 s gives an instant swap, so rapid repeated toasts do not animate
     * each time.
     */
    private void animateIfExpired(ViewGroup ancestor) {
        boolean dismissTimeExpired = isDismissTimeExpired(ancestor);
        if (dismissTimeExpired) {
            TransitionManager.beginDelayedTransition(ancestor);
        }
    }

    private boolean isDismissTimeExpired(View view) {
        long dismissTime = getDismissTime(view);
        long sinceDismissed = System.currentTimeMillis() - dismissTime;
        return sinceDismissed > 5 * 1000;
    }

    private long getDismissTime(View ancestor) {
        Long dismissTime = (Long) ancestor.getTag(R.id.cn_raldelor_mtoast_dissmisstime);
        // No tag yet means time 0, so the first show or dismiss on a container always counts as
        // expired and is animated.
        if (dismissTime == null) {
            return 0;
        }
        return dismissTime;
    }

    private void attachContainer(Activity activity) {
        ViewGroup contentView = ((ViewGroup) activity.getWindow().getDecorView());
        FrameLayout container = (FrameLayout) contentView.getTag(R.id.cn_raldelor_mtoast_view);
        // Created once per decor view; later instances for the same activity reuse the tagged
        // container.
        if (container == null){
            container = new FrameLayout(activity);
            contentView.addView(container);
            contentView.setTag(R.id.cn_raldelor_mtoast_view, container);
        }

        location.applyLocation(container);
    }

    public static Toast$IgnoreNotification makeText(Activity context, CharSequence text, int duration) {
        Toast$IgnoreNotification result = new Toast$IgnoreNotification(context);

        // The library layout must contain a TextView with id message, or setMessage below throws.
        View view = View.inflate(context, R.layout.cn_raldelor_mtoast_layout, null);
        result.setView(view);
        result.setDuration(duration);
        result.setMessage(text);

        return result;
    }

    private void centerView(View v) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        v.setLayoutParams(layoutParams);
    }

    public void dismiss() {
        try {
            if (activityRef == null) {
                return;
            }

            Activity activity = activityRef.get();
            if (!isActivityUsable(activity)) {
                return;
            }

            ViewGroup contentView = ((ViewGroup) activity.getWindow().getDecorView());
            FrameLayout container = (FrameLayout) contentView.getTag(R.id.cn_raldelor_mtoast_view);
            if (container == null){
                return;
            }

            if (container.getChildCount() <= 0) {
                return;
            }

            View view = container.getChildAt(0);
            if (view != null) {
                // The CancelTask tagged on the currently shown view is removed from its pending
                // callbacks before this explicit dismissal.
                CancelTask task = (CancelTask) view.getTag(R.id.cn_raldelor_mtoast_cancelrunnable);
                if (task != null) {
                    view.removeCallbacks(task);
                }
            }

            // Animation is decided before the new dismissal time is stored, so the comparison uses
            // the previous dismissal.
            animateIfExpired(container);
            container.removeAllViews();
            container.setVisibility(View.GONE);
            // This timestamp feeds isDismissTimeExpired on the next show or dismiss.
            container.setTag(R.id.cn_raldelor_mtoast_dissmisstime, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMessage(CharSequence s) {
        // Requires setView first; makeText ensures this by inflating the library layout before
        // calling setMessage.
        if (this.view == null) {
            throw new RuntimeException(
                    "This Toast was not created with Toast.makeText()");
        }

        TextView tv = (TextView) view.findViewById(R.id.message);
        if (tv == null) {
            throw new RuntimeException(
                    "This Toast was not created with Toast.makeText()");
        }

        tv.setText(s);
    }

    /**
     * Set the location at which the notification should appear on the screen.
     * @see android.view.Gravity
     */
    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.location.gravity = gravity;
        this.location.xOffset = xOffset;
        this.location.yOffset = yOffset;
    }

    @Override
    public void setMargin(float horizontalMargin, float verticalMargin) {
        location.horizontalMarginRatio = horizontalMargin;
        location.verticalMarginRatio = verticalMargin;
    }

    /**
     * Show the view for the specified duration, dismissing the view currently shown first.
     */
    @Override
    public void show() {
        try {
            if (activityRef == null) {
                return;
            }

            // Clearing first keeps at most one toast view in the shared container, even when the
            // view came from another instance.
            dismiss();

            Activity activity = activityRef.get();
            if (!isActivityUsable(activity)) {
                return;
            }

            ViewGroup contentView = ((ViewGroup) activity.getWindow().getDecorView());
            FrameLayout container = (FrameLayout) contentView.getTag(R.id.cn_raldelor_mtoast_view);
            if (container == null){
                return;
            }

            if (container.getParent() == null) {
                return;
            }
            if (view == null) {
                return;
            }

            CancelTask cancelRunnable = new CancelTask(this);
            long duration;
            // LENGTH_SHORT (0) maps to 1500 ms and LENGTH_LONG (1) to 3000 ms; any other value is
            // taken as milliseconds, so 2500 stays 2500 ms.
            switch (this.duration) {
                case Toast.LENGTH_SHORT:
                    duration = 1500L;
                    break;
                case Toast.LENGTH_LONG:
                    duration = 3000L;
                    break;
                default:
                    duration = this.duration;
                    break;
            }

            view.setTag(R.id.cn_raldelor_mtoast_cancelrunnable, cancelRunnable);
            // The view is centred inside the container, while the container's own layout params
            // carry the gravity, offsets and margins.
            centerView(view);
            container.addView(view);
            animateIfExpired(container);
            container.setVisibility(View.VISIBLE);
            location.applyLocation(container);

            // Posted on the container; the CancelTask holds this instance and calls its dismiss
            // when it runs.
            container.postDelayed(cancelRunnable, duration);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private boolean isActivityUsable(Activity activity) {
        return activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed()
                && activity.getWindow().getDecorView().isAttachedToWindow();
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    /**
     * Runnable posted by show; it ends the toast by calling its owner's dismiss.
     */
    static  class CancelTask implements Runnable {
        private Toast$IgnoreNotification owner;

        public CancelTask(Toast$IgnoreNotification owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            if (owner != null) {
                owner.dismiss();
            }
        }
    }

    /**
     * Position state for the container. Gravity defaults to bottom centre and yOffset to 64 dp,
     * converted with the system display density; a density of 2.0 gives 128 px.
     */
    static class ToastLocation {
        float horizontalMarginRatio = 0;
        float verticalMarginRatio = 0;
        int gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        int xOffset = 0;
        int yOffset;
        private final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

        ToastLocation() {
            yOffset = (int)(64 * displayMetrics.density);
        }

        public void applyLocation(View view){
            // A ratio of 0 or one above 1 is replaced and stored, so the defaults persist: 0.1
            // horizontal and 0.07 vertical. Negative ratios are kept as given.
            if (horizontalMarginRatio == 0 || horizontalMarginRatio > 1){
                horizontalMarginRatio = 0.1f;
            }

            if (verticalMarginRatio == 0 || verticalMarginRatio > 1){
                verticalMarginRatio = 0.07f;
            }

            int widthPixels = displayMetrics.widthPixels;
            float horizontalMargin = horizontalMarginRatio;
            int heightPixels = displayMetrics.heightPixels;
            float verticalMargin = verticalMarginRatio;

            // Example: a height of 2000 px, a ratio of 0.07 and a yOffset of 128 give topMargin
            // 140 and bottomMargin 268; a width of 1080 at 0.1 gives 108 px on each side.
            int bottomMargin = yOffset + (int) (heightPixels * verticalMargin);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            params.leftMargin = (int) (widthPixels * horizontalMargin);
            params.rightMargin = (int) (widthPixels * horizontalMargin);
            // Gravity is resolved for the layout direction, so START and END become left or right;
            // xOffset is added to the right margin only for right gravity and to the left margin
            // otherwise.
            int horizontalGravity = Gravity.getAbsoluteGravity(gravity, view.getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontalGravity == Gravity.RIGHT) {
                params.rightMargin += xOffset;
            } else {
                params.leftMargin += xOffset;
            }
            params.topMargin = (int) (heightPixels * verticalMargin);
            params.bottomMargin = bottomMargin;
            params.gravity = gravity;

            view.setLayoutParams(params);
        }
    }
}
