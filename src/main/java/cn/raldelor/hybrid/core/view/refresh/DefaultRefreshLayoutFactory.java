package cn.raldelor.hybrid.core.view.refresh;

import android.content.Context;
import android.view.View;

import cn.raldelor.hybrid.core.view.refresh.internal.IRefreshLayout;

/**
 * 默认刷新控件工厂：DefaultRefreshLayout + DefaultHeaderView
 */
public final class DefaultRefreshLayoutFactory implements IRefreshLayout.Factory {

    private DefaultRefreshLayoutFactory() {
    }

    public static IRefreshLayout.Factory create() {
        return new DefaultRefreshLayoutFactory();
    }

    @Override
    public IRefreshLayout createRefreshLayout(Context context, View refreshChild) {
        DefaultRefreshLayout refreshLayout = new DefaultRefreshLayout(context);
        refreshLayout.setRefreshChild(refreshChild);
        refreshLayout.setHeaderView(new DefaultHeaderView(context));
        return refreshLayout;
    }
}
