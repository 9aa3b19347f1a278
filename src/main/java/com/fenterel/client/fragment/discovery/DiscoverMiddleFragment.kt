/*
 * Hosts two child pages in one frame and shows one at a time, chosen by the stored mshOpen flag:
 * index 0 is a DiscoveryFragment and index 1 a DiscoverFlutterFragment. Children are first looked
 * up by tag in the activity's fragment manager, so instances restored after recreation are reused
 * instead of duplicated. changeFragment hides the current child and shows or adds the chosen one.
 * onHiddenChanged mirrors this page's visibility onto that child and swaps children if the flag
 * changed while the page was away.
 */
package com.fenterel.client.fragment.discovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.fenterel.client.R
import com.fenterel.client.base.BaseFragment
import com.fenterel.client.flutter.fragment.DiscoverFlutterFragment
import com.fenterel.client.util.sharedPreference.SpManager

class DiscoverMiddleFragment : BaseFragment() {
    private val mFragmentList = mutableListOf<Fragment>()
    private var mShowFragment: Fragment? = null
    private var isOpenMsh = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_discover_middle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fm = requireActivity().supportFragmentManager
        mFragmentList.add(fm.findFragmentByTag("discover_middle_0") ?: DiscoveryFragment())
        mFragmentList.add(fm.findFragmentByTag("discover_middle_1") ?: DiscoverFlutterFragment.newInstance())
        // Recovers which child was showing before recreation; it is null on first creation, so
        // changeFragment then has nothing to hide.
        mShowFragment = mFragmentList.firstOrNull { it.isAdded && !it.isHidden }
        isOpenMsh = SpManager.mshOpen
        changeFragment(if (isOpenMsh) 1 else 0)
    }

    private fun changeFragment(index: Int) {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        if (mShowFragment != null) {
            transaction.hide(mShowFragment!!)
        }
        val fragment = mFragmentList[index]
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            // The tag matches the lookup in onViewCreated, e.g. index 1 gives discover_middle_1.
            transaction.add(R.id.mFrameLayout, fragment, "discover_middle_$index")
        }
        mShowFragment = fragment
        // The state-loss-tolerant commit lets swaps run even after state was saved, but such a
        // change may not survive a restore.
        transaction.commitAllowingStateLoss()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mShowFragment?.let {
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            if (hidden) {
                transaction.hide(it)
            } else {
                transaction.show(it)
            }
            transaction.commitAllowingStateLoss()
        }
        // The flag is re-read whenever this page becomes visible, and the child is swapped only
        // when it flipped.
        val newIsOpen = SpManager.mshOpen
        if (!hidden && isOpenMsh != newIsOpen) {
            isOpenMsh = newIsOpen
            changeFragment(if (isOpenMsh) 1 else 0)
        }
    }
}
