package com.fenterel.client.pages.logout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenterel.client.R
import com.fenterel.client.base.BaseFragment

/**
 * Last screen of account cancellation: tells the user the account is closed; the button closes
 * the page.
 */
class UserLogoutCompleteFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.user_logout_complete_fragment, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.submitBtn)?.setOnClickListener {
            activity?.finish()
        }
    }

}
