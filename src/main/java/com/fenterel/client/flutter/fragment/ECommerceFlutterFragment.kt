/*
 * Builds the Flutter fragment for route /eCommerce on a cached engine, adding no parameters or
 * listeners of its own.
 */
package com.fenterel.client.flutter.fragment

import com.idlefish.flutterboost.containers.FlutterBoostFragment

class ECommerceFlutterFragment : MwFlutterBoostFragment() {

    companion object {
        fun newInstance(): ECommerceFlutterFragment {
            return FlutterBoostFragment.CachedEngineFragmentBuilder(ECommerceFlutterFragment::class.java)
                    .url("/eCommerce")
                    .build()
        }
    }
}
