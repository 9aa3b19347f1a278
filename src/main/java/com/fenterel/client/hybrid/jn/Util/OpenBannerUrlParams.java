/*
 * Holds the inputs for open_banner_url. url is both the page to open and the share link, imgUrl
 * becomes the share thumbnail URL, and activityTitle is passed to HybridActivity.launch.
 */
package com.fenterel.client.hybrid.jn.Util;

import java.io.Serializable;

/**
 * 打开 Banner 中 url 的参数
 */

public class OpenBannerUrlParams implements Serializable {

	private static final long serialVersionUID = 5515964978893356139L;
	
	private String url;
	private String imgUrl;
	private String shareTitle;
	private String shareDescription;
	private String activityTitle;
	
	public String getUrl() {
		return url;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public String getShareDescription() {
		return shareDescription;
	}
	public String getActivityTitle() {
		return activityTitle;
	}
}
