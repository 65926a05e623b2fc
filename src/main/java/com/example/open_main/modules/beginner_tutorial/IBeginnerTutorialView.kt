/*
 * The contract the presenter reports to. The loading and error hooks default to no-ops, so
 * implementers only supply dataLoadSuccess.
 */
package com.example.open_main.modules.beginner_tutorial

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.NewUserBean

interface IBeginnerTutorialView : BaseMvpView {

    override fun showLoding(msg: String) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String) {

    }

    fun dataLoadSuccess(list: List<NewUserBean.Data>)
}
