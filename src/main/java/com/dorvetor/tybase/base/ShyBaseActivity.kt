/*
 * Base activity that builds its view model and view binding by reflection from its generic type
 * arguments, then runs one fixed onCreate sequence: content view, loading and error observers,
 * back handling, insets, status bar, then the initView, initObserve and initData hooks in that
 * order. A touch-down outside the focused view and outside any excluded views hides the keyboard
 * and clears focus. The loading dialog is tracked by field and by fragment tag, and each show
 * first hides any current one.
 */
package com.dorvetor.tybase.base

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.dorvetor.tybase.R
import com.dorvetor.tybase.dialog.LoadingDialog
import com.dorvetor.tybase.utils.StatusBarHelper
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.vm.BaseViewModel
import unnamed.RootViewHolder

abstract class ShyBaseActivity<VB: RootViewHolder, VM: BaseViewModel>(layoutId: Int = 0): AppCompatActivity(layoutId) {
    /**
     * Unsynchronized lazy, so the first read on the main thread creates it through this activity's
     * ViewModelStore.
     */
    val viewModel: VM by lazy (LazyThreadSafetyMode.NONE) { createViewModel() }
    /**
     * Created on first read; onCreateAfterSuper runs before setContentView, so a subclass may
     * already read it there.
     */
    val binding: VB by lazy(LazyThreadSafetyMode.NONE) { createBinding() }
    private var loadingDialog: DialogFragment? = null

    /**
     * The concrete activity extends this class directly, with concrete type arguments (argument 1 is the VM) or
     * raw, when it gets a plain BaseViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createViewModel(): VM {
        // 获取 VM 的 Class，并创建 ViewModel 实例
        val type = (javaClass.genericSuperclass as? java.lang.reflect.ParameterizedType)?.actualTypeArguments?.get(1)
            ?: BaseViewModel::class.java
        val vmClazz = type as Class<VM>
        // The provider returns the instance already stored for this class in viewModelStore, so a
        // recreated activity gets the same view model.
        return ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras).get(vmClazz)
    }

    /**
     * Argument 0 must be a binding class with a static inflate(LayoutInflater) method; a raw subclass gets the
     * binding named after it (SplashActivity: ActivitySplashBinding) from the nearest databinding package above it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createBinding(): VB {
        // 通过反射创建绑定类实例
        val type = (javaClass.genericSuperclass as? java.lang.reflect.ParameterizedType)?.actualTypeArguments?.get(0)
            ?: generateSequence(javaClass.name.substringBeforeLast('.')) { it.substringBeforeLast('.', "").ifEmpty { null } }
                .map { "$it.databinding.Activity${javaClass.simpleName.removeSuffix("Activity")}Binding" }
                .firstNotNullOf { runCatching { Class.forName(it) }.getOrNull() }
        // The lookup above walks outward: com.a.ui.LoginActivity tries
        // com.a.ui.databinding.ActivityLoginBinding, then com.a.databinding, then com.databinding;
        // if none loads, firstNotNullOf throws NoSuchElementException.
        val bindingClass = type as Class<VB>
        val method = bindingClass.getMethod("inflate", LayoutInflater::class.java)
        // inflate is static, so it is invoked with a null receiver; the root is attached later by
        // setContentView in onCreate.
        return method.invoke(null, layoutInflater) as VB
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the down event is checked, so a gesture that starts inside the focused view keeps
        // the keyboard wherever it ends.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Excluded views are tested first; a touch in one keeps focus and keyboard even
            // outside the focused view.
            currentFocus?.let { focusedView ->
                if (!isTouchInExcludedViews(ev, getKeyboardExcludeViews())  &&
                    shouldHideKeyboard(focusedView, ev)) {
                    hideKeyboard(focusedView)
                    focusedView.clearFocus()
                }
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Override to list views whose taps should leave the keyboard open.
     */
    open fun getKeyboardExcludeViews(): List<View> = emptyList()

    private fun shouldHideKeyboard(view: View, event: MotionEvent): Boolean {
        val outRect = Rect()
        view.getGlobalVisibleRect(outRect)
        return !outRect.contains(event.rawX.toInt(), event.rawY.toInt())
    }

    private fun hideKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags of 0 hide the keyboard whether it was shown implicitly or explicitly.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }


    /**
     * Runs after super.onCreate but before setContentView.
     */
    open fun onCreateAfterSuper(savedInstanceState: Bundle?) {

    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreateAfterSuper(savedInstanceState)

        setContentView(binding.root)
        // Observers are registered before initView and initData, so loading or error values those
        // hooks set are shown.
        registerDefUIChange()
        // System back and iv_back both go through onBack.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBack()
                }
            }
        )
        initView(binding)
        // Only the bottom system-bar inset becomes padding, and the other sides are forced to 0;
        // the insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, md ->
            val navigationBars = md.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(0, 0, 0, navigationBars.bottom)
            md
        }
        // A titleLayout view gets status bar padding; layouts without one only get dark status and
        // navigation icons.
        var title = findViewById<View?>(R.id.titleLayout)
        if(title!=null){
            setStatusBar(title)
        }else{
            val bar = ImmersionBar.with(this,false)
            bar.statusBarDarkFont(true)
            bar.navigationBarDarkIcon(true)
            bar.init()
        }
        findViewById<View?>(R.id.iv_back)
            ?.click { onBack() }
        initObserve()
        initData()
    }

    open fun initObserve(){

    }

    open fun initData(){

    }
    abstract fun initView(binding: VB)

    /**
     * Returns true at the first excluded view whose visible rectangle holds the touch; an empty
     * list gives false.
     */
    open fun isTouchInExcludedViews(ev: MotionEvent, excludeViews: List<View>): Boolean {
        for (view in excludeViews) {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            if (rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                return true
            }
        }
        return false
    }

    /**
     * Overrides replace this for both system back and iv_back.
     */
    open fun onBack(){
        finish()
    }

    /**
     * Both observers follow this activity's lifecycle and are removed when it is destroyed.
     */
    private fun registerDefUIChange() {
        viewModel.isLoading().observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        viewModel.errorMsg.observe(this) {
            showToast(it)
        }
    }

    /**
     * Also dismisses any fragment tagged loadingDialog that the field does not reference; state
     * loss is allowed so this still works after onSaveInstanceState.
     */
    fun hideLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
        (supportFragmentManager.findFragmentByTag("loadingDialog") as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /**
     * Non-cancelable, so back presses and outside taps do not dismiss it.
     */
    fun showLoadingFore(){
        showLoading(true)
    }

    fun showLoading() {
        showLoading(false)
    }

    private fun showLoading(cannotCancel: Boolean = false) {
        // Hiding first makes repeated calls replace rather than stack dialogs.
        hideLoading()
        val loading: DialogFragment = LoadingDialog()
        if (cannotCancel) {
            loading.isCancelable = false
        }
        supportFragmentManager.beginTransaction()
            .add(loading, "loadingDialog")
            .commitAllowingStateLoss()
        loadingDialog = loading
    }

    /**
     * isDarkFont picks dark or light status bar text; a non-null view gets padding and bar.init()
     * applies the settings.
     */
    fun setStatusBar(view: View?, isDarkFont : Boolean = true ) {
        val bar = ImmersionBar.with(this,false)
        bar.navigationBarDarkIcon(true)
        bar.statusBarDarkFont(isDarkFont)
        if(view!=null){
            StatusBarHelper.applyStatusBarPadding(this, view)
        }
        bar.init()
    }
}
