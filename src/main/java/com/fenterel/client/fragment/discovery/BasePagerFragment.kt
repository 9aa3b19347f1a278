/*
 * Skips the base visibility callbacks while the target fragment is hidden; with no target set,
 * they run normally.
 */
package com.fenterel.client.fragment.discovery

import com.fenterel.client.base.BaseFragment

open class BasePagerFragment : BaseFragment() {
    override fun fragmentVisible() {
        if(targetFragment?.isHidden?:false) {
            return
        }
        super.fragmentVisible()
    }

    override fun fragmentInvisible() {
        if(targetFragment?.isHidden?:false) {
            return
        }
        super.fragmentInvisible()
    }
}
