/*
 * Holds a named size total together with its nested child size trees.
 */
package com.gu.toolargetool

data class SizeTree(val key: String, val totalSize: Int, val subTrees: List<SizeTree>)
