/*
 * Hosts the Flutter page at route /special on a cached engine and keeps a native back-to-top
 * control in step with it. getUrlParams supplies the page's start parameters. onViewCreated
 * subscribes to flutterScrollSyncEvent and hands a new FlutterViewBackTopDriver to MainActivity's
 * bottom bar. onEvent then forwards each scroll-sync event to that driver until onDestroy
 * unsubscribes and drops it.
 */
package com.fenterel.client.flutter.fragment

import android.os.Bundle
import android.view.View

import com.idlefish.flutterboost.EventListener
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.ListenerRemover
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.fenterel.client.activity.MainActivity
import com.fenterel.client.bean2.CityConfigBean
import com.fenterel.client.flutter.MwFlutterManager
import com.fenterel.client.widget.FlutterViewBackTopDriver

import io.flutter.embedding.android.RenderMode

class DiscoverFlutterFragment : MwFlutterBoostFragment(), EventListener {

    companion object {
        fun newInstance(): DiscoverFlutterFragment {
            return FlutterBoostFragment.CachedEngineFragmentBuilder(DiscoverFlutterFragment::class.java)
                    .url("/special")
                    .renderMode(RenderMode.texture)
                    .build()
        }
    }

    /**
     * Created in onViewCreated and null again after onDestroy, so onEvent's safe call does nothing
     * outside that span.
     */
    private var mFlutterViewBackTopDriver: FlutterViewBackTopDriver? = null
    private var mScrollRemover: ListenerRemover? = null

    override fun getUrlParams(): MutableMap<String, Any> {
        val putMap = hashMapOf<String, Any>()
        putMap.put("headParams", MwFlutterManager.getHeadCommonParams())
        putMap.put("pageType", 2)
        val cityBean = CityConfigBean.onReadCache()
        // Falls back to 0 when no city config is cached.
        putMap.put("specialId", cityBean?.postId ?: 0)
        return putMap
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removes any earlier subscription first, so a recreated view does not leave two listeners
        // receiving each event.
        mScrollRemover?.remove()
        mScrollRemover = FlutterBoost.instance().addEventListener("flutterScrollSyncEvent", this@DiscoverFlutterFragment)
        mFlutterViewBackTopDriver = FlutterViewBackTopDriver()
        // The cast throws unless the host activity is MainActivity.
        val spActivity: MainActivity = requireActivity() as MainActivity
        spActivity.bottomBar.setOutOfPage(1, mFlutterViewBackTopDriver)
    }

    override fun onDestroy() {
        super.onDestroy()
        mScrollRemover?.remove()
        mFlutterViewBackTopDriver = null
    }

    // Scroll sync from Flutter: toggles the back-to-top button for the special page
    override fun onEvent(key: String?, args: MutableMap<String, Any>?) {
        // Events for other pages are ignored. A missing or wrongly typed pageName or
        // isShowTopButton makes its cast throw.
        args?.let { map ->
            val pageName = map["pageName"] as String
            val isShowTopButton = map["isShowTopButton"] as Boolean

            if (pageName == "special") {
                mFlutterViewBackTopDriver?.changeOutOfPage(isShowTopButton)
            }
        }
    }
}
