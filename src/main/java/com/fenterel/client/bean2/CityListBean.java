/*
 * Serializable holder for a city list: one CityBean in at, plus the topic and hot lists, each read
 * and set through plain accessors.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

public class CityListBean implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -311822731308093574L;
	private CityBean at;
	private List<CityBean> topic;
	private List<CityBean> hot;
	public CityBean getAt() {
		return at;
	}
	public void setAt(CityBean at) {
		this.at = at;
	}
	public List<CityBean> getTopic() {
		return topic;
	}
	public void setTopic(List<CityBean> topic) {
		this.topic = topic;
	}
	public List<CityBean> getHot() {
		return hot;
	}
	public void setHot(List<CityBean> hot) {
		this.hot = hot;
	}
	

}
