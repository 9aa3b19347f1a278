/*
 * Keeps registered containers in registration order alongside their page names, two parallel lists
 * that must stay the same length and index-aligned.
 */
package com.fenterel.client.hybrid.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 页面管理类
 * 作用在于管理当前的容器堆栈
 */
public class PageManager {

    /**
     * 容器
     */
    private List<IContainer> containers = new ArrayList<>();

    /**
     * 每个页面的名称，与containers按下标一一对应
     */
    private List<String> pageNames = new ArrayList<>();

    /**
     * An already present container only gets its name replaced and keeps its position.
     */
    public void put(IContainer container, String pageName) {
        int index = containers.indexOf(container);
        if (index >= 0) {
            pageNames.set(index, pageName);
            return;
        }
        containers.add(container);
        pageNames.add(pageName);
    }

    public void remove(IContainer container) {
        int index = containers.indexOf(container);
        if (index < 0 || index >= containers.size()) {
            return;
        }

        containers.remove(index);
        pageNames.remove(index);
    }

    public boolean containt(String pageName) {
        return pageNames.contains(pageName);
    }

    /**
     * Returns a live subList view from the first page with that name to the newest, inclusive; for
     * names [a, b, c], "b" yields the containers of b and c.
     */
    public List<IContainer> getAboveContainer(String pageName) {
        int index = pageNames.indexOf(pageName);
        int size = pageNames.size();
        if (index < 0 || index >= size) {
            return Collections.emptyList();
        }

        return containers.subList(index, size);
    }
}
