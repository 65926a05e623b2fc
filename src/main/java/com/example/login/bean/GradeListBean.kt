package com.example.login.bean

/** The login module's name for com.example.open_main.bean.GradeListBean (the same type). */
typealias GradeListBean = com.example.open_main.bean.GradeListBean
