/*
 * Settings screen callbacks: user info, update prompts, logout and the current engine, which may
 * arrive null.
 */
package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.CurrentEngineBean
import com.example.open_main.bean.UpdateBean

interface SettingView : BaseMvpView {
    fun showuserInfo(baseUserInfoBean: BaseUserInfoBean)
    fun showUpdataDia(data: UpdateBean)
    fun logout()
    /**
     * Empty default, unlike showUpdataDia, which every implementer must provide.
     */
    fun showUpdateDialog(info: UpdateBean.Data)=Unit
    fun showCurrentEngine(data:CurrentEngineBean?)
}
