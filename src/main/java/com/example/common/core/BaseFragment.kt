/*
 * Base fragment that inflates getLayoutId in onCreateView without attaching it, after running the
 * setStatusBar hook. It then injects ARouter fields and logs how long inflation and injection
 * took. onViewCreated then calls initView, initViewWithSaveState and initListener in that order.
 * initData is not called here, so subclasses that need it call it themselves. Helpers mirror
 * BaseActivity: status-bar styling and navigation by class or router path using the fragment's
 * context.
 */
package com.example.common.core

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.example.common.MyApplication
import com.example.common.util.LogUtils
import com.google.gson.Gson

/**
 * Base Fragment
 */
abstract class BaseFragment : Fragment() {
    /**
     * Each fragment instance holds its own Gson.
     */
    var mGson: Gson = Gson()
    /**
     * Read once at construction from the application's shared preferences.
     */
    var mShare: SharedPreferences = MyApplication.Companion.share
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        setStatusBar()
        val startArouterTime = System.currentTimeMillis()
        // attachToRoot is false because the fragment manager attaches the returned view.
        val root = inflater.inflate(getLayoutId(), container, false)
        ARouter.getInstance().inject(this)
        // Logs elapsed milliseconds; for example, a start at 1000 and an end at 1040 logs 40.
        LogUtils.e(this.toString() + "页面加载使用：" + (System.currentTimeMillis() - startArouterTime))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initViewWithSaveState and initListener, so later hooks can rely on
        // views it sets up.
        initView(view)
        initViewWithSaveState(view, savedInstanceState)
        initListener()
    }

    protected open fun initViewWithSaveState(view: View, savedInstanceState: Bundle?) {}
    protected open fun initData() {}
    protected open fun initListener() {}
    protected abstract fun initView(root: View)
    protected abstract fun getLayoutId(): Int
    /**
     * Defaults to an empty name unless a subclass overrides it.
     */
    open fun getPageName(): String =
        ""

    protected open fun setStatusBar() {}
    /**
     * 设置状态栏的颜色和状态栏文字/图标的颜色
     */
    //TODO(设置状态栏文字图标的颜色)
    open fun setAndroidNativeLightStatusBar(activity: Fragment, dark: Boolean) {
        // The !! throws if the fragment is not attached to an activity.
        val window: Window = activity.activity!!.window
        val decorView = window.decorView
        if (dark) {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    protected open fun initImmersionBar(color: Int) {
        // A null ImmersionBar skips styling; a zero color still runs init.
        getImmersionBar(this).let {
            //设置状态栏颜色
            if (color != 0) {
                it?.statusBarColor(color)
            }
            it?.init()
        }
    }


    //TODO(页面跳转)

    fun intent(mActivity: Class<*>){
        val intent = Intent(context, mActivity)
        startActivity(intent)
    }

    fun intentByRouter(path: String){
        // Navigates using the fragment's current context.
        ARouter.getInstance().build(path).navigation(context)
    }

    fun intent(mActivity: Class<*>,bundle: Bundle) {
        val intent = Intent(context, mActivity)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    fun intentByRouter(path: String,bundle: Bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(context)
    }
}
