/*
 * Holds the presenter's result callback and startSearch for new query text, and turns the loading
 * and error hooks into no-ops.
 */
package com.example.open_main.modules.book_search

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.BookSearchItemInfo

interface IBookSearchView :BaseMvpView {

    fun dataLoadSuccess(list: MutableList<BookSearchItemInfo>)

    override fun hideLoding() {}

    override fun showLoding(msg: String?) {}

    override fun showerr(err: String?) {}

    fun startSearch(value: String)
}
