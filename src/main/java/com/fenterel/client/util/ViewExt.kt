package com.fenterel.client.util

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

// Visibility helpers for views (a null view is left alone), the login gates of views and lists'
// layout managers.

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

/** Visible when [show], otherwise gone. */
fun View?.visible(show: Boolean) {
    this?.visibility = if (show) View.VISIBLE else View.GONE
}

fun View?.gone() {
    this?.visibility = View.GONE
}

/** Gone when [gone], otherwise visible. */
fun View?.gone(gone: Boolean) {
    this?.visibility = if (gone) View.GONE else View.VISIBLE
}

@JvmName("visibleView")
fun visible(view: View?) = view.visible()

@JvmName("visibleViewIf")
fun visible(view: View?, show: Boolean) = view.visible(show)

@JvmName("goneView")
fun gone(view: View?) = view.gone()

@JvmName("goneViewIf")
fun gone(view: View?, gone: Boolean) = view.gone(gone)

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

/** Invisible (keeping its space) when [invisible], otherwise visible. */
fun View?.invisible(invisible: Boolean) {
    this?.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun View?.show() = visible()

fun View?.hide() = gone()

fun View?.showIf(show: Boolean) = visible(show)

fun View?.hideIf(hide: Boolean) = gone(hide)

fun View?.showView() = visible()

fun View?.hideView() = gone()

fun View?.setVisible(show: Boolean) = visible(show)

fun View.isDisplayed(): Boolean = visibility == View.VISIBLE

fun View.isLayoutVisible(): Boolean = visibility == View.VISIBLE

@get:JvmName("isViewVisible")
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

fun View.isVisible(): Boolean = visibility == View.VISIBLE

@JvmName("isVisibleView")
fun isVisible(view: View?): Boolean = view?.visibility == View.VISIBLE

val View.isGone: Boolean
    get() = visibility == View.GONE

/** Shows the text, or hides the view when there is none. */
fun setTextEmptyGone(textView: TextView?, text: CharSequence?) {
    if (textView == null) return
    textView.text = text
    textView.gone(text.isNullOrEmpty())
}

/** A linear layout manager in the given orientation (RecyclerView.VERTICAL or HORIZONTAL). */
fun RecyclerView.linearOrientation(orientation: Int) {
    layoutManager = LinearLayoutManager(context, orientation, false)
}

/** Two staggered vertical columns. */
fun RecyclerView.waterfall() {
    layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
}

/** Same as [login]: true when already signed in, false after signing in on the login screen. */
fun Context?.checkLogin(callback: (Boolean) -> Unit) = login(callback)

fun View?.checkLogin(callback: (Boolean) -> Unit) = login(callback)

/** Runs the block once a user is signed in, asking to sign in first when needed. */
fun View?.runWithLogin(block: () -> Unit) = login { block() }

/** Disposes an Rx stream when this activity or fragment is destroyed (see [Live]). */
fun <T> LifecycleOwner.live(): Live.LifecycleTransformer<T> = Live.bindLifecycle(this)
