/*
 * Interface with no constants, holding only an empty source-retained annotation, Type.
 */
package com.fenterel.client.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 店铺列表来源
 */
public interface ShopListFromWay {

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {

    }
}
