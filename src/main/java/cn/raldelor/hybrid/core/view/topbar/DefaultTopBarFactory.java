package cn.raldelor.hybrid.core.view.topbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.raldelor.hybrid.core.util.DM;

import java.util.List;

/**
 * 默认导航栏工厂：高48dp，左/右按钮区贴边，中间区居中，底部1px分割线
 */
public final class DefaultTopBarFactory implements ITopBar.Factory {

    private DefaultTopBarFactory() {
    }

    public static ITopBar.Factory create() {
        return new DefaultTopBarFactory();
    }

    @Override
    public ITopBar createTopBar(Context context) {
        return new DefaultTopBar(context);
    }

    private static final class DefaultTopBar implements ITopBar {
        private final LinearLayout rootView;
        private final LinearLayout leftLayout;
        private final LinearLayout centerLayout;
        private final LinearLayout rightLayout;
        private final View lineView;

        DefaultTopBar(Context context) {
            rootView = new LinearLayout(context);
            rootView.setOrientation(LinearLayout.VERTICAL);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            FrameLayout barLayout = new FrameLayout(context);
            rootView.addView(barLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DM.dpToPx(48)));

            leftLayout = createArea(context);
            barLayout.addView(leftLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
            centerLayout = createArea(context);
            centerLayout.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            // 中间区两侧留出按钮的空间
            centerParams.leftMargin = centerParams.rightMargin = (int) DM.dpToPx(80);
            barLayout.addView(centerLayout, centerParams);
            rightLayout = createArea(context);
            barLayout.addView(rightLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

            lineView = new View(context);
            lineView.setBackgroundColor(0xffe5e5e5);
            rootView.addView(lineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            rootView.setBackgroundColor(Color.WHITE);
        }

        private static LinearLayout createArea(Context context) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            return layout;
        }

        private static void setViews(LinearLayout area, List<View> views) {
            area.removeAllViews();
            if (views == null) {
                return;
            }
            for (View view : views) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (view.getLayoutParams() == null) {
                    area.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    area.addView(view);
                }
            }
        }

        @Override
        public View getTopBarView() {
            return rootView;
        }

        @Override
        public void setLeftBtns(List<View> views) {
            setViews(leftLayout, views);
        }

        @Override
        public void setCenter(List<View> views) {
            setViews(centerLayout, views);
        }

        @Override
        public void setRightBtns(List<View> views) {
            setViews(rightLayout, views);
        }

        @Override
        public void setTopBarBgColor(int color) {
            rootView.setBackgroundColor(color);
        }

        @Override
        public void setLineVisiable(boolean visiable) {
            lineView.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }
}
