package cn.raldelor.library.aop;

import android.view.View;

import cn.raldelor.library.R;

import org.aspectj.lang.JoinPoint;

/**
 * 给PopupWindow的内容布局标上弹窗名，点击采集时用作路径的一段
 */
public class PopupWindowAopHelper {

    /**
     * setContentView(View)之前
     */
    public static void beforeCallPopupwindowSetContentView(JoinPoint joinPoint) {
        Object target = joinPoint.getTarget();
        Object[] args = joinPoint.getArgs();
        if (target != null && args.length > 0 && args[0] instanceof View) {
            ((View) args[0]).setTag(R.id.mwtrack_popuwindow_decorview, target.getClass().getSimpleName());
        }
    }

    /**
     * new PopupWindow(contentView, ...)之后
     */
    public static void afterCallPopupWindowCreate(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args.length > 0 && args[0] instanceof View) {
            ((View) args[0]).setTag(R.id.mwtrack_popuwindow_decorview,
                    joinPoint.getSignature().getDeclaringType().getSimpleName());
        }
    }
}
