/*
 * Holds the name that set_view_name registers for the current container through
 * JSBridge.setPageName.
 */
package com.fenterel.client.hybrid.jn.Util;

import java.io.Serializable;

/**
 * 页面命名
 */

public class SetViewNameParams implements Serializable {

	private static final long serialVersionUID = -3283466793747075253L;
	
	private String name;
	public String getName() {
		return name;
	}
}
