/*
 * Fragment version of the ViewModel base. The view comes from getLayoutBinding in onCreateView,
 * and the init hooks run in onViewCreated. The ViewModel is created only when it is first read.
 * EventBus registration is optional and is guarded against repeats.
 */
package com.fenterel.client.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import org.greenrobot.eventbus.EventBus

/**
 * 提供MVVM的基础
 */
abstract class BaseVMFragment<VM : AndroidViewModel> : BaseFragment(){
    //泛型声明viewmodel
    abstract fun getViewModel(): Class<VM>

    /**
     * Created on first read and then cached, so the owner from getOwner must be usable at that
     * moment; returning the activity there shares one ViewModel across its fragments.
     */
    protected val mViewModel: VM by lazy {//jetpack自带的viewmodel创建器在单页面中lazy类似于单例模式
        ViewModelProvider(getOwner()).get(getViewModel())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return getLayoutBinding(inflater,container)//fragment绑定方法进行赋值
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unregistering happens only in onDestroy, so a view rebuilt on the same fragment instance
        // comes back here already registered; the isRegistered check skips a second register.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this))EventBus.getDefault().register(this)
        initData()//在传入的applicationViewModel中进行数据变更，并进行初始化
        initView()
        initEvent()//一般设置点击事件
        initObserve()
    }

    abstract fun getLayoutBinding(inflater :LayoutInflater,container: ViewGroup?): View

    override fun onDestroy() {
        if (useEventBus())EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    //初始化默认
    protected open fun useEventBus(): Boolean {
        return false
    }

    open fun getOwner(owner: ViewModelStoreOwner = this) = owner

    abstract fun initView()

    open fun initData() {}

    open fun initEvent() {}

    open fun initObserve() {}
}
