/*
 * Turns fragment lifecycle calls into screen-visibility events and tags fragment root views for
 * click paths. A fragment is treated as visible when it is resumed, not hidden and its
 * user-visible hint is true. onResume and onPause check that state directly. While resumed,
 * onHiddenChanged and setUserVisibleHint use their incoming argument to choose between onVisiable
 * and onUnVisiable. onViewCreated writes the "Activity/Fragment" name into the root view's tag,
 * which AopHelper.viewTree reads from a view's parent.
 */
package cn.raldelor.library.aop;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.raldelor.library.R;
import cn.raldelor.library.annotation.IgnoreAutoTrack;
import cn.raldelor.library.track.MTrack;

import org.aspectj.lang.JoinPoint;

/**
 * Aspects fragment
 */

public class FragmentAopHelper {

    public static void beforeOnViewCreated(JoinPoint joinPoint) {
        // The target is cast to the androidx Fragment type.
        Fragment fragment = (Fragment) joinPoint.getTarget();
        View view = (View) joinPoint.getArgs()[0];

        // fragment名称
        String fragmentName = fragment.getClass().getSimpleName();
        if (fragment.getActivity() != null) {
            // Example: HomeFragment in MainActivity is tagged "MainActivity/HomeFragment"; without
            // an activity the tag is just "HomeFragment".
            fragmentName = fragment.getActivity().getClass().getSimpleName() + "/" + fragmentName;
        }
        view.setTag(R.id.mwtrack_view_tag_fragment_name, fragmentName);
    }

    /**
     * onResume 周期
     *
     * @param joinPoint
     */
    public static void beforeOnResume(JoinPoint joinPoint) {
        // 看情况触发onVisiable事件
        Fragment fragment = (Fragment) joinPoint.getTarget();
        // A hidden tab or an off-screen pager page does not report on resume; it reports later
        // when its hidden or hint state changes while resumed.
        if (!fragment.isHidden() && fragment.getUserVisibleHint()) {
            onVisiable(fragment);
        }
    }

    /**
     * onPause 周期
     *
     * @param joinPoint
     */
    public static void beforeOnPause(JoinPoint joinPoint) {
        // 看情况触发onUnVisiable事件
        Fragment fragment = (Fragment) joinPoint.getTarget();
        if (!fragment.isHidden() && fragment.getUserVisibleHint()) {
            onUnVisiable(fragment);
        }
    }

    /**
     * onHiddenChanged 周期
     *
     * @param joinPoint
     */
    public static void beforeOnHiddenChanged(JoinPoint joinPoint) {
        Fragment fragment = (Fragment) joinPoint.getTarget();
        // Before advice runs ahead of the method body, so the argument carries the new state while
        // isHidden() may still return the old one.
        boolean hidden = (Boolean) joinPoint.getArgs()[0];

        // Before resume, onResume decides instead.
        if (fragment.isResumed()) {
            // 窗口已显示，切换界面
            if (!hidden) {
                onVisiable(fragment);
            } else {
                onUnVisiable(fragment);
            }
        }
    }

    /**
     * setUserVisibleHint 周期
     *
     * @param joinPoint
     */
    public static void beforeSetUserVisibleHint(JoinPoint joinPoint) {
        Fragment fragment = (Fragment) joinPoint.getTarget();
        boolean isVisibleToUser = (Boolean) joinPoint.getArgs()[0];

        if (fragment.isResumed()) {
            // 窗口已显示，切换界面
            if (isVisibleToUser) {
                onVisiable(fragment);
            } else {
                onUnVisiable(fragment);
            }
        }
    }

    /**
     * 对用户可见
     *
     * @param fragment
     */
    private static void onVisiable(Fragment fragment) {
        // Read on the runtime fragment class only.
        IgnoreAutoTrack ignoreAutoTrack = fragment.getClass().getAnnotation(IgnoreAutoTrack.class);
        if (ignoreAutoTrack != null) {
            return;
        }

        try {
            MTrack.getInstance().trackScreenStart(fragment);
        } catch (Exception e) {
            // Tracking failures are swallowed so the fragment lifecycle continues.
            e.fillInStackTrace();
        }
    }

    /**
     * 对用户不可见
     *
     * @param fragment
     */
    private static void onUnVisiable(Fragment fragment) {
    }

}
