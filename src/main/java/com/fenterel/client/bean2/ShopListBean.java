/*
 * Holds one page of shop search results plus related lists, and implements ItemModel with view
 * type 5. The full shops list is the source. setExpandShops copies either all of it or at most its
 * first 10 items into the separate shopList, which getShopsList exposes. isShowMoreBtn reports
 * whether folding would hide any shops. setShops does not refresh shopList, so setExpandShops must
 * be called after the shops change.
 */
package com.fenterel.client.bean2;

import com.fenterel.client.entity.CollectInfoEntity;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店列表数据实体
 */
public class ShopListBean implements Serializable, ItemModel {

    private static final long serialVersionUID = 1L;

    private RecommendInfoVo recommendInfo;
    private SearchInfoVo searchInfo;
    ArrayList<NearMallBean.NearMallInfoBean> mallInfo;
    private int nextPage;
    private int total;
    /**
     * This starts as an empty list, but setShops can replace it with any list. shopList is then
     * stale until setExpandShops runs again.
     */
    private List<ShopItemBean> shops = new ArrayList<ShopItemBean>();
    // 最近门店
    private List<CollectInfoEntity> collectList;
    /**
     * This list is final and only changed by setExpandShops. getShopsList returns this same live
     * object, so callers see it refill on each toggle.
     */
    private final List<ShopItemBean> shopList = new ArrayList<>();
    private boolean expand;

    public RecommendInfoVo getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(RecommendInfoVo recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public SearchInfoVo getSearchInfo() {
        return searchInfo;
    }

    public void setSearchInfo(SearchInfoVo searchInfo) {
        this.searchInfo = searchInfo;
    }

    public ArrayList<NearMallBean.NearMallInfoBean> getMallInfo() {
        return mallInfo;
    }

    public void setMallInfo(ArrayList<NearMallBean.NearMallInfoBean> mallInfo) {
        this.mallInfo = mallInfo;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ShopItemBean> getShops() {
        return shops;
    }

    public void setShops(List<ShopItemBean> shops) {
        this.shops = shops;
    }

    public List<ShopItemBean> getShopsList() {
        return shopList;
    }

    /**
     * 设置门店列表展开/折叠
     */
    public boolean isExpandShops() {
        return expand;
    }

    public void setExpandShops(boolean expandShops) {
        // With no shops, this returns early, leaving both expand and shopList untouched.
        if (!isShowShops()) {
            return;
        }
        this.expand = expandShops;
        int count = getShops().size();
        // 折叠时最多展示10家门店
        int showCount = count > 10 && !expandShops ? 10 : count;
        shopList.clear();
        // subList returns a view of shops, and addAll copies its items into shopList. Later edits
        // to shops therefore do not reach shopList.
        shopList.addAll(getShops().subList(0, showCount));
    }

    public boolean isShowShops() {
        return !ListUtils.listIsEmpty(getShops());
    }

    public boolean isShowMoreBtn() {
        boolean isShowShops = isShowShops();
        if (!isShowShops) {
            return false;
        } else {
            // The button appears only when there are more than 10 shops, the same limit that
            // setExpandShops folds to.
            return getShops().size() > 10;
        }
    }

    @Override
    public int getViewType() {
        // The multi-type adapter gets view type 5 for this bean, distinct from the 0 that
        // ShopItemBean returns.
        return 5;
    }

    public List<CollectInfoEntity> getCollectList() {
        return collectList;
    }

    public void setCollectList(List<CollectInfoEntity> collectList) {
        this.collectList = collectList;
    }
}
