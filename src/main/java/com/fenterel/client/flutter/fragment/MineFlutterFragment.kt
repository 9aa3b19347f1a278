/*
 * Hosts the Flutter "/mine" page on a cached engine and keeps user info in sync in both
 * directions. When Flutter sends "updateUserInfoEvent", the JSON in its "updateUserInfo" argument
 * is parsed into a UserBean and stored through UserUtil2. When a JNUserInfoUpdateEvent is posted
 * on EventBus, the fragment asks Flutter to refresh with "refreshMineUserInfoEvent". Both
 * subscriptions are set up in onViewCreated and torn down in onDestroy.
 */
package com.fenterel.client.flutter.fragment

import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.idlefish.flutterboost.EventListener
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.ListenerRemover
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.fenterel.client.bean2.UserBean
import com.fenterel.client.evnet.JNUserInfoUpdateEvent
import com.fenterel.client.flutter.FlutterEventManager
import com.fenterel.client.util.UserUtil2

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFlutterFragment : MwFlutterBoostFragment(), EventListener {

    companion object {

        fun newInstance(): MineFlutterFragment {
            return FlutterBoostFragment.CachedEngineFragmentBuilder(MineFlutterFragment::class.java)
                .url("/mine")
                .build()
        }
    }

    private var mMineRemover: ListenerRemover? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removes any listener left from an earlier view creation, so recreating the view on the
        // same instance does not leave two Flutter listeners attached.
        mMineRemover?.remove()
        mMineRemover = FlutterBoost.instance().addEventListener("updateUserInfoEvent", this)
        // onViewCreated can run more than once per instance, while onDestroy, which unregisters,
        // runs once. EventBus throws on a second registration of the same subscriber, so the check
        // is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mMineRemover?.remove()
        EventBus.getDefault().unregister(this)
    }

    override fun onEvent(key: String?, args: MutableMap<String, Any>?) {
        if (args == null) {
            return
        }
        val userChanged = args["updateUserInfo"] as String
        val user = Gson().fromJson(userChanged, UserBean::class.java)
        UserUtil2.setUser(user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: JNUserInfoUpdateEvent) {
        FlutterEventManager.send("refreshMineUserInfoEvent")
    }
}
