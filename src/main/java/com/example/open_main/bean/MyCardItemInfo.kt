package com.example.open_main.bean

/** One card/coupon of the student's card list; the app reads none of its fields yet. */
class MyCardItemInfo
