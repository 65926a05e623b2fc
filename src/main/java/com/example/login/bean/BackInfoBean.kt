package com.example.login.bean

/** The login module's name for com.example.open_main.bean.BackInfoBean (the same type). */
typealias BackInfoBean = com.example.open_main.bean.BackInfoBean
