package com.example.open_main.view

// Callbacks of the wrong-question bag screen (ErrorProblemActivity).
import com.example.common.core.BaseMvpView
import com.example.open_main.bean.ErrorProblemTypeBean
import com.example.open_main.bean.KeyWordBookBean
import com.example.open_main.bean.KeyWordTwoBean

interface ErrorProblemView : BaseMvpView {
    fun showSelectItem(mutableList: MutableList<ErrorProblemTypeBean>)
    fun showWrongNum(wrongQuestionsNumber: Int)
    fun showDataList(data: KeyWordBookBean)
    fun showTwoList(datums: MutableList<KeyWordTwoBean.Datum>)
    fun deleteSeletitem(id: String)
    fun deleteSeletOneitem(id: String)
    fun showMsg(s: String)
}
