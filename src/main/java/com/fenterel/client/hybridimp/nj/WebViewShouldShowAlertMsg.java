package com.fenterel.client.hybridimp.nj;

/**
 * webview_should_showAlert 推送的数据（messageType、messageInfo），与旧版H5桥的同名消息一致
 */
public class WebViewShouldShowAlertMsg extends com.fenterel.client.hybrid.nj.WebViewShouldShowAlertMsg {
}
