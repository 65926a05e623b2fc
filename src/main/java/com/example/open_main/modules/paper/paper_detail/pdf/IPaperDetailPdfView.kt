/*
 * Interface the PDF paper view implements: loading and error callbacks default to no-ops, and
 * updateSuccess must be implemented.
 */
package com.example.open_main.modules.paper.paper_detail.pdf

import com.example.common.core.BaseMvpView

interface IPaperDetailPdfView : BaseMvpView {

    override fun hideLoding() {

    }

    override fun showLoding(msg: String) {

    }

    override fun showerr(err: String) {

    }

    //更新下载次数成功
    fun updateSuccess()

}
