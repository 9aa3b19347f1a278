/*
 * Declares a class and companion object that hold no members or state.
 */
package com.fenterel.client.util.fragment

class FragmentUtil
{
    companion object
    {
    }
}
