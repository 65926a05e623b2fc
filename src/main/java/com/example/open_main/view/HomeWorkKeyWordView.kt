package com.example.open_main.view

// Callbacks of the word / follow-read homework and its analysis (HomeWorkKeyWordActivity,
// HomeWorkKeyWordJieXiActivity). A page map's key is a topic type, its value that type's words.
import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseMvpView
import com.example.open_main.bean.WordTypeBean

interface HomeWorkKeyWordView : BaseMvpView {
    fun showTypeList(data: List<WordTypeBean.Data>)

    /** Words restored from saved progress, with the big questions they belong to. */
    fun showSmallList(datums: Map<String, List<TestQuestionThreeVO>>, data1: HttpExciseTestPageBean)

    /** The analysis words; only the analysis screen shows them. */
    fun showSmallList(data: Map<String, List<TestQuestionThreeVO>>) = Unit

    /** The homework's words as the server gives them. */
    fun showSmallListSingle(data: Map<String, List<TestQuestionThreeVO>>)

    fun showMsg(msg: String)

    fun exit()

    fun jumpToSuccess()
}
