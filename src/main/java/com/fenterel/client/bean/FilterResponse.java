/*
 * Extends the response with filter data: lists of areas, orders and styles plus current and
 * previous selections for areas and styles. initAreas and initStyles put an all entry at the front
 * of each area's circle list and of the style list.
 */
package com.fenterel.client.bean;

import com.fenterel.client.bean2.Response;

import java.util.List;

public class FilterResponse extends Response{

    /**
     * These three constants name the filter lists; nothing in this class reads them. areaPre and
     * the style values start at -1, matching no list position, while areaSelected starts at 0, the
     * first area.
     */
    public final static int FILTER_TYPE_AREA = 0;
    public final static int FILTER_TYPE_STYLE = 1;
    public final static int FILTER_TYPE_ORDER = 2;

    /**
     * 当前选中城市
     */
    private int areaSelected = 0;
    /**
     * 保存前一次的选中
     */
    private int areaPre = -1;

    /**
     * 选中的菜系
     */
    private int styleSelected = -1;
    /**
     * 保存前一次选中的菜系
     */
    private int stylePre = -1;

    /**
     * 城市列表
     */
    private List<AreaBean> areas;
    /**
     * 排序列表
     */
    private List<OrderBean> order;
    /**
     * 菜系列表
     */
    private List<StyleBean> style;

    public List<AreaBean> getAreas() {
        return areas;
    }

    public void setAreas(List<AreaBean> areas) {
        this.areas = areas;
    }

    public int getAreaPre() {
        return areaPre;
    }

    public void setAreaPre(int areaPre) {
        this.areaPre = areaPre;
    }

    public List<StyleBean> getStyle() {
        return style;
    }

    public void setStyle(List<StyleBean> style) {
        this.style = style;
    }

    public List<OrderBean> getOrder() {
        return order;
    }

    public void setOrder(List<OrderBean> order) {
        this.order = order;
    }

    public int getAreaSelected() {
        return areaSelected;
    }

    public void setAreaSelected(int areaSelected) {
        this.areaSelected = areaSelected;
    }

    public int getStyleSelected() {
        return styleSelected;
    }

    public void setStyleSelected(int styleSelected) {
        this.styleSelected = styleSelected;
    }

    public int getStylePre() {
        return stylePre;
    }

    public void setStylePre(int stylePre) {
        this.stylePre = stylePre;
    }

    public void initAreas() {
        if (areas != null) {
            for (AreaBean areaBean : areas) {
                // getAllBC already inserts the all entry into the area's own list and returns that
                // same list, so setBc stores it back unchanged.
                areaBean.setBc(areaBean.getAllBC());
            }
        }
    }
    public void initStyles() {
        if (style != null) {
            StyleBean allStyleBean = new StyleBean();
            allStyleBean.setId(0);
            allStyleBean.setName("全部菜系");
            // Unlike initBC this does not look at the first entry, so each call prepends one more
            // all-styles entry; the list must also accept insertion.
            style.add(0, allStyleBean);
        }
    }
}
