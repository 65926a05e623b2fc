package com.example.common.core.presenter

import com.example.common.bean.Response
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.http.NetworkManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.ParameterizedType

/**
 * A model calls its Retrofit interface T (iRequest) off the main thread and hands the reply to a
 * MyCallBack on the main thread. A reply whose code is not 200 goes to fail.
 */
abstract class BaseMvpModel<T> {

    @Suppress("UNCHECKED_CAST")
    val iRequest: T = NetworkManager.instance().create(
        NetworkManager.REQUEST_TYPE_DEFAULT,
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
    )

    /** The lambda gets the interface both as receiver and as `it`. */
    fun <R> getDateByFunction(myCallBack: MyCallBack<R>, requestFunc: T.(T) -> Observable<R>) {
        subscribe(requestFunc(iRequest, iRequest), myCallBack) { it }
    }

    /** For endpoints replying Response<R>: the callback gets the data alone. */
    fun <R> callRequest(myCallBack: MyCallBack<R>, requestFunc: T.(T) -> Observable<Response<R>>) {
        subscribe(requestFunc(iRequest, iRequest), myCallBack) { it.data }
    }

    private fun <B, R> subscribe(observable: Observable<B>, myCallBack: MyCallBack<R>, result: (B) -> R?) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ reply ->
                val code = replyCode(reply)
                if (code == null || code == 200) {
                    myCallBack.success(result(reply))
                } else {
                    myCallBack.fail(ApiException(code, replyMessage(reply)))
                }
            }, { error ->
                myCallBack.fail(ApiException(-1, error.message ?: error.toString()))
            })
    }

    private fun replyCode(reply: Any?): Int? = reply?.let { field(it, "code") as? Int }

    private fun replyMessage(reply: Any?): String = reply?.let { field(it, "msg") as? String } ?: ""

    private fun field(reply: Any, name: String): Any? {
        var type: Class<*>? = reply.javaClass
        while (type != null) {
            try {
                return type.getDeclaredField(name).apply { isAccessible = true }.get(reply)
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        return null
    }
}
