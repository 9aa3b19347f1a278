/*
 * Describes one area with its list of business circles and the selected and previous circle values
 * used by the filter. getAllBC and initBC make sure the circle list starts with an entry of id 0
 * named after the area with 全部 appended, creating the list when it is null or empty.
 */
package com.fenterel.client.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AreaBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private boolean selected = false;
    /**
     * 商圈列表
     */
    private List<BCBean> bc;
    /**
     * 选中的商圈
     */
    private int bcSelected;
    /**
     * 保存前一次的选中
     */
    private int bcPre;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BCBean> getBc() {
        return bc;
    }

    public void setBc(List<BCBean> bc) {
        this.bc = bc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getBcSelected() {
        return bcSelected;
    }

    public void setBcSelected(int bcSelected) {
        this.bcSelected = bcSelected;
    }

    public int getBcPre() {
        return bcPre;
    }

    public void setBcPre(int bcPre) {
        this.bcPre = bcPre;
    }

    /**
     * Mutates bc before returning it, so even a plain read leaves the leading entry in place.
     */
    public List<BCBean> getAllBC() {
        initBC();
        return bc;
    }
    public void initBC() {
        if (bc == null || bc.size() == 0) {
            bc = new ArrayList<>();
            BCBean allBean = new BCBean();
            allBean.setId(0);
            allBean.setName(this.name + "全部");
            bc.add(allBean);
        } else {
            // An id of 0 at the front marks the entry as present, so repeated calls add nothing
            // more.
            if (bc.get(0).getId() != 0) {
                BCBean allBean = new BCBean();
                allBean.setId(0);
                allBean.setName(this.name + "全部");
                bc.add(0, allBean);
            }
        }
    }
}
