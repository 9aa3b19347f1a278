/*
 * A binder that does nothing, for places where a binder lambda is required.
 */
package com.fenterel.client.widget.recyclerview.adapter

import android.view.View

object NoOpBinder : (View, Any?, Int) -> Unit {
    override fun invoke(view: View, item: Any?, position: Int) {
        return
    }
}
