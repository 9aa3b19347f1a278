/*
 * Holds the button list for set_nav_bar_right. Each ButtonBean has a display name and an int tag.
 * The tag is the value that the reply for a click sends back to the page.
 */
package com.fenterel.client.hybrid.jn.navbar;

import java.io.Serializable;
import java.util.List;

public class SetNavBarRightParams implements Serializable {


    private static final long serialVersionUID = -4506340989863495675L;
    /**
     * tag : 0
     * name : 完成
     */

    private List<ButtonBean> buttons;

    public List<ButtonBean> getButtons() {
        return buttons;
    }

    public static class ButtonBean implements Serializable{

        private static final long serialVersionUID = 8805881772719980120L;
        private int tag; // 事件标示
        private String name; // 名称

        public int getTag() {
            return tag;
        }

        public String getName() {
            return name;
        }
    }
}
