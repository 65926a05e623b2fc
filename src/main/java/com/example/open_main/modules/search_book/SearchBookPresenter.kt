/*
 * Runs book searches through the model and delivers every outcome to the attached view as a list.
 * A null result, a null list and an ApiException all become an empty list, so the view cannot tell
 * a failure from a search with no matches.
 */
package com.example.open_main.modules.search_book

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.BookListBean
import com.example.open_main.model.VideoDetailModel

class SearchBookPresenter : BaseMvpPresenter<ISearchBookView>() {

    private val model : VideoDetailModel = VideoDetailModel()

    fun searchBook(content :String,page : Int)
    {
        model.searchBook(content,page,object : MyCallBack<ResponseList<BookListBean.Book>>(){
            override fun success(result: ResponseList<BookListBean.Book>?) {
               val list = result?.list ?: mutableListOf()
                // The safe call skips delivery when no view is attached.
                this@SearchBookPresenter.mvpView?.searchSuccess(list)
            }

            override fun fail(error: ApiException) {
                this@SearchBookPresenter.mvpView?.searchSuccess(mutableListOf<BookListBean.Book>())
            }
        })
    }
}
