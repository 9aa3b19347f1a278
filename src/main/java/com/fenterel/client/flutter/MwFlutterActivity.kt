package com.fenterel.client.flutter

import com.idlefish.flutterboost.containers.FlutterBoostActivity

/**
 * The native host of every Flutter page that MwFlutterManager.toFlutterRoute opens.
 */
class MwFlutterActivity : FlutterBoostActivity()
