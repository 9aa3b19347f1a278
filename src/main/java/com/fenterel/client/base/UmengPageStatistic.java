/*
 * Reports page starts and ends to MobclickAgent only after privacy agreement is stored in shared
 * preferences. A Fragment is reported as a page under its simple class name. An Activity always
 * gets onResume or onPause, but counts as a page only when its fragment manager holds no
 * fragments, so screens built from fragments are counted through those fragments.
 */
package com.fenterel.client.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 友盟页面统计类
 */
public class UmengPageStatistic {

    private static boolean isPrivacyAgreed(Context context) {
        boolean isAgree = false;
        if (context == null) {
            return isAgree;
        }
        SharedPreferences agreement = context.getSharedPreferences("agreement.sp", Context.MODE_PRIVATE);
        // Agreement counts only when the stored flag is false; a missing key defaults to true and
        // so reads as not agreed, as does a null context above.
        isAgree = !agreement.getBoolean("agreement.key", true);

        return isAgree;
    }

    public static void onPageStart(Object pageActivity) {
        String className = pageActivity.getClass().getSimpleName();
        if (pageActivity instanceof Fragment) {
            if(!isPrivacyAgreed(((Fragment) pageActivity).getContext())){
                return;
            }
            MobclickAgent.onPageStart(className);
        } else {
            // Any argument that is not a Fragment is cast to Activity, so another type throws
            // ClassCastException; a null argument already fails at getClass.
            Activity activity = (Activity) pageActivity;
            if(!isPrivacyAgreed(activity)){
                return;
            }
            if (!hasFragmentActivity(pageActivity)) {
                MobclickAgent.onPageStart(className);
            }
            MobclickAgent.onResume(activity);
        }
    }

    public static void onPageEnd(Object pageActivity) {
        String className = pageActivity.getClass().getSimpleName();
        if (pageActivity instanceof Fragment) {
            if(!isPrivacyAgreed(((Fragment) pageActivity).getContext())){
                return;
            }
            MobclickAgent.onPageEnd(className);
        } else {
            Activity activity = (Activity) pageActivity;
            if(!isPrivacyAgreed(activity)){
                return;
            }
            if (!hasFragmentActivity(pageActivity)) {
                MobclickAgent.onPageEnd(className);
            }
            MobclickAgent.onPause(activity);
        }
    }

    private static boolean hasFragmentActivity(Object activity) {
        if (activity instanceof FragmentActivity) {
            // Only a FragmentActivity is checked, and the count is taken at the moment of the
            // call, so start and end can see different answers.
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager()
                    .getFragments();
            //Do not merge variable
            boolean hasFragment = !fragments.isEmpty();

            return hasFragment;
        }

        return false;
    }
}
