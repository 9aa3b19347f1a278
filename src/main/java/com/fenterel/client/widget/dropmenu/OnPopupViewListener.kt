/*
 * Receives the position before and after the popup opens, and before and after it closes.
 */
package com.fenterel.client.widget.dropmenu

interface OnPopupViewListener {

    fun onOpen(postition: Int)

    fun onOpened(postition: Int)

    fun onDismiss(postition: Int)

    fun onDismissed(postition: Int)
}
