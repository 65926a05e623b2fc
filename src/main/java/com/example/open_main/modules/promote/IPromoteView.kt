package com.example.open_main.modules.promote

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.StudentShareBean

interface IPromoteView : BaseMvpView {
    fun showShare(data: StudentShareBean.Data)
}
