/*
 * Callbacks for a homework result screen: one receives the result data, the other an assignment's
 * detail once loaded.
 */
package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.AssignDetailInfo
import com.example.open_main.bean.WorkResultBean

interface HomeWorkResultView : BaseMvpView {
    fun showInfo(data: WorkResultBean.Data)

    fun assignDetailLoadSuccess(info: AssignDetailInfo)
}
