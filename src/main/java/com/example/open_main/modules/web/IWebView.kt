/*
 * Callbacks that WebActivity receives from WebPresenter for joining a class and showing a shared
 * video; the loading and error hooks do nothing by default.
 */
package com.example.open_main.modules.web

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.VodInfo

interface IWebView : BaseMvpView {

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String?) {
    }

    fun joinClassSuccess()

    fun joinClassFailure()

    fun openVideoActivity(id: Int, vodInfo: VodInfo?)
}
