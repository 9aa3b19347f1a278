/*
 * Shows the orders that block account cancellation in a vertical list, plus a line with the
 * customer service phone. The orders arrive as a JSON string in the fragment arguments under
 * ARGS_KEY and are parsed after the list and its adapter are set up.
 */
package com.fenterel.client.pages.logout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.fenterel.client.base.BaseFragment
import com.fenterel.client.bean2.UserCenterBean
import com.fenterel.client.bean2.orderbean.NewBaseMyOrderBean
import com.fenterel.client.databinding.UserLogoutFailedFragmentBinding

class UserLogoutFailedFragment : BaseFragment() {

    private lateinit var binding: UserLogoutFailedFragmentBinding

    private val mList = ArrayList<NewBaseMyOrderBean>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the fragment manager attaches the returned root.
        binding = UserLogoutFailedFragmentBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first so the adapter exists when initData notifies it.
        initView()
        initData()
    }

    private fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = UserLogoutFailedOrderAdapter(mList)
        //当前服务电话
        binding.mTvTips.text = "如对以上内容有疑问，请联系客服 ${UserCenterBean.getCustomerServicePhone()}"
    }

    private fun initData() {
        arguments?.getString(ARGS_KEY)?.let {
            // OrderListTypeToken supplies the generic ArrayList element type that Gson needs to
            // build NewBaseMyOrderBean items.
            val list = Gson().fromJson<ArrayList<NewBaseMyOrderBean>>(it, OrderListTypeToken().type)
            mList.addAll(list)
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    companion object {
        val ARGS_KEY = "orderListJson"
    }

}
