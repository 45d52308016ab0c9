/*
 * Supplies a base fragment that creates its view binding and its view model by reading the
 * concrete subclass's generic type arguments through reflection. onCreateView inflates and stores
 * the binding. onViewCreated then wires back handling, styles the status bar, observes the view
 * model's loading and error streams, and calls initView, initObserve and initData in that order.
 * The binding exists only between onCreateView and onDestroyView. Loading calls are passed on only
 * when the host activity is a ShyBaseActivity.
 */
package com.dorvetor.tybase.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.dorvetor.tybase.R
import com.dorvetor.tybase.utils.StatusBarHelper
import com.dorvetor.tybase.utils.popBackStack
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.vm.BaseViewModel
import java.lang.reflect.ParameterizedType
import unnamed.CollectionUtils
import unnamed.RootViewHolder

/**
 *  带status反馈Base类
 */
abstract class ShyBaseFragment<VB : RootViewHolder, VM : BaseViewModel>(@LayoutRes layoutId: Int = 0) : Fragment(layoutId) {

    // 通过泛型参数反射创建 ViewModel
    val viewModel: VM by lazy(LazyThreadSafetyMode.NONE) {
        // Index 1 is VM. This only works when the concrete class extends ShyBaseFragment directly
        // with real type arguments; otherwise the cast throws.
        @Suppress("UNCHECKED_CAST")
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            .get(type)
    }

    // 同时支持：
    // - binding.xxx 语法（Kotlin）
    // - getBinding().xxx 语法（Java）
    private var _binding: VB? = null

    /**
     * Throws NullPointerException before onCreateView or after onDestroyView, since _binding is
     * null then.
     */
    val binding: VB
        get() = _binding!!

    /**
     * When a rootView is given and the fragment has an activity, StatusBarHelper pads that view.
     * init() is called last, after every option is set.
     */
    fun setStatusBar(rootView: View?, isDark: Boolean = true) {
        val bar = ImmersionBar.with(this, false)

        // 设置底部导航栏图标颜色
        bar.navigationBarDarkIcon(true)

        // 设置状态栏字体颜色 (true 为深色，false 为浅色)
        bar.statusBarDarkFont(isDark)

        rootView?.let {
            activity?.let { act -> StatusBarHelper.applyStatusBarPadding(act, it) }
        }
        bar.init()
    }

    private fun registerDefUIChange() {
        // These observers are tied to viewLifecycleOwner, so they follow the view's lifecycle
        // rather than the fragment's.
        viewModel.isLoading().observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        viewModel.errorMsg.observe(viewLifecycleOwner) {
            showToast(it)
        }
    }

    open fun onBack() {
        popBackStack(this)
    }

    open fun initObserve() {}


    /**
     * Does nothing when the fragment is detached (activity is null) or when the host is another
     * kind of activity.
     */
    fun showLoading() {
        when (val activity = activity) {
            is ShyBaseActivity<*, *> -> activity.showLoading()
        }
    }

    fun showLoadingFore() {
        when (val activity = activity) {
            is ShyBaseActivity<*, *> -> activity.showLoadingFore()
        }
    }

    fun hideLoading() {
        when (val activity = activity) {
            is ShyBaseActivity<*, *> -> activity.hideLoading()
        }
    }



    /**
     * Type argument 0 has the same direct-subclass requirement as viewModel. The inflated binding
     * is stored in _binding before its root is returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 通过反射调用 ViewBinding 的 inflate 方法
        val type = (javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<*>

        // Index 0 must be a class with a static inflate(LayoutInflater, ViewGroup, boolean).
        // Passing false leaves attaching the view to the fragment.
        @Suppress("UNCHECKED_CAST")
        val binding = type.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(null, inflater, container, false) as VB

        // 正确地将 binding 赋值给 _binding
        _binding = binding
        val rootView = binding.root

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so the view hierarchy can be released while the fragment instance
        // itself stays alive.
        _binding = null
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 注册返回
        activity?.onBackPressedDispatcher?.let {
            // The callback is tied to viewLifecycleOwner and calls onBack, which by default pops
            // this fragment through popBackStack.
            CollectionUtils.addBackCallback(
                it,
                viewLifecycleOwner
            ) { onBack() }
        }

        // If a titleLayout view exists, setStatusBar pads it and uses dark status-bar text.
        // Otherwise ImmersionBar gets the same dark settings with no padding.
        view.findViewById<View>(R.id.titleLayout)?.let {
            setStatusBar(it)
        } ?: run {
            ImmersionBar.with(this, false).apply {
                statusBarDarkFont(true)
                navigationBarDarkIcon(true)
                init()
            }
        }
        // The first use of viewModel here creates it. initObserve runs before initData, so
        // subclass observers are in place before loading starts.
        registerDefUIChange()
        initView(binding)
        initObserve()
        initData()
    }


    //通过此方法获取view
    abstract fun initView(binding: VB)

    //抽取一个fragment需要初始化的方法，不要都写在initView中
    open fun initData() {}
}
