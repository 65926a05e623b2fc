package com.example.login.bean

/**
 * The login module's name for the profile reply; the same type as
 * com.example.open_main.bean.BaseUserInfoBean, so replies pass between the two modules.
 */
typealias BaseUserInfoBean = com.example.open_main.bean.BaseUserInfoBean
