package com.fenterel.client.bean2;

import java.io.Serializable;
import com.fenterel.client.bean2.orderbean.NewBaseMyOrderBean;

import java.util.List;

/**
 * Reply of user/logoutinfo: the orders that keep the account from being closed; none means it may be closed.
 */
public class UserLogoutBean implements Serializable {
    private List<NewBaseMyOrderBean> orderList;

    public List<NewBaseMyOrderBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<NewBaseMyOrderBean> orderList) {
        this.orderList = orderList;
    }
}
