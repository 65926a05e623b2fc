package com.example.open_main.modules.my_card

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.MyCardItemInfo

interface IMyCardView : BaseMvpView {
    fun dataLoadSuccess(list: MutableList<MyCardItemInfo>)
}
