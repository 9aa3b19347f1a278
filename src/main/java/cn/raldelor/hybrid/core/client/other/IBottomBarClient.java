/*
 * Lets the host ask for the tab count and forward tab selection by index.
 */
package cn.raldelor.hybrid.core.client.other;

public interface IBottomBarClient {

    /**
     * tab选中事件
     */
    void index(int index);

    /**
     * tab 个数
     */
    int getTabCount();
}
