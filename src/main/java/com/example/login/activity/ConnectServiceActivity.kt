package com.example.login.activity

import com.example.open_main.activity.CustomerServiceAgentActivity

/**
 * The customer-service screen the login screens open ("找不到您的学校？点击联系客服"): the same
 * screen as the one the main module opens from Mine.
 */
typealias ConnectServiceActivity = CustomerServiceAgentActivity
