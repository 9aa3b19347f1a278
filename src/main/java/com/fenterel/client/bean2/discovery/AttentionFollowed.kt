/*
 * Declares a singleton object that has no members or state.
 */
package com.fenterel.client.bean2.discovery

object AttentionFollowed
