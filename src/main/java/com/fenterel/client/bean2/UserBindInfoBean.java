/*
 * Serializable holder for three values read from outside: the int needBand, a bindTip text and a
 * bindLink. It has plain accessors and no logic of its own.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

public class UserBindInfoBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies compatible when the class changes in
	 * compatible ways.
	 */
	private static final long serialVersionUID = 4574665719013872734L;
	private int needBand;
	private String bindTip;
	private String bindLink;
	public int getNeedBand() {
		return needBand;
	}
	public void setNeedBand(int needBand) {
		this.needBand = needBand;
	}
	public String getBindTip() {
		return bindTip;
	}
	public void setBindTip(String bindTip) {
		this.bindTip = bindTip;
	}
	public String getBindLink() {
		return bindLink;
	}
	public void setBindLink(String bindLink) {
		this.bindLink = bindLink;
	}


}
