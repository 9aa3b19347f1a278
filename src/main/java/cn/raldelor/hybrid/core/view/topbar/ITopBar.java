package cn.raldelor.hybrid.core.view.topbar;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 容器顶部导航栏：左侧按钮、中间标题区、右侧按钮、底部分割线
 */
public interface ITopBar {

    View getTopBarView();

    void setLeftBtns(List<View> views);

    void setCenter(List<View> views);

    void setRightBtns(List<View> views);

    void setTopBarBgColor(int color);

    void setLineVisiable(boolean visiable);

    interface Factory {
        ITopBar createTopBar(Context context);
    }
}
