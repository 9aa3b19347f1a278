/*
 * Carries a channel name and an optional key-value payload from Flutter to native code.
 */
package com.fenterel.client.flutter.event

data class FlutterToNativeEvent(val flutterChannel: String, val map: Map<String, Any>? = null)
