/*
 * Lists the callbacks the presenter makes to the award certificate screen. The loading and error
 * hooks default to doing nothing, so implementers only write the three data callbacks.
 */
package com.example.open_main.modules.awardcertificate

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.AdardCertificateInfo

interface IAwardCertificateView : BaseMvpView{

    /**
     * 年份列表加载成功
     */
    fun awardYearLoadSuccess(year: String,listYear: List<String>)

    /**
     * 获奖证书列表加载成功
     */
    fun awardListLoadSuccess(list: List<AdardCertificateInfo>)

    /**
     * 根据年份加载
     */
    fun startLoadAwardListInfo(year:String?)

    override fun hideLoding() {

    }

    override fun showLoding(msg: String?) {

    }

    override fun showerr(err: String?) {

    }
}
