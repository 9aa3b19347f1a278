/*
 * Wraps a Response with one list of ProvinceBean under the name citys; the setter stores and the
 * getter returns that same list reference.
 */
package com.fenterel.client.bean;

import com.fenterel.client.bean2.Response;

import java.util.List;

public class UserCityBean extends Response {

    private static final long serialVersionUID = 1L;

    private List<ProvinceBean> citys;

    public List<ProvinceBean> getCitys() {
        return citys;
    }

    public void setCitys(List<ProvinceBean> citys) {
        this.citys = citys;
    }
}
