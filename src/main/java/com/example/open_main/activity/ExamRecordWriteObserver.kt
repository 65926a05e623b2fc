/*
 * Observer for a Boolean stream whose subscribe, next, complete and error callbacks all do
 * nothing, so results are discarded.
 */
package com.example.open_main.activity

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ExamRecordWriteObserver : Observer<Boolean> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: Boolean) {
    }

    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
    }

}
