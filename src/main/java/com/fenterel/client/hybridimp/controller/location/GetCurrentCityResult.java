package com.fenterel.client.hybridimp.controller.location;

import java.io.Serializable;

/**
 * 当前城市
 */
public class GetCurrentCityResult implements Serializable {
    private String cityname;
    private int cityid;

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }
}
