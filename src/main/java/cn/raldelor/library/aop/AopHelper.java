/*
 * Static helpers that describe a clicked view for tracking. They resolve the hosting Activity by
 * unwrapping ContextWrapper chains, then build a ClickView whose viewTree path comes from walking
 * up the parents. The walk reads tags stored on views under R.id keys: the fragment name (written
 * by setFragmentNameForRootView and FragmentAopHelper), dialog and popup window names, the list
 * index and custom ViewClickEvent properties. A missing tag reads as null, or -1 for the list
 * index.
 */
package cn.raldelor.library.aop;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.raldelor.library.R;
import cn.raldelor.library.track.ViewClickEvent;
import cn.raldelor.library.util.Util;

/**
 * Aspects 基类
 */

public class AopHelper {

    private static final String TAG = "AopHelper";

    /**
     * view 关联fragment信息, 统计使用
     *
     * @param theFragment
     * @param view
     */
    public static void setFragmentNameForRootView(Fragment theFragment, View view) {
        // Either argument being null makes this a no-op.
        if (theFragment == null || view == null) {
            return;
        }

        // 关联fragment信息
        String fragmentName = theFragment.getClass().getSimpleName();
        // FragmentAopHelper writes the same tag key as "Activity/Fragment"; a later setTag
        // replaces an earlier value, and viewTree reads the value stored on a view's parent.
        view.setTag(R.id.mwtrack_view_tag_fragment_name, fragmentName);
    }

