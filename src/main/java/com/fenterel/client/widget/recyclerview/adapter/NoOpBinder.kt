package com.fenterel.client.widget.recyclerview.adapter

import android.view.View

/**
 * A binder that ignores the view, item and position.
 */
object NoOpBinder1 : (View, Any?, Int) -> Unit {
    override fun invoke(p1: View, p2: Any?, p3: Int) {
        return
    }
}
