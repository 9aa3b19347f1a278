/*
 * Weaves tracking advice into the app's startup and termination, the lifecycle of both support and
 * androidx fragments, adapter getView, click listeners, dialog shows and popup window creation.
 * Each advice method logs through AopLog and then hands the JoinPoint to a static helper
 * (ApplicationAopHelper, FragmentAopHelper, ViewAopHelper, DialogAopHelper, PopupWindowAopHelper),
 * which does the actual work. Execution pointcuts advise the body of the matched method itself.
 * Call pointcuts advise the call sites in woven code instead. The two click advices are @Around,
 * so the listener body runs only if the helper proceeds the join point.
 */
package cn.raldelor.library.aop;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * 埋点切面
 * - Application 初始化与退出
 * - 统计 界面
 * - 统计 点击
 * - 统计 弹框
 */
@Aspect
public class Aop {

    public static final String TAG = "Aspect";

    /**
     * 应用初始化
     */
    @Before("execution(void com.fenterel.client.activity.WelcomeActivity.initApp())")
    public void afterOnCreate(JoinPoint joinPoint) {
        // The target is the activity whose initApp is running; the helper casts it to Activity to
        // reach its Application.
        AopLog.d(TAG, joinPoint.getTarget().getClass().getSimpleName() + "-->onCreate()");
        ApplicationAopHelper.beforeInitApp(joinPoint);
    }

    /**
     * With no within clause, every woven override of onTerminate in the Application hierarchy
     * triggers this advice; the helper keeps only the one whose declaring class equals the runtime
     * class.
     */
    @Before("execution(void android.app.Application.onTerminate())")
    public void beforeOnTerminate(JoinPoint joinPoint) {
        AopLog.d(TAG, joinPoint.getTarget().getClass().getSimpleName() + "-->onTerminate()");
        ApplicationAopHelper.beforeOnTerminate(joinPoint);
    }

    // fragment统计
    @Before("execution(void android.support.v4.app.Fragment.onViewCreated(android.view.View, android.os.Bundle)) && within(android.support.v4.app.Fragment)")
    public void beforeOnViewCreated(JoinPoint joinPoint) {
        AopLog.d(TAG, joinPoint.getTarget().getClass().getSimpleName() + "-->onViewCreated()");
        FragmentAopHelper.beforeOnViewCreated(joinPoint);
    }

    /**
     * within limits each fragment advice to the body declared in Fragment itself, so a subclass
     * override reaches it only through its super call, once per invocation rather than once per
     * class level.
     */
    @Before("execution(void android.support.v4.app.Fragment.onResume()) && within(android.support.v4.app.Fragment)")
    public void beforeOnResume(JoinPoint joinPoint) {
        AopLog.d(TAG, joinPoint.getTarget().getClass().getSimpleName() + "-->onResume()");
        FragmentAopHelper.beforeOnResume(joinPoint);
    }

    @Before("execution(void android.support.v4.app.Fragment.onPause()) && within(android.support.v4.app.Fragment)")
    public void beforeOnPause(JoinPoint joinPoint) {
        AopLog.d(TAG, joinPoint.getTarget().getClass().getSimpleName() + "-->onPause()");
        FragmentAopHelper.beforeOnPause(joinPoint);
    }

    @Before("execution(void android.support.v4.app.Fragment.onHiddenChanged(boolean)) && within(android.support.v4.app.Fragment)")
    public void beforeOnHiddenChanged(JoinPoint point) {
        // getArgs()[0] is the boxed boolean parameter; the helper reads and unboxes the same
        // element.
        AopLog.d(TAG, point.getTarget().getClass().getSimpleName() + "-->onHiddenChanged(" + point.getArgs()[0] + ")");
        FragmentAopHelper.beforeOnHiddenChanged(point);
    }

    @Before("execution(void android.support.v4.app.Fragment.setUserVisibleHint(boolean)) && within(android.support.v4.app.Fragment)")
    public void beforeSetUserVisibleHint(JoinPoint point) {
        AopLog.d(TAG, point.getTarget().getClass().getSimpleName() + "-->setUserVisibleHint(" + point.getArgs()[0] + ")");
        FragmentAopHelper.beforeSetUserVisibleHint(point);
    }

    /**
     * The androidx advices mirror the support-library ones above and call the same
     * FragmentAopHelper methods.
     */
    @Before("execution(void androidx.fragment.app.Fragment.onViewCreated(android.view.View, android.os.Bundle)) && within(androidx.fragment.app.Fragment)")
    public void beforeOnViewCreatedForAndroidx(JoinPoint joinPoint) {
        AopLog.d(TAG, joinPoint.getTarget().getClass().getSimpleName() + "-->onViewCreated()");
        FragmentAopHelper.beforeOnViewCreated(joinPoint);
    }

