/*
 * Screen callbacks for this page; the inherited loading and error hooks default to no-ops.
 */
package com.example.open_main.modules.admissiontips

import com.example.common.core.BaseMvpView

interface IAdmissionTipsView:BaseMvpView {
    override fun hideLoding() {}
    override fun showLoding(msg: String?) {}
    override fun showerr(err: String?) {}
    fun showUploadFailureMsg()
    fun showUploadSuccessMsg()
    fun showContentUi()
    fun showEmptyUi()
}
