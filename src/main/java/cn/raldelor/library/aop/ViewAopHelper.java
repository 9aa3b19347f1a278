package cn.raldelor.library.aop;

import android.text.TextUtils;
import android.view.View;

import cn.raldelor.library.R;
import cn.raldelor.library.track.MTrack;
import cn.raldelor.library.track.ViewClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 点击的自动采集：过滤同一View的快速重复点击，点击执行后把点击事件（View上挂的事件名与属性，
 * 或元素路径等信息）交给MTrack；列表项记下自己在列表中的位置
 */
public class ViewAopHelper {

    private static final String CLICK_EVENT = "Click";

    private static final Map<View, Long> lastClickTimes = new WeakHashMap<>();

    public static void setItemViewIndex(JoinPoint joinPoint, View returnView) {
        if (returnView == null) {
            return;
        }
        Object position = joinPoint.getArgs()[0];
        if (position instanceof Integer) {
            returnView.setTag(R.id.tag_mwtrack_view_tag_list_index, position);
        }
    }

    public static void aroundOnItemClick(ProceedingJoinPoint joinPoint) throws Throwable {
        View view = (View) joinPoint.getArgs()[1];
        if (isFastClick(view)) {
            return;
        }
        joinPoint.proceed();
        trackClick(view);
    }

    public static void aroundOnClick(ProceedingJoinPoint joinPoint) throws Throwable {
        Object arg = joinPoint.getArgs()[0];
        View view = arg instanceof View ? (View) arg : null;
        if (isFastClick(view)) {
            return;
        }
        joinPoint.proceed();
        trackClick(view);
    }

    /**
     * 距该View上次点击不足单击间隔时视为重复点击（设置了忽略标记的View除外）
     */
    private static boolean isFastClick(View view) {
        if (view == null || Boolean.TRUE.equals(view.getTag(R.id.mwtrack_view_tag_single_click_ignore))) {
            return false;
        }
        long during;
        try {
            during = MTrack.getInstance().getSingleClickDuring();
        } catch (Exception e) {
            return false;
        }
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(view);
        lastClickTimes.put(view, now);
        return during > 0 && last != null && now - last >= 0 && now - last < during;
    }

    private static void trackClick(View view) {
        if (view == null) {
            return;
        }
        try {
            MTrack track = MTrack.getInstance();
            if (!track.enableTrack() || !track.getTrackConfig().isOpenAutoTrackViewClick()) {
                return;
            }
            Integer ignore = (Integer) view.getTag(R.id.mwtrack_view_tag_ignore_auto_track);
            if (ignore != null && ignore == 1) {
                return;
            }
            ClickView clickView = AopHelper.clickActivityView(view);
            ViewClickEvent custom = clickView.getProperties();
            String name = custom != null && !TextUtils.isEmpty(custom.getEvent()) ? custom.getEvent() : CLICK_EVENT;
            Map<String, Object> biz = new HashMap<>();
            biz.put("element_path", clickView.getViewTree());
            biz.put("element_id", clickView.getIdName());
            biz.put("element_content", clickView.getText());
            biz.put("element_type", clickView.getSimpleName());
            if (clickView.getIndexInList() > -1) {
                biz.put("element_position", clickView.getIndexInList());
            }
            if (custom != null && custom.getProperties() != null) {
                biz.putAll(custom.getProperties());
            }
            track.track(name, "Action", AopHelper.getActivitySimpleNameFromView(view), biz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
