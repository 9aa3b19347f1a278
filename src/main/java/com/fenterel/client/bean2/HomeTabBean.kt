/*
 * Holds a single title string as a Java-serializable value with data-class equality.
 */
package com.fenterel.client.bean2

import java.io.Serializable

data class HomeTabBean(val title: String): Serializable
