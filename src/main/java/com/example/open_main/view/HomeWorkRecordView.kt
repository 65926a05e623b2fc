package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.RecordListBean

interface HomeWorkRecordView : BaseMvpView {
    fun showRecordList(pageType: Int, list: List<RecordListBean.Three>)
}
