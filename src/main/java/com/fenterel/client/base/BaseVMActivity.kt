/*
 * Base activity that sets the content view, gets a ViewModel of the class named by getViewModel
 * from the owner returned by getOwner, and then runs the init hooks in a fixed order. Subclasses
 * can also opt in to EventBus registration for the activity's whole lifetime.
 */
package com.fenterel.client.base

import android.os.Bundle
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import org.greenrobot.eventbus.EventBus

/**
 * 提供MVVM的基础
 */
abstract class BaseVMActivity< VM: AndroidViewModel> : BaseActivity() {
    //泛型声明viewmodel
    abstract fun getViewModel(): Class<VM>

    protected lateinit var mViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (useEventBus()) EventBus.getDefault().register(this)
        setContentView(getLayoutBinding())//获取视图保存为binding，setcontentview
        // This runs after setContentView and before every hook, so the hooks can use mViewModel;
        // reading it earlier throws because it is lateinit.
        mViewModel = ViewModelProvider(getOwner()).get(getViewModel())//布局进行viewmodel初始化
        initData()//在传入的applicationViewModel中进行数据变更，并进行初始化
        initView()
        initEvent()//一般设置点击事件
        initObserve()
    }

    //初始化默认
    protected open fun useEventBus(): Boolean {
        return false
    }

    abstract fun getLayoutBinding(): View//activity获取布局方法

    open fun getOwner(owner: ViewModelStoreOwner = this) = owner

    abstract fun initView()

    open fun initData() {}

    open fun initEvent() {}

    open fun initObserve() {}

    override fun onDestroy() {
        // This repeats the registration check, so useEventBus must return the same value every
        // time it is called.
        if (useEventBus()) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
