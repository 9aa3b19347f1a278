/*
 * Value bean pairing a name and a sort number with an operate id; equals and hashCode both cover
 * all three fields, so it can key hash maps and sets by value.
 */
package com.fenterel.client.bean2.home;

import java.io.Serializable;
import java.util.Objects;

public class SortBean implements Serializable {

    private int operateId;
    private String name;
    private int sort;

    /**
     * operateId is left at 0 here, so a bean built this way only equals a three-argument one that
     * was given operateId 0.
     */
    public SortBean(String name, int sort) {
        this.name = name;
        this.sort = sort;
    }

    public SortBean(String name, int sort, int operateId) {
        this.name = name;
        this.sort = sort;
        this.operateId = operateId;
    }

    public int getOperateId() {
        return operateId;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }

    public int getSort() {
        return sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SortBean)) return false;
        SortBean sortBean = (SortBean) o;
        // Names compare with Objects.equals, so two null names match; the instanceof test lets
        // subclass instances compare equal too.
        return getOperateId() == sortBean.getOperateId() &&
                getSort() == sortBean.getSort() &&
                Objects.equals(getName(), sortBean.getName());
    }

    @Override
    public int hashCode() {
        return Objects.hash(operateId, name, sort);
    }

    @Override
    public String toString() {
        return "SortBean{" +
                "operateId=" + operateId +
                ", name='" + name + '\'' +
                ", sort=" + sort +
                '}';
    }

    /**
     * Nested class with no members.
     */
    public static class ModuleName {

    }
}
