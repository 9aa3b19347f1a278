/*
 * Declares a fragment that adds nothing to BaseFragment.
 */
package com.fenterel.client.fragment

import com.fenterel.client.base.BaseFragment

class VideoPlayerFragment : BaseFragment()
