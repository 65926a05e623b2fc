package com.example.open_main

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.example.login.activity.BindNewPhoneActivity
import com.example.login.activity.ChangePhoneActivity
import com.example.login.activity.LoginActivity
import com.example.login.activity.SplashActivity
import com.example.login.activity.UserInfoActivity
import com.example.open_main.activity.FirstGuildActivity
import com.example.open_main.activity.MainActivity
import com.example.open_main.activity.NewBiesCourseActivity

/**
 * The app's ARouter table. ARouter's annotation processor and Gradle plugin are not part of this
 * build, so the paths the code navigates by are registered here, one group per first path segment,
 * together with the group arouter-api ships for its own services. Runs before ARouter.init.
 */
object AppRoutes {
    private val routes: Map<String, Class<*>> = mapOf(
        "/main/FirstGuildActivity" to FirstGuildActivity::class.java,
        "/main/MainActivity" to MainActivity::class.java,
        "/login/LoginActivity" to LoginActivity::class.java,
        "/login/UserInfoActivity" to UserInfoActivity::class.java,
        "/login/ChangePhoneActivity" to ChangePhoneActivity::class.java,
        "/login/BindNewPhoneActivity" to BindNewPhoneActivity::class.java,
        "/splash/SplashActivity" to SplashActivity::class.java,
        "/open/NewBiesCourseActivity" to NewBiesCourseActivity::class.java,
    )

    fun register() {
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        routes.entries.groupBy { it.key.split("/")[1] }.forEach { (group, entries) ->
            LogisticsCenter.addRouteGroupDynamic(group, IRouteGroup { atlas ->
                entries.forEach { (path, target) ->
                    atlas[path] = RouteMeta.build(RouteType.ACTIVITY, target, path, group, -1, Int.MIN_VALUE)
                }
            })
        }
    }
}
