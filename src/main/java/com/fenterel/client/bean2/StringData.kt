/*
 * Wraps a single message string; Serializable so it travels as one value.
 */
package com.fenterel.client.bean2

import java.io.Serializable

data class StringData(
  val msg: String,
): Serializable
