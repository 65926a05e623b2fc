package com.example.login.bean

/** The login module's name for com.example.open_main.bean.SchoolBean (the same type). */
typealias SchoolBean = com.example.open_main.bean.SchoolBean
