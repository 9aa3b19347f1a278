package com.fenterel.client.evnet;

/**
 * 加载图片，用于分享，幸运转盘
 */
public class JsShareLoadImageEvent {
}
