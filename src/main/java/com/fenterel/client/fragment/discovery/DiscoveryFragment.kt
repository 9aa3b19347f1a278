/*
 * Discovery page holding a non-swipeable ViewPager with two tabs, AttentionFragment and
 * RecommendFragment, linked to a ViewPagerTab indicator. Both children get this fragment as their
 * target, so they can check whether it is hidden. Each time the page becomes visible, it reapplies
 * the status bar. It also jumps to the tab named in the activity's dataForFragment bundle, if one
 * is present.
 */
package com.fenterel.client.fragment.discovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.fenterel.client.activity.MainActivity
import com.fenterel.client.base.BaseFragment
import com.fenterel.client.databinding.DiscoveryFragmentBinding
import com.fenterel.client.fragment.discovery.recommend.RecommendFragment
import com.fenterel.client.util.ViewUtil
import com.fenterel.client.util.track.MTrackId
import com.fenterel.client.widget.StatusBarCompat
import com.fenterel.client.widget.viewpager.ViewPagerTab

/**
 *@Description：发现模块
 */
class DiscoveryFragment : BaseFragment() {
    private lateinit var binding: DiscoveryFragmentBinding

    private lateinit var pagerAdapter: PagerAdapter

    /**
     * The tab index to show defaults to 1, the second tab (更多).
     */
    private var mSelection = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DiscoveryFragmentBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(hidden) {
            MTrackId.lastPageId = ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusBar()
        // A limit of 3 exceeds the two pages, so both stay alive once created.
        binding.discoveryViewPager.offscreenPageLimit = 3
        // Swiping is off, so pages change only through code, such as the linked tab strip.
        binding.discoveryViewPager.setEnableTouchScroll(false)
        ViewUtil.setViewPagerScroller(binding.discoveryViewPager)
        // Uses the manager that holds this fragment rather than a child manager. The adapter
        // forces it non-null, so this throws if the fragment is detached.
        pagerAdapter = PagerAdapter(fragmentManager)
        pagerAdapter.addFragment(AttentionFragment().also {
            it.setTargetFragment(this@DiscoveryFragment, 0)
        }, "关注")
        pagerAdapter.addFragment(RecommendFragment().also {
            it.setTargetFragment(this@DiscoveryFragment, 0)
        }, "更多")
        binding.discoveryViewPager.adapter = pagerAdapter
        binding.lineIndicatorTab.setViewPager(binding.discoveryViewPager)
        binding.lineIndicatorTab.setCurrentItem(mSelection)
    }

    /**
     * The order of addFragment calls sets page positions and tab titles, and only the current page
     * is resumed.
     */
    inner class PagerAdapter(fm: FragmentManager?)
        : FragmentPagerAdapter(fm!!, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), ViewPagerTab.IPagerTabAdapter {
        private val fragments = ArrayList<Pair<Fragment, String>>()

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(Pair(fragment, title))
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position].first
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getTabTitle(index: Int): String {
            return fragments[index].second
        }
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        initStatusBar()
        val dataForFragment = (activity as MainActivity).dataForFragment
        if (dataForFragment != null) {
            // Keeps the previous selection when the bundle has no selection key; e.g. selection=0
            // switches to the attention tab.
            mSelection = dataForFragment.getInt("selection", mSelection)
            binding.lineIndicatorTab.setCurrentItem(mSelection)
        }
    }

    private fun initStatusBar() {
        // Sizes the placeholder view to the status bar height so content starts below it.
        binding.statusBar.layoutParams.height = StatusBarCompat.getTopHeight(activity)
        StatusBarCompat.setStatusBarStyle(activity, StatusBarCompat.StatusBarStyle.WHITE_BLACK, true)
    }
}