    @Before("execution(void androidx.fragment.app.Fragment.onResume()) && within(androidx.fragment.app.Fragment)")
    public void beforeOnResumeAndroidx(JoinPoint joinPoint) {
        AopLog.d(TAG, joinPoint.getTarget().getClass().getSimpleName() + "-->onResume()");
        FragmentAopHelper.beforeOnResume(joinPoint);
    }

    @Before("execution(void androidx.fragment.app.Fragment.onPause()) && within(androidx.fragment.app.Fragment)")
    public void beforeOnPauseAndroidx(JoinPoint joinPoint) {
        AopLog.d(TAG, joinPoint.getTarget().getClass().getSimpleName() + "-->onPause()");
        FragmentAopHelper.beforeOnPause(joinPoint);
    }

    @Before("execution(void androidx.fragment.app.Fragment.onHiddenChanged(boolean)) && within(androidx.fragment.app.Fragment)")
    public void beforeOnHiddenChangedAndroidx(JoinPoint point) {
        AopLog.d(TAG, point.getTarget().getClass().getSimpleName() + "-->onHiddenChanged(" + point.getArgs()[0] + ")");
        FragmentAopHelper.beforeOnHiddenChanged(point);
    }

    @Before("execution(void androidx.fragment.app.Fragment.setUserVisibleHint(boolean)) && within(androidx.fragment.app.Fragment)")
    public void beforeSetUserVisibleHintAndroidx(JoinPoint point) {
        AopLog.d(TAG, point.getTarget().getClass().getSimpleName() + "-->setUserVisibleHint(" + point.getArgs()[0] + ")");
        FragmentAopHelper.beforeSetUserVisibleHint(point);
    }

    // adapter统计
    @AfterReturning(pointcut = "execution(public android.view.View android.widget.BaseAdapter+.getView(int, android.view.View, android.view.ViewGroup))", returning = "returnView")
    public void setItemViewIndex(JoinPoint joinPoint, View returnView) {
        // getArgs()[2] is the parent ViewGroup and getArgs()[0] the position; as AfterReturning
        // advice it runs after getView returns, so returnView is the row view that getView
        // produced.
        AopLog.d(TAG, joinPoint.getArgs()[2].getClass().getSimpleName() + "-->setItemViewIndex(), position: " + joinPoint.getArgs()[0]);
        ViewAopHelper.setItemViewIndex(joinPoint, returnView);
    }

    // view 统计
    @Around("execution(public void android.widget.AdapterView.OnItemClickListener+.onItemClick(android.widget.AdapterView, android.view.View, int, long))")
    public void aroundOnItemClick(ProceedingJoinPoint joinPoint) throws Throwable {
        AopLog.d(TAG, joinPoint.getArgs()[0].getClass().getSimpleName() + "-->onItemClick()");
        // Around advice stands in for the listener call; this method never calls proceed() itself,
        // so the original onItemClick body runs only if ViewAopHelper.aroundOnItemClick proceeds
        // the join point.
        ViewAopHelper.aroundOnItemClick(joinPoint);
    }

    /**
     * The + matches every OnClickListener implementation whose onClick is compiled with the
     * aspect, including anonymous classes.
     */
    @Around("execution(void android.view.View.OnClickListener+.onClick(android.view.View))")
    public void aroundOnClick(ProceedingJoinPoint joinPoint) throws Throwable {
        AopLog.d(TAG, joinPoint.getTarget().getClass().getSimpleName() + "-->onClick()");
        ViewAopHelper.aroundOnClick(joinPoint);
    }

    //dialog定位
    @Before("call(void android.app.Dialog+.show())")
    public void beforeDialogShow(JoinPoint joinPoint) {
        // As a call pointcut this advises each show() call site in woven code, and the target is
        // the dialog receiving the call, even when the dialog class itself is not woven.
        AopLog.d(TAG, joinPoint.getTarget().getClass().getSimpleName() + "-->show()");
        DialogAopHelper.beforeCallDialogShow(joinPoint);
    }

    /**
     * Runs at woven call sites just before a PopupWindow, or a subclass of it, receives its
     * content view; the target is that window.
     */
    @Before("call(void android.widget.PopupWindow+.setContentView(android.view.View))")
    public void beforePopupwindowSetContentView(JoinPoint joinPoint) {
        AopLog.d(TAG, joinPoint.getTarget().getClass().getSimpleName() + "-->showAtLocation()");
        PopupWindowAopHelper.beforeCallPopupwindowSetContentView(joinPoint);
    }

    @After("call(android.widget.PopupWindow+.new(..))")
    public void afterPopupWindowCreate(JoinPoint joinPoint) {
        // For a constructor-call join point getTarget() is null, so the type name comes from the
        // signature instead.
        AopLog.d(TAG, joinPoint.getSignature().getDeclaringTypeName() + "-->new()");
        PopupWindowAopHelper.afterCallPopupWindowCreate(joinPoint);
    }
}
