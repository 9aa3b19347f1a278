/*
 * Carries an event type string together with an optional, nullable map of extra data.
 */
package com.fenterel.client.evnet

import java.util.HashMap

class RefreshEvent(val type:String, val map:HashMap<String,Any> ? = null) {

    companion object

}
