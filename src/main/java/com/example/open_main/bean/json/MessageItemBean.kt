package com.example.open_main.bean.json

/** One item of the typed message list; the app reads none of its fields yet. */
class MessageItemBean
