/*
 * Base class for the app's screens, whose onCreate runs a fixed order: build the loading dialog,
 * run ARouter injection, set the layout from getLayoutId, style the status bar, then call the
 * initView, initData and initListener hooks. Subclasses supply the layout, views and cleanup, and
 * the class gives them navigation by class or router path, title-bar wiring, status-bar helpers
 * and a back-cancellable loading dialog. onStart records the instance in the shared
 * foregroundActivity. onDestroy unregisters EventBus if needed, calls destoryData and resets the
 * click timer.
 */
package com.example.common.core

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.common.R
import com.example.common.util.ActivityUtil
import com.gyf.immersionbar.ImmersionBar

import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Assigned in initLoad at the start of onCreate; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mLoadDialog: Dialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs first so mLoadDialog exists before any subclass hook can show it.
        initLoad()
        // Any exception from injection is swallowed, so the activity goes on to set its layout
        // either way.
        try {
            ARouter.getInstance().inject(this)
        } catch (e: Exception) {
            // NO Router
        }

        // Goes through the override below, which forces portrait before inflating.
        setContentView(getLayoutId())


        // Status bar comes before initView, and initView comes after the layout is set, so
        // findViewById calls in initView can succeed.
        setStatusBar()
        initView()
        initData()
        initListener()
    }

    /**
     * 锁死竖屏
     */
    override fun setContentView(layoutResID: Int) {
        // Applied on every call, so any orientation set before setContentView is overwritten.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT  //竖屏
        super.setContentView(layoutResID)

    }

    protected open fun initListener() {}

    protected abstract fun initView()
    protected open fun initData() {}
    /**
     * Called from onDestroy after super.onDestroy, once per destroyed instance.
     */
    protected abstract fun destoryData()
    protected abstract fun getLayoutId(): Int

    /**
     * Default is a white status bar; subclasses override this to change or skip the styling done
     * in onCreate.
     */
    protected open fun setStatusBar() {
        initImmersionBar(R.color.white)
    }

    protected open fun initImmersionBar(color: Int) {
        val immersionBar = getImmersionBar(this)
        // The bar is handled as nullable: if getImmersionBar gives null, nothing is styled.
        immersionBar.let {
            //设置状态栏颜色
            if (color != 0) {
                it?.statusBarColor(color)
            }
            it?.init()
        }
    }

    //TODO(设置状态栏文字图标的颜色)
    /**
     * 设置状态栏的颜色和状态栏文字/图标的颜色
     * dark 状态栏文字的色值
     */
    open fun setAndroidNativeLightStatusBar(activity: AppCompatActivity, dark: Boolean) {
        val window: Window = activity.window
        val decorView = window.decorView
        // The assignment replaces the whole flag set, clearing any flags set earlier; dark=true
        // adds LIGHT_STATUS_BAR for dark icons, false uses LAYOUT_STABLE instead.
        if (dark) {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    //TODO(页面跳转)

    fun intent(mActivity: Class<*>) {
        val intent = Intent(this, mActivity)
        startActivity(intent)
    }

    fun intentByRouter(path: String) {
        // Navigates with this activity as the context.
        ARouter.getInstance().build(path).navigation(this)
    }

    fun intent(mActivity: Class<*>, bundle: Bundle) {
        val intent = Intent(this, mActivity)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    fun intentByRouter(path: String, bundle: Bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(this)
    }


    //TODO(默认加载)
    private fun initLoad() {

        // Touches outside do not dismiss it, so the back key handled below is the user's only way
        // to cancel.
        mLoadDialog = ProgressDialog(this)
        mLoadDialog.setCanceledOnTouchOutside(false)
        // On back while showing, the cancelLoadDialog hook runs and the dialog is cancelled; once
        // cancelled, isShowing is false, so later back events skip the hook. Returning false
        // leaves the event unconsumed.
        mLoadDialog.setOnKeyListener { di, keyCode, event ->
            if (mLoadDialog.isShowing && keyCode == KeyEvent.KEYCODE_BACK) {
                cancelLoadDialog()
                mLoadDialog.cancel()

            }
            return@setOnKeyListener false
        }
    }

    /**
     * Empty hook for subclasses to stop the work the loading dialog stands for.
     */
    open fun cancelLoadDialog() {

    }
//TODO(标题栏设置)

    protected open fun onClickTitleLeft(v: View?) {
        ActivityUtil.closeKeyboard(this)
        finish()
    }


    //TODO(EventBus)

    /**
     * Register EventBus
     */
    protected fun registerEventBus() {
        // Subclasses must call this themselves; onDestroy unregisters only when registered, so
        // screens that never register need no extra handling.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        destoryData()
        // Resets the timer that isFastClick compares against.
        lastClickTime = 0
    }

    //TODO(默认页标题)
    protected open fun initTitle(strContent: String) {
        // The layout must contain tilt_left_img and tilt_tv; a null result is assigned to a
        // non-null type and throws.
        val titleHome: ImageView = findViewById(R.id.tilt_left_img)
        titleHome.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                closeKeyboard(this@BaseActivity)
                finish()
            }
        })

        val textView: TextView = findViewById(R.id.tilt_tv)

        if (strContent.length == 0) {
            textView.setText("")
        } else {
            textView.setText(strContent)
        }
    }

    protected open fun initTitle(
        resLeft: Int,
        strContent: String,
        strRight: String,
        resRight: Int,
        strRightColor: Int,
        bkgRight: Int,
        isShowImgStrLef: Boolean
    ) {
        val titleImg: ImageView = findViewById(R.id.tilt_left_img)
        val textView: TextView = findViewById(R.id.tilt_tv)

        // A zero resLeft keeps the icon's existing background.
        if (resLeft != 0) {
            titleImg.setBackgroundResource(resLeft)
        }
        // Clicks go through onClickTitleLeft so subclasses can override the left action.
        titleImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onClickTitleLeft(p0)
            }

        })

        if (strContent.length == 0) {
            textView.setText("")
        } else {
            textView.setText(strContent)
        }


    }

    protected open fun initTitle(strContent: String?, strRight: String?, resRight: Int) {
        // The !! throws NullPointerException if strContent or strRight is null; the left icon is
        // left unchanged (0) and -1 is passed for color and background.
        initTitle(
            0,
            strContent!!,
            strRight!!,
            resRight,
            -1,
            -1,
            false
        )
    }

    companion object {
        /**
         * Shared by all instances and set in onStart, so it holds the most recently started
         * screen; reading it before any screen starts throws.
         */
        lateinit var foregroundActivity: BaseActivity
        /**
         * Request codes that getFilePath compares against.
         */
        val PHOTO = 0
        val CAMERA = 1
    }

    open fun closeKeyboard(context: Context) {
        val mInputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The cast throws ClassCastException for a non-Activity context; with no focused view
        // nothing is hidden.
        val focusView: View? = (context as Activity).currentFocus
        if (focusView != null) {
            val windowToken: IBinder? = focusView.applicationWindowToken
            if (windowToken != null) {
                mInputMethodManager.hideSoftInputFromWindow(windowToken, 2)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        foregroundActivity = this
    }

    /**
     * CAMERA returns fileName unchanged; PHOTO reads the DATA column of the first row for the
     * returned Uri; any other requestCode returns null. With PHOTO, a null data throws through !!.
     */
    fun getFilePath(fileName: String?, requestCode: Int, data: Intent?): String? {
        var picturePath: String? = null
        if (requestCode == CAMERA) {
            picturePath = fileName
        } else if (requestCode == PHOTO) {
            val originalUri: Uri? = data!!.data
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            val cursor: Cursor = managedQuery(originalUri, proj, null, null, null)
            val column_index: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            picturePath = cursor.getString(column_index)
            // On newer platforms the cursor is left to the activity's managed-query handling.
            if (Build.VERSION.SDK_INT < 14) {
                cursor.close()
            }
        }

        return picturePath
    }

    /**
     * 改变状态栏的颜色和状态栏文字/图标的颜色
     *
     * @param color 状态栏颜色值
     * @param blackTextColor  是否把状态栏文字及图标颜色设置为深色
     */
    protected fun changeStatusBarColor(color: Int, blackTextColor: Boolean) {
        // Below Lollipop nothing changes; otherwise Helper's dark or light mode call is chosen by
        // blackTextColor, and the color from AppUtil is applied only when that call returns
        // non-zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!blackTextColor) {
                // 设置 android 5.0 以上
                if (Build.VERSION.SDK_INT >= 21) {
                    if (Helper.statusBarDarkMode(this) != 0) {
                        this.window.statusBarColor = AppUtil.INSTANCE.getColor(color) // 设置
                    }
                }
            } else {
                if (blackTextColor && Helper.statusBarLightMode(this) != 0) {
                    this.window.statusBarColor = AppUtil.INSTANCE.getColor(color)
                }
            }
        }
    }


    /**
     * fitsSystemWindows(true) keeps content below the status bar; defaults give a white bar with
     * dark text.
     */
    fun setDefaultStatusBar(color: Int = R.color.white, isDarkFont: Boolean = true) {
        ImmersionBar.with(this).apply {
            statusBarColor(color)
            statusBarDarkFont(isDarkFont)
            fitsSystemWindows(true)
            init()
        }.init()
    }

    fun setTranslateStatusBar(isDarkFont: Boolean = true) {
        ImmersionBar.with(this).apply {
            transparentStatusBar()  //透明状态栏，不写默认透明色
            statusBarDarkFont(isDarkFont)
            // Unlike setDefaultStatusBar, content is not padded and draws under the transparent
            // bar.
            fitsSystemWindows(false)
            init()
        }.init()
    }

    fun setStatusBarColorStr(colorStr: String, isDarkFont: Boolean = true) {
        // Takes the color as a string for ImmersionBar instead of a resource id.
        ImmersionBar.with(this)
            .statusBarColor(colorStr)           //状态栏颜色，不写默认透明色
            .statusBarDarkFont(isDarkFont)
            .init()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    //TODO(防止双击)
    var lastClickTime: Long = 0
    /**
     * Returns true when under 500 ms have passed since the previous call, and stores the time on
     * every call. Calls at 1000 and 1300 ms give true (300 < 500), and calls at 1000 and 1600 ms
     * give false. With the timer at 0, the first call gives false.
     */
    private fun isFastClick(): Boolean {
        var flag = true
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - lastClickTime >= 500) {
            flag = false
        }
        lastClickTime = currentClickTime
        return flag
    }
}
