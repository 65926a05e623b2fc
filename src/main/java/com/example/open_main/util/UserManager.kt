/*
 * Membership holds only when the stored IS_OVERDUE string equals 1002 or 1004.
 */
package com.example.open_main.util

import com.blankj.utilcode.util.SPUtils

/**
 * 会员管理类
 */
object UserManager {

    fun isMember(): Boolean{
        val isOverdue: String = SPUtils.getInstance().getString("IS_OVERDUE","")
        return isOverdue == "1002" || isOverdue == "1004"
    }
}
