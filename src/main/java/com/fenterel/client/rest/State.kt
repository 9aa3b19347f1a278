/*
 * Two result states, SUCCESS and ERROR, carrying no extra data.
 */
package com.fenterel.client.rest

enum class State {
    SUCCESS, ERROR
}
