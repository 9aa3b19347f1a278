package com.fenterel.client.bean2;

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel;

import java.util.List;

/**
 * A row of the nearby shop list: a shop, or a strip of recommended malls or cook styles.
 */
public interface NearShopListItemBean extends ItemModel {

    /** 0 for a shop row, 1 for a strip of malls or cook styles. */
    default int getItemType() {
        return getViewType();
    }

    /** A shop row as the nearby list's reply holds it. */
    class ShopItemBean extends com.fenterel.client.bean2.ShopItemBean implements NearShopListItemBean {
    }

    /** The strip of recommended malls, put after the second shop. */
    class MallsBean implements NearShopListItemBean {
        private List<NearMallBean.NearMallInfoBean> nearMallList;

        public List<NearMallBean.NearMallInfoBean> getNearMallList() {
            return nearMallList;
        }

        public void setNearMallList(List<NearMallBean.NearMallInfoBean> nearMallList) {
            this.nearMallList = nearMallList;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    /** The strip of recommended cook styles, put after the fourth shop. */
    class CookStylesBean implements NearShopListItemBean {
        private List<FoodTypeBean> cookStyleList;

        public List<FoodTypeBean> getCookStyleList() {
            return cookStyleList;
        }

        public void setCookStyleList(List<FoodTypeBean> cookStyleList) {
            this.cookStyleList = cookStyleList;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }
}
