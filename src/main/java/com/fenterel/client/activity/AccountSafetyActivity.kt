/*
 * Shows the account safety screen, registered with ARouter under /setting/account_safety: onCreate
 * inflates the binding and sets it as content, then initView wires the toolbar back arrow to
 * onBackPressed and the logoff button to navigation toward /user/logout.
 */
package com.fenterel.client.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.databinding.AccountSaftyActivityBinding

@Route(path = "/setting/account_safety", name = "账户安全页面")
class AccountSafetyActivity : BaseActivity() {
    private lateinit var binding: AccountSaftyActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountSaftyActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run after binding is assigned, because reading the lateinit property before that
        // throws.
        initView()
    }

    private fun initView() {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.logoff.setOnClickListener {
            ARouter.getInstance().build("/user/logout")
                .navigation(this)
        }
    }


}
