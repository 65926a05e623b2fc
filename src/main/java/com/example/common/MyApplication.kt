package com.example.common

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.example.common.util.PropertiesUtils
import com.example.common.util.UpdateDownloader
import com.example.open_main.AppRoutes
import com.xuexiang.xupdate.XUpdate

/**
 * The app's Application: the context and preferences every helper reads, the login token, and the
 * start-up of what the code uses without starting it. Push and sharing start only after the
 * privacy consent (SplashActivity).
 */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        share = getSharedPreferences("spUtils", Context.MODE_PRIVATE)
        PropertiesUtils.init(this)
        AppRoutes.register()
        ARouter.init(this)
        XUpdate.setUpdateDownloader(UpdateDownloader)
    }

    companion object {
        @get:JvmName("appContext")
        lateinit var context: Context

        /** The preferences store SPUtils writes (its default file). */
        lateinit var share: SharedPreferences

        fun getContext(): Context = context

        /** The token the login, register and refresh calls store under SPUtils "token". */
        fun getoken(): String = SPUtils.getInstance().getString("token", "")

        fun clearToken() {
            SPUtils.getInstance().put("token", "")
        }

        /** The video-cache proxy the players stream through (see VideoProxy). */
        fun getProxy(context: Context): VideoProxy? = VideoProxy

        val studentId: String
            get() = SPUtils.getInstance().getLong("student_id", 0).let { if (it == 0L) "" else it.toString() }
    }
}
