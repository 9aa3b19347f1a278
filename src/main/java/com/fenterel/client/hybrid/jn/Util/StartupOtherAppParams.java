/*
 * Parameters for startup_other_app: url is opened first, and packageName builds a market details
 * link that is used only when opening url throws.
 */
package com.fenterel.client.hybrid.jn.Util;

import java.io.Serializable;

/**
 * 启动other app
 */

public class StartupOtherAppParams implements Serializable {

	private static final long serialVersionUID = -7403741191759744228L;
	
	private String url;
	private String packageName;
	
	public String getUrl() {
		return url;
	}
	public String getPackageName() {
		return packageName;
	}
}
