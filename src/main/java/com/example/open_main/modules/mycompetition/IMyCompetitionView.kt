/*
 * Competition-screen view contract: error and loading callbacks default to no-ops, leaving only
 * the year-certificate panel toggles.
 */
package com.example.open_main.modules.mycompetition

import com.example.common.core.BaseMvpView

interface IMyCompetitionView : BaseMvpView {
    override fun showerr(err: String) {

    }

    fun showYearCertificateView()

    fun hideYearCertificateView()

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }
}
