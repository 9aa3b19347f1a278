/*
 * AspectJ aspect that routes toast display through this library. Before a specific activity's
 * initApp executes, it starts ActivityHolder tracking for that activity's application. Around
 * every call to Toast.show, it hands off to Toast$CompatAndroidR on Android R and later. On
 * earlier versions it copies the toast's settings into an MToast and shows that instead, without
 * going on to the original show.
 */
package cn.raldelor.mtoast;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class ToastAop {

    private static Throwable initError;

    static {
        try {
            createInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    @Before("execution(void com.fenterel.client.activity.WelcomeActivity.initApp())")
    public void beforeInitApp(JoinPoint joinPoint) {
        Log.d("ToastAop", "onCreate...");
        ActivityHolder.init(((Activity)joinPoint.getTarget()).getApplication());
    }

    @Around("call(* android.widget.Toast.show())")
    public void aroundToastShow(ProceedingJoinPoint joinPoint) {
        Log.d("ToastAop", "callToast$Show");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            Toast$CompatAndroidR.aroundShow(joinPoint);
            return;
        }

        try {
            Toast toast = (Toast) joinPoint.getTarget();
            // The context comes from the toast's view, so a toast without a view fails here; the
            // exception is printed and nothing is shown.
            Context context = toast.getView().getContext();
            View view = toast.getView();
            int duration = toast.getDuration();
            int mGravity = toast.getGravity();
            float mHorizontalMargin = toast.getHorizontalMargin();
            float mVerticalMargin = toast.getVerticalMargin();
            int mXOffset = toast.getXOffset();
            int mYOffset = toast.getYOffset();
            Log.d("ToastAop", new StringBuffer().append("duration: ").append(duration).append("\n")
                    .append("mGravity: ").append(mGravity).append("\n")
                    .append("mHorizontalMargin: ").append(mHorizontalMargin).append("\n")
                    .append("mVerticalMargin: ").append(mVerticalMargin).append("\n")
                    .append("mXOffset: ").append(mXOffset).append("\n")
                    .append("mYOffset: ").append(mYOffset).append("\n")
                    .toString());
            // Settings are copied in after construction because MToast forwards them to the
            // delegate it picked when it was built.
            MToast iToast = new MToast(context);
            iToast.setView(view);
            iToast.setDuration(duration);
            iToast.setGravity(mGravity, mXOffset, mYOffset);
            iToast.setMargin(mHorizontalMargin, mVerticalMargin);
            iToast.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void createInstance() {
        instance = new ToastAop();
    }

    /**
     * Aspect object for cn.raldelor.mtoast.ToastAop
     */
    public static ToastAop instance;

    public static ToastAop getInstance() {
        ToastAop aspect = instance;
        // Null only when createInstance failed, in which case the stored initError becomes the
        // cause.
        if (aspect == null) {
            throw new NoAspectBoundException("cn.raldelor.mtoast.ToastAop", initError);
        }
        return aspect;
    }
}
