/*
 * Declares an empty ViewPager2Helper class with no members.
 */
package com.fenterel.client.widget.viewpager

class ViewPager2Helper {
}
