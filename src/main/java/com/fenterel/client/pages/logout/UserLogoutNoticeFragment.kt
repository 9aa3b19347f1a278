/*
 * Shows a notice screen whose submit button calls a callback set by the host through
 * clickLogoutListener. onCreateView fills the binding, and onViewCreated then wires the button, so
 * that order matters.
 */
package com.fenterel.client.pages.logout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenterel.client.base.BaseFragment
import com.fenterel.client.databinding.UserLogoutNoticeFragmentBinding

class UserLogoutNoticeFragment : BaseFragment() {

    private lateinit var binding: UserLogoutNoticeFragmentBinding
    /**
     * Read on each tap, so it can be set before or after the view exists; while null, taps do
     * nothing.
     */
    var clickLogoutListener: (()->Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and not attached; the fragment framework adds the returned root
        // itself.
        binding = UserLogoutNoticeFragmentBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.submitBtn.setOnClickListener {
            clickLogoutListener?.invoke()
        }
    }

}
