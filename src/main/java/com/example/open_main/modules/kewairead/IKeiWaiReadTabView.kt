// One school stage of the reading screen: the reading books (tabs) of that stage.
package com.example.open_main.modules.kewairead

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.BookListBean

interface IKeiWaiReadTabView : BaseMvpView {
    fun showEmptyView()

    fun typeListLoadSuccess(typeList: MutableList<BookListBean.Book>)

    override fun showLoding(msg: String) {}

    override fun hideLoding() {}

    override fun showerr(err: String) {}
}
