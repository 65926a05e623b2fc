/*
 * Builds a fixed list of search items for one tab and hands it back at once to the attached view.
 */
package com.example.open_main.modules.book_search

import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.BookSearchItemInfo

class BookSearchPresenter : BaseMvpPresenter<IBookSearchView>() {

    /**
     * Position 0 gives eight items (four (1,2), then four (1,1)), 1 gives the four (1,1) and 2 the
     * four (1,2). Any other value gives an empty list, and page does not change the result.
     */
    fun loadData(position: Int, page: Int) {

        val list = mutableListOf<BookSearchItemInfo>()
        if (position == 0 || position == 2) {
            list.add(BookSearchItemInfo(1,2))
            list.add(BookSearchItemInfo(1,2))
            list.add(BookSearchItemInfo(1,2))
            list.add(BookSearchItemInfo(1,2))
        }
        if (position == 0 || position == 1) {
            list.add(BookSearchItemInfo(1,1))
            list.add(BookSearchItemInfo(1,1))
            list.add(BookSearchItemInfo(1,1))
            list.add(BookSearchItemInfo(1,1))
        }

        // Nothing is delivered while no view is attached.
        mvpView?.dataLoadSuccess(list)

    }

}
