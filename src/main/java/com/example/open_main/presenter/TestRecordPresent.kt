/*
 * Loads one page of record notes for a test paper through TestRecordModel, using a fixed page size
 * of 10, and hands the notes to the TestRecordView.
 */
package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.RecordNoteBean
import com.example.open_main.model.TestRecordModel
import com.example.open_main.view.TestRecordView

class TestRecordPresent: BaseMvpPresenter<TestRecordView>() {
    private var testRecordModel: TestRecordModel
    private var pageSize = 10
    init {
        testRecordModel = TestRecordModel()
    }

    fun getRecordNotesList(testPaperId: String, page: Int){
        testRecordModel.getRecordNoteList(testPaperId,page,pageSize,object : MyCallBack<RecordNoteBean>(){
            override fun success(data: RecordNoteBean?) {
                // The dialog is hidden first on both success and failure; the response code is not
                // checked, and a null response shows no list at all.
                mvpView?.hideDialog()
                data?.let {
                    mvpView?.showList(it.data.datums)
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.hideDialog()
                mvpView?.showerr(e.displayMessage)
            }
        })
    }
}
