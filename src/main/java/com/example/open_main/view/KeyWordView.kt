/*
 * Callbacks that fill a screen from big-question data as top buttons and a type list, show small
 * questions, and remove one item by id.
 */
package com.example.open_main.view

import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseMvpView
import com.example.open_main.bean.WrongBigQuestionBean

interface KeyWordView : BaseMvpView {

    fun showTopBtn(datums: List<WrongBigQuestionBean.Data>)

    fun showTypeList(datums: List<WrongBigQuestionBean.Data>)

    /**
     * Defaults to doing nothing, so implementers may skip the header title.
     */
    fun showHeaderTitleUi(list:MutableList<WrongBigQuestionBean.Data>)=Unit

    fun showSmallList(datums: MutableList<TestQuestionThreeVO>)

    fun removeItem(testQuestionThreeId: Long)

}
