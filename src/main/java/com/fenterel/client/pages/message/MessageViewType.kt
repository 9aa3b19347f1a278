/*
 * Declares an empty singleton object in the message package, with no members.
 */
package com.fenterel.client.pages.message

object MessageViewType
