package com.example.common.core

import com.example.common.core.exception.ApiException

/**
 * The result of one request: success with the reply, or fail with what went wrong.
 */
abstract class MyCallBack<T> {
    abstract fun success(data: T?)

    abstract fun fail(e: ApiException)

    fun onSuccess(data: T?) = success(data)

    fun onError(msg: String) = fail(ApiException(-1, msg))
}
