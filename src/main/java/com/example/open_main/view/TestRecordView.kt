/*
 * Record screen callbacks: show the record list and hide a dialog; neither has a default.
 */
package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.RecordNoteBean

interface TestRecordView : BaseMvpView {
    fun showList(datums: MutableList<RecordNoteBean.Datum>)
    fun hideDialog()
}
