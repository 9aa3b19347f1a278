package com.fenterel.client.util.richText

/**
 * Declares no members, and its companion object is empty as well.
 */
class RichTextUtil {

    companion object
}
