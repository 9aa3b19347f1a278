/*
 * Serializable wrapper around a list of SearchSmartBean entries; the list is null until setList is
 * called, and getList returns the stored reference as given.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

public class SearchSmartDataBean implements Serializable{

    private static final long serialVersionUID = -2830062949168549881L;
	
	private List<SearchSmartBean> list;

	public List<SearchSmartBean> getList() {
		return list;
	}

	public void setList(List<SearchSmartBean> list) {
		this.list = list;
	}
	

}
