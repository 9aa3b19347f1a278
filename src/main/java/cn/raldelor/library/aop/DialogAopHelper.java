package cn.raldelor.library.aop;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import cn.raldelor.library.R;

import org.aspectj.lang.JoinPoint;

/**
 * 弹出对话框前给其内容根布局标上对话框名，点击采集时用作路径的一段
 */
public class DialogAopHelper {

    public static void beforeCallDialogShow(JoinPoint joinPoint) {
        Object target = joinPoint.getTarget();
        if (!(target instanceof Dialog)) {
            return;
        }
        Window window = ((Dialog) target).getWindow();
        if (window == null) {
            return;
        }
        View content = window.getDecorView().findViewById(android.R.id.content);
        if (content != null) {
            content.setTag(R.id.mwtrack_dialog_contentView, target.getClass().getSimpleName());
        }
    }
}
