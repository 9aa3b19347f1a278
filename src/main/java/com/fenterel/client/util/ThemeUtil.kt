/*
 * Declares ThemeUtil as a singleton object that has no members.
 */
package com.fenterel.client.util

object ThemeUtil