    /**
     * 从view里边查找到Activity对象(无BaseActivity依赖)
     *
     * @param view
     * @return
     */
    public static Activity getActivityFromView(View view) {
        // The view must be non-null.
        Context context = view.getContext();
        Activity activity = null;
        try {
            if (context != null) {
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else if (context instanceof ContextWrapper) {
                    // Unwraps wrapper contexts, such as one from a themed inflater, until an
                    // Activity or a non-wrapper base appears. An Application context ends the loop
                    // on its non-wrapper base, so the result is null.
                    while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }


    /**
     * 获取Activity对应的根View对象
     *
     * @return
     */
    public static View getActivityRootViewFromView(View v) {
        Activity activity = getActivityFromView(v);
        if (activity != null) {
            // android.R.id.content is the frame that holds the layout passed to setContentView;
            // viewTree stops its upward walk when it reaches this view.
            return activity.findViewById(android.R.id.content);
        }
        return null;
    }

    /**
     * 获取View所在Activity的简单类名
     *
     * @return
     */
    public static String getActivitySimpleNameFromView(View v) {
        Activity activity = getActivityFromView(v);
        if (activity != null) {
            return activity.getClass().getSimpleName();
        }
        return null;
    }


    /**
     * 点击Activity页面View元素
     */
    public static ClickView clickActivityView(View v) {
        ClickView clickView = new ClickView();
        clickView.setIdName(Util.getViewIdName(v));
        clickView.setSimpleName(v.getClass().getSimpleName());
        clickView.setText(AopHelper.getViewContent(v));
        clickView.setProperties(AopHelper.getViewCustomProperties(v));
        clickView.setViewTree(viewTree(v));
        clickView.setIndexInList(indexInList(v));
        // indexInParent returns -1 when the view is its parent's only child.
        clickView.setIndex(indexInParent(v));

        Log.d(TAG, v.getClass().getName() + " onClick: " + clickView.toString());
        return clickView;
    }

    /**
     * View全路径
     */
    private static String viewTree(View view) {
        // Segments are inserted at the front, so the innermost view is written first. Example: a
        // Button with Util id name btn_ok and text OK, child 2 of 3, whose parent is tagged
        // "MainActivity/HomeFragment", becomes
        // "MainActivity/HomeFragment/2/Button@id:btn_ok@text:OK".
        StringBuffer buffer = new StringBuffer();
        try {
            String text = AopHelper.getViewContent(view);
            if (!TextUtils.isEmpty(text)) {
                buffer.insert(0, text);
                buffer.insert(0, "@text:");
            }

            String id = Util.getViewIdName(view);
            if (!TextUtils.isEmpty(id)) {
                buffer.insert(0, id);
                buffer.insert(0, "@id:");
            }

            String name = view.getClass().getSimpleName();
            buffer.insert(0, name);

            int index = indexInParent(view);
            int indexInList = indexInList(view);
            // A list position, when tagged, takes precedence over the child index, so rows are
            // identified by adapter position.
            if (indexInList > -1) {
                buffer.insert(0, "/");
                buffer.insert(0, indexInList);
            } else if (index > -1) {
                buffer.insert(0, "/");
                buffer.insert(0, index);
            }

            // 设置Fragment名称，作为view标识
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ViewGroup row = (ViewGroup) view.getParent();
                String fragmentName = fragmentName(row);
                // A non-String tag throws ClassCastException, which the catch below absorbs,
                // leaving the path built so far.
                String dialogName = (String) row.getTag(R.id.mwtrack_dialog_contentView);
                String popuwindowName = (String) row.getTag(R.id.mwtrack_popuwindow_decorview);
                View activityRootView = AopHelper.getActivityRootViewFromView(row);
                String activityName = AopHelper.getActivitySimpleNameFromView(view);
                if (!TextUtils.isEmpty(fragmentName)) {
                    buffer.insert(0, "/");
                    buffer.insert(0, fragmentName);
                } else if (!TextUtils.isEmpty(dialogName)) {
                    buffer.insert(0, "/");
                    buffer.insert(0, dialogName);
                } else if (!TextUtils.isEmpty(popuwindowName)) {
                    buffer.insert(0, "/");
                    buffer.insert(0, popuwindowName);
                } else {
                    // 到达Activity根view时使用Activity名称，否则继续向上拼接
                    if (row == activityRootView) {
                        buffer.insert(0, "/");
                        buffer.insert(0, activityName);
                    } else {
                        buffer.insert(0, "/");
                        buffer.insert(0, viewTree(row));
                    }
                }
            }

        } catch (Exception e) {
            // On any exception the partial path built so far is returned instead of failing the
            // click.
            e.printStackTrace();
        }

        return buffer.toString();
    }

    /**
     * 获取view在listview中的位置
     * @param view
     * @return
     */
    private static int indexInList(View view) {
        // A missing list-index tag yields -1, meaning the view is not an adapter row.
        Integer index = (Integer) view.getTag(R.id.tag_mwtrack_view_tag_list_index);
        return index != null ? index : -1;
    }

    /**
     * 获取view父布局标记fragment name
     *
     * @param view
     */
    private static String fragmentName(View view) {
        return (String) view.getTag(R.id.mwtrack_view_tag_fragment_name);
    }

    /**
     * 获取view的用户自定义属性
     *
     * @param view
     * @return
     */
    public static ViewClickEvent getViewCustomProperties(View view) {
        return (ViewClickEvent) view.getTag(R.id.tag_mwtrack_view_properties);
    }

    /**
     * 查找View在父布局对应的index
     *
     * @param v
     */
    private static int indexInParent(View v) {
        int index = -1;
        ViewGroup row = (ViewGroup) v.getParent();
        // A sole child gets -1, so single-child wrappers add no index segment to the path.
        if (row.getChildCount() > 1) {
            int findIndex = row.indexOfChild(v);
            if (findIndex > -1) {
                index = findIndex;
            }
        }
        return index;
    }

    /**
     * 获取view的内容，text
     *
     * @param v
     * @return
     */
    public static String getViewContent(View v) {
        String content = null;
        if (v instanceof TextView) {
            // Only TextView and its subclasses (Button, EditText) yield text, trimmed; any other
            // view gives null, and viewTree then omits the @text part.
            content = ((TextView) v).getText().toString().trim();
        }
        return content;
    }

}
