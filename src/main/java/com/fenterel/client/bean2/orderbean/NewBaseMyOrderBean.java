/*
 * Abstract serializable order base whose concrete subtype is chosen during Gson parsing by
 * NewBaseMyOrderBeanJsonAdaper.
 */
package com.fenterel.client.bean2.orderbean;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

@JsonAdapter(NewBaseMyOrderBeanJsonAdaper.class)
public abstract class NewBaseMyOrderBean implements Serializable {

	public abstract int getTypeMethod() ;
}
