/*
 * Base class for Flutter page fragments that manages engine attachment and cleans up view and
 * activity references on teardown. Before a new view is created, a top container of another kind
 * is detached from the engine. When the view is destroyed, this fragment detaches itself and
 * removes its view from the parent. On destroy it runs the project's leak helpers against the
 * activity and view. Exceptions in both teardown steps are swallowed so the super calls still run.
 */
package com.fenterel.client.flutter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.idlefish.flutterboost.containers.FlutterContainerManager
import com.fenterel.client.util.FixMemLeak
import com.fenterel.client.util.GestureDetectorMemoryFix

/**
 *  flutter 页面 fragment 基类
 */
open class MwFlutterBoostFragment : FlutterBoostFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //  如果 topFlutterContainer 非 MwFlutterBoostFragment 则 detach 该容器
        val topFlutterContainer = FlutterContainerManager.instance().topContainer
        // Containers of this class are skipped here because they detach themselves in
        // onDestroyView.
        if (topFlutterContainer != null
            && topFlutterContainer !is MwFlutterBoostFragment) {
            topFlutterContainer.detachFromEngineIfNeeded()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        try {
            this.detachFromEngineIfNeeded()
            val view = this.view
            if (view != null && view.parent != null) {
                val parent = view.parent
                val viewGroup = if (parent is ViewGroup) {
                    parent
                } else {
                    null
                }
                viewGroup?.removeView(view)
            }
        } catch (e: Exception) {

        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        try {
            activity?.let {
                FixMemLeak.fixLeak(it)
                GestureDetectorMemoryFix.fixDecorViewPressGestureDetectorLeak(it)
                view?.let { v ->
                    GestureDetectorMemoryFix.clearViewTouchListeners(v)
                }
            }
        } catch (e: Exception) {

        }
        super.onDestroy()
    }

}
