package com.example.open_main.bean

/** WeChat native-pay info of an order; the app reads none of its fields yet. */
class WeChatPayInfo
