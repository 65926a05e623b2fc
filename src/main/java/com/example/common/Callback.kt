package com.example.common

/** Result of an upload (QiNiuUpLoadUtil): the file's URL, or why it failed. */
interface Callback {
    fun onSuccess(url: String)
    fun onFailure(msg: String)
}
