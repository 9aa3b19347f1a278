/*
 * Supplies the Flutter host with an engine that uses FlutterBoostPlatformViewsController in place
 * of the default controller.
 */
package com.fenterel.client.flutter.bugfix

import android.content.Context
import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterEngineProvider
import io.flutter.embedding.engine.FlutterEngine

class MwFlutterEngineProvider: FlutterEngineProvider {
    override fun provideFlutterEngine(context: Context): FlutterEngine {

        // 使用 FlutterBoostPlatformViewsController 替代默认的 PlatformViewsController
        val mwPlatformViewsController = FlutterBoostPlatformViewsController()

        val flutterJNI = FlutterInjector.instance().flutterJNIFactory.provideFlutterJNI()

        // The arguments are: the default loader (null), the injector's JNI, the custom controller,
        // no extra Dart VM arguments, automatic plugin registration, and no waiting for
        // restoration data.
        return FlutterEngine(
                context,
                null,
                flutterJNI,
                mwPlatformViewsController,
                null,
                true,
                false
        )
    }
}
