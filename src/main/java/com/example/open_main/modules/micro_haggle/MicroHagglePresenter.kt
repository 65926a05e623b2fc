/*
 * Drives IMicroHaggleView from VideoDetailModel callbacks: it loads a paged item list, creates an
 * item and opens its url, and runs a one-second ticker. Ticker subscriptions are kept in one
 * CompositeDisposable that clear() releases.
 */
package com.example.open_main.modules.micro_haggle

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

class MicroHagglePresenter : BaseMvpPresenter<IMicroHaggleView>() {

    private val model = VideoDetailModel()
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Wraps each item in a HaggleItemWrapper, keeping order; a null response or null list yields
     * an empty list.
     */
    fun loadData(page:Int){
        model.getHaggleListInfo(page,object : MyCallBack<ResponseList<HaggleItemInfo>>(){
            override fun success(data: ResponseList<HaggleItemInfo>?) {
                val list = data?.list?: mutableListOf()
                val listData = mutableListOf<HaggleItemWrapper>()
                list.forEach {
                    listData.add(HaggleItemWrapper(it))
                }
                mvpView?.dataLoadSuccess(listData)
            }

            // Failure also reports an empty list, so the view cannot tell it apart from an empty
            // page.
            override fun fail(e: ApiException) {
                mvpView?.dataLoadSuccess(mutableListOf())
            }

        })
    }

    fun createHaggle(id:Int){
        model.createHaggle(id,object : MyCallBack<HaggleItemInfo>(){
            override fun success(data: HaggleItemInfo?) {
                // Null data falls through to the error message.
                data?.run {
                    mvpView?.openWebActivity(this.url)
                }?: run {
                    mvpView?.showErrorMsg()
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.showErrorMsg()
            }

        })
    }

    fun startCountDown(){
        // The first tick comes one second after subscribing, and each call adds another
        // independent ticker.
        Observable.interval(1000,1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long>{
                override fun onError(e: Throwable) {
                }
                override fun onSubscribe(d: Disposable) {
                    // Stored so clear() can stop the ticker.
                    compositeDisposable.add(d)
                }

                override fun onNext(t: Long) {
                    // Turns the tick index into elapsed milliseconds: t = 0 gives 1000, and t = 4
                    // gives 5000.
                    mvpView?.countDownSuccess((t+1)*1000)
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Disposes the running tickers but keeps the container usable for a later startCountDown.
     */
    fun clear(){
        compositeDisposable.clear()
    }
}
