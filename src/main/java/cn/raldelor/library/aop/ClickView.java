/*
 * Mutable description of one clicked view, filled field by field by AopHelper.clickActivityView
 * and printed by toString. Fields and constructor are package-private, so code outside this
 * package only reads the values through the getters.
 */
package cn.raldelor.library.aop;

import cn.raldelor.library.track.ViewClickEvent;

/**
 * Aspect 点击元素
 */
public class ClickView {

    /**
     * e.g. TextView
     */
    String simpleName;
    /**
     * e.g. tv_text
     */
    String idName;
    /**
     * view path
     */
    String viewTree;
    /**
     * e.g. 点击此处做点什么
     */
    String text;
    /**
     * view的properties事件属性
     */
    ViewClickEvent properties;
    /**
     * view tree 层数
     */
    int level = 0;
    /**
     * view 标记list中index
     */
    int indexInList = -1;
    /**
     * 在parent中的index位置
     */
    int index = 0;

    /**
     * Resets the reference fields to null. The int fields keep their initialisers: indexInList -1
     * means not in a list, and index stays 0 until set.
     */
    ClickView() {
        simpleName = null;
        idName = null;
        text = null;
        properties = null;
        viewTree = null;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getViewTree() {
        return viewTree;
    }

    public void setViewTree(String viewTree) {
        this.viewTree = viewTree;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ViewClickEvent getProperties() {
        return properties;
    }

    public void setProperties(ViewClickEvent properties) {
        this.properties = properties;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIndexInList() {
        return indexInList;
    }

    public void setIndexInList(int indexInList) {
        this.indexInList = indexInList;
    }

    public int getIndex() {
        return index;
    }

    /**
     * clickActivityView passes -1 here when the view is the only child of its parent.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        // Used for the debug log in clickActivityView; properties prints through ViewClickEvent's
        // own toString.
        return "ClickView{" +
                "simpleName='" + simpleName + '\'' +
                ", idName='" + idName + '\'' +
                ", viewTree='" + viewTree + '\'' +
                ", text='" + text + '\'' +
                ", properties=" + properties +
                ", level=" + level +
                ", indexInList=" + indexInList +
                ", index=" + index +
                '}';
    }
}
