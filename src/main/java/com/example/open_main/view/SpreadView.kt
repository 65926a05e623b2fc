package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.TuiGuangBean

/** The student's promotion card. */
interface SpreadView : BaseMvpView {
    fun showData(data: TuiGuangBean.Data)
}
