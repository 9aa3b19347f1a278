package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * Reply of app/location: the served city at the located position.
 */
public class LocCityBean implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
