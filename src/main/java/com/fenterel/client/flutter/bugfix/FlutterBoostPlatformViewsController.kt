/*
 * Extends Flutter's platform views controller to remember the FlutterView it is attached to. With
 * that reference, detachFromView skips the parent's detach when nothing is attached, and
 * removePlatformViewWrappers can strip leftover platform view containers from that view.
 * MwFlutterEngineProvider builds its engines with this controller.
 */
package com.fenterel.client.flutter.bugfix

import android.view.View
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.mutatorsstack.FlutterMutatorView
import io.flutter.plugin.platform.PlatformViewsController

class FlutterBoostPlatformViewsController: PlatformViewsController() {

    private var flutterView: FlutterView? = null

    override fun attachToView(newFlutterView: FlutterView) {
        super.attachToView(newFlutterView)

        // Stored after the parent attach succeeds; removePlatformViewWrappers and detachFromView
        // both read it.
        flutterView = newFlutterView
    }

    override fun detachFromView() {
        if (flutterView == null) {
            // 未 attach 时无需执行父类的 detach
            return
        }
        super.detachFromView()

        flutterView = null
    }

    fun removePlatformViewWrappers() {
        val flutterView = this.flutterView
        if (flutterView != null) {
            // Matching children are collected first and removed afterwards, because removing them
            // inside the index loop would shift later children down and skip some.
            val result = mutableListOf<View>()

            for (i in 0 until flutterView.childCount) {
                val childAt = flutterView.getChildAt(i)

                // Matching is by a substring of the runtime class name, so any child class whose
                // name contains "PlatformViewWrapper" is removed too.
                val canonicalName = childAt::class.java.name

                if (canonicalName.contains("PlatformViewWrapper") || childAt is FlutterMutatorView) {
                    result.add(childAt)
                }
            }

            if (result.isNotEmpty()) {
                for (removeView in result) {
                    flutterView.removeView(removeView)
                }
            }
        }
    }
}
