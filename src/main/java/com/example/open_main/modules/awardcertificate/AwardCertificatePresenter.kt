/*
 * Connects ExamSignModel to the award certificate view. loadYearListInfo pulls non-blank joinYear
 * values out of the response and reports them. It then asks the view to load the first year, which
 * brings control back to loadAwardListInfo through the view. An empty response, a response with no
 * usable years, or a failure sends the view an empty certificate list instead. Every view call
 * goes through mvpView?, so results that arrive after detaching are dropped.
 */
package com.example.open_main.modules.awardcertificate

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.AdardCertificateInfo
import com.example.open_main.model.ExamSignModel

class AwardCertificatePresenter : BaseMvpPresenter<IAwardCertificateView>(){

    private var completeModel = ExamSignModel()

    fun loadYearListInfo(){
        completeModel.loadYearListInfo(object : MyCallBack<List<Map<String, String>>>(){
            override fun success(data: List<Map<String, String>>?) {
                // A null response is treated as an empty list.
                val data = data ?: arrayListOf()
                if(data.isEmpty()){
                    mvpView?.awardListLoadSuccess(arrayListOf())
                    return
                }
                val listStr = convertToList(data)
                // This list can be empty even when data is not, if no entry has a non-blank
                // joinYear.
                if(listStr.isEmpty()){
                    mvpView?.awardListLoadSuccess(arrayListOf())
                    return
                }
                // The first year in the server's order becomes the default, and no sorting is done
                // here.
                val currYear = listStr.first()
                mvpView?.awardYearLoadSuccess(currYear,listStr)
                mvpView?.startLoadAwardListInfo(currYear)
            }

            override fun fail(e: ApiException) {
                mvpView?.awardListLoadSuccess(arrayListOf())
            }
        })
    }

    fun loadAwardListInfo(year:String?){
        // A null year is sent to the model as an empty string.
        completeModel.loadAwardListInfo(year ?: "",object : MyCallBack<List<AdardCertificateInfo>>(){
            override fun success(data: List<AdardCertificateInfo>?) {
                val data = data ?: arrayListOf()
                mvpView?.awardListLoadSuccess(data)
            }

            override fun fail(e: ApiException) {
                mvpView?.awardListLoadSuccess(arrayListOf())
            }
        })
    }
    /**
     * 转换方法
     */
    fun convertToList(list: List<Map<String, String>>): List<String> {
        // Keeps the order and any duplicates. For example, [{joinYear=2024}, {name=x}, {joinYear="
        // "}] gives ["2024"].
        val joinYears = mutableListOf<String>()
        for (item in list) {
            if (item.containsKey("joinYear")) {
                val joinYear = item["joinYear"] ?: ""
                if (joinYear.isNotBlank()) {
                    joinYears.add(joinYear)
                }
            }
        }
        return joinYears
    }
}
