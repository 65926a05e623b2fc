/*
 * Search view contract: loading and error callbacks default to no-ops, so implementers must supply
 * only searchSuccess.
 */
package com.example.open_main.modules.search_book

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.BookListBean

interface ISearchBookView : BaseMvpView{

    override fun hideLoding() {
    }

    override fun showLoding(msg: String?) {
    }

    override fun showerr(err: String?) {
    }

    fun searchSuccess(list : List<BookListBean.Book>)
}
