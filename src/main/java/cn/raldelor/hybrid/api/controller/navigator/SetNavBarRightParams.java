package cn.raldelor.hybrid.api.controller.navigator;

import java.io.Serializable;
import java.util.List;

/**
 * 顶部右侧按钮参数：每个按钮有tag（图标由ITopBarClient按tag提供）、name（无图标时显示文字）、txtColor
 */
public class SetNavBarRightParams implements Serializable {
    private List<ButtonBean> buttons;

    public List<ButtonBean> getButtons() {
        return buttons;
    }

    public static class ButtonBean implements Serializable {
        private int tag;
        private String name;
        private String txtColor;

        public int getTag() {
            return tag;
        }

        public String getName() {
            return name;
        }

        public String getTxtColor() {
            return txtColor;
        }
    }
}
