/*
 * Does nothing; it serves as the reserve-conflict dialog action when that dialog needs no
 * follow-up.
 */
package com.fenterel.client.pages.shopdetail

object ReserveConflictNoopAction : () -> Unit {
    override fun invoke() {
    }
}
