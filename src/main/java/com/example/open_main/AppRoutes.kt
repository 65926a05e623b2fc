package com.example.open_main

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The app's ARouter table. ARouter's annotation processor and Gradle plugin are not part of this
 * build, so the paths the code navigates by are registered here, one group per first path segment.
 */
object AppRoutes {
    private val routes: Map<String, Class<*>> = mapOf(
    )

    fun register() {
        routes.entries.groupBy { it.key.split("/")[1] }.forEach { (group, entries) ->
            ARouter.getInstance().addRouteGroup(IRouteGroup { atlas ->
                entries.forEach { (path, target) ->
                    atlas[path] = RouteMeta.build(RouteType.ACTIVITY, target, path, group, -1, Int.MIN_VALUE)
                }
            })
        }
    }
}
