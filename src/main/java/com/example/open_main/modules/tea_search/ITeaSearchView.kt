/*
 * Contract for the tea search screen: searchSuccess delivers results, while the loading and error
 * hooks default to doing nothing.
 */
package com.example.open_main.modules.tea_search

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.RecommendItemInfo

interface ITeaSearchView:BaseMvpView {
    override fun hideLoding() {
    }

    fun searchSuccess(list:List<RecommendItemInfo>)

    override fun showLoding(msg: String) {
    }

    override fun showerr(err: String) {
    }
}
