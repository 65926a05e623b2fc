package com.example.open_main.bean

/** One exam stage type; the app reads none of its fields yet. */
class StateTypeInfo
