/*
 * Fetches haggle records through VideoDetailModel, wraps each one in a HaggleItemWrapper and hands
 * them to the attached view. It also deletes records, creates a haggle and runs a one-second
 * ticker. A failed load is reported as an empty list, which lets the view roll back its page.
 * Ticker subscriptions are kept in one CompositeDisposable, and clear() stops them while leaving
 * the container usable for the next startCountDown.
 */
package com.example.open_main.modules.haggle_record

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.HaggleItemInfo
import com.example.open_main.bean.HaggleItemWrapper
import com.example.open_main.model.VideoDetailModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class HaggleRecordPresenter : BaseMvpPresenter<IHaggleRecordView>() {

    private val compositeDisposable by lazy {
        CompositeDisposable()
    }

    private val model = VideoDetailModel()

    fun loadData(position : Int, page: Int) {
        model.getMyHaggleListInfo(position, page, object : MyCallBack<ResponseList<HaggleItemInfo>>(){
            override fun success(data: ResponseList<HaggleItemInfo>?) {
                // A null response or a null list both become an empty list, so the view always
                // receives a list.
                val list = data?.list ?: arrayListOf()
                val records = arrayListOf<HaggleItemWrapper>()
                list.forEach {
                    records.add(HaggleItemWrapper(it))
                }
                mvpView?.dataLoadSuccess(records)
            }

            override fun fail(e: ApiException) {
                mvpView?.dataLoadSuccess(arrayListOf())
            }
        })
    }

    fun delete(id : Int) {
        model.deleteMyHaggleRecord(id, object : MyCallBack<String>(){
            override fun success(data: String?) {
                mvpView?.deleteSuccess()
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    /**
     * A successful call with null data is reported as an error in the same way as a failed call;
     * otherwise the returned URL is opened.
     */
    fun createHaggle(id : Int) {
        model.createHaggle(id, object : MyCallBack<HaggleItemInfo>(){
            override fun success(data: HaggleItemInfo?) {
                if(data == null) {
                    mvpView?.showErrorMsg()
                } else {
                    mvpView?.openWebActivity(data.url)
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.showErrorMsg()
            }
        })
    }

    fun startCountDown() {
        // The first value arrives after 1000 ms with t = 0, so the view receives 1000, 2000, 3000
        // and so on, delivered on the main thread.
        Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long>{
                override fun onSubscribe(d: Disposable) {
                    // Without storing the disposable here, clear() could not stop the interval and
                    // it would keep ticking.
                    compositeDisposable.add(d)
                }

                override fun onNext(t: Long) {
                    mvpView?.countDownSuccess((t + 1) * 1000)
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }

            })
    }

    fun clear() {
        // clear() disposes the current subscriptions but still accepts later additions, unlike
        // dispose(), so the ticker can be restarted.
        compositeDisposable.clear()
    }
}
