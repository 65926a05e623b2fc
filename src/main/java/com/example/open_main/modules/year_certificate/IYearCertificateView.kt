/*
 * Contract for the year-certificate screen: it receives the certificate list, while the loading
 * and error callbacks do nothing by default.
 */
package com.example.open_main.modules.year_certificate

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.YearCertificationItemInfo

interface IYearCertificateView : BaseMvpView {
    fun showContentUi(list: List<YearCertificationItemInfo>)
    override fun hideLoding() {}
    override fun showLoding(msg: String?) {}
    override fun showerr(err: String?) {}
}
