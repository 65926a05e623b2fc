/*
 * Loads wrong-answer question lists for a KeyWordView from two models. KeyWordModel serves
 * big-question and small-question lists by classification or question id, while TestMainModel
 * serves a homework's wrong questions by assignment. Replies are reshaped into the list types the
 * view expects. The two removal calls tell the view to drop an item by the question id they were
 * given. Every fail handler is empty, so on error the view is left unchanged.
 */
package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.ReMoveWrongKeyBean
import com.example.open_main.bean.WrongBigQuestionBean
import com.example.open_main.bean.WrongWordInfo
import com.example.open_main.model.KeyWordModel
import com.example.open_main.model.TestMainModel
import com.example.open_main.model.WrongHomeQuestionsInfo
import com.example.open_main.view.KeyWordView

class KeyWordPresent : BaseMvpPresenter<KeyWordView>() {

    private var keywordmodel = KeyWordModel()

    private val testMainModel = TestMainModel()

    fun getBigQuestion(classificationThreeId : Int) {

        keywordmodel.getBigQuestionList(classificationThreeId,
            object : MyCallBack<WrongBigQuestionBean>() {
                override fun success(data: WrongBigQuestionBean?) {
                    // Only a reply with code 200 updates the view, and any other code is dropped
                    // silently.
                    if (data != null && data.code == 200) {
                        mvpView?.showTypeList(data.data)
                    }
                }

                override fun fail(e: ApiException) {
                }
            })
    }

    fun reMoveWrongKey(testQuestionThreeId : Long, pid : Int) {

        keywordmodel.reMoveWrongKeySmall(testQuestionThreeId, pid,
            object : MyCallBack<ReMoveWrongKeyBean>() {
                override fun success(data: ReMoveWrongKeyBean?) {
                    if (data != null && data.code == 200) {
                        // The item to remove is picked by the id passed in, not by anything in the
                        // reply.
                        mvpView?.removeItem(testQuestionThreeId)
                    }
                }

                override fun fail(e: ApiException) {
                }
            })
    }

    fun getWrongSmallDetail(testQuestionOneId : String,mainId : String) {
        keywordmodel.getWrongSmallDetail(testQuestionOneId,mainId,
            object : MyCallBack<WrongWordInfo>() {
                override fun success(data: WrongWordInfo?) {
                    if (data != null && data.code == 200) {
                        // A missing data or threes list becomes an empty list, so the view is
                        // still told to show a list.
                        mvpView?.showSmallList(data.data?.threes ?: arrayListOf())
                    }
                }

                override fun fail(e: ApiException) {
                }
            })
    }

    fun loadWrongHomeWorkListInfo(assignId : String) {

        testMainModel.loadWrongHomeWorkListInfo(assignId, object : MyCallBack<WrongHomeQuestionsInfo>() {
            override fun success(data: WrongHomeQuestionsInfo?) {
                // A null reply yields an empty header list, which is still sent to the view.
                val arrayBig = data?.ones ?: arrayListOf()
                val newList = arrayListOf<WrongBigQuestionBean.Data>()

                arrayBig.forEach {
                    // Each big question becomes a WrongBigQuestionBean.Data. The id is converted
                    // from the string httpid, for example "12" becomes 12, and toInt() throws
                    // NumberFormatException on non-numeric text.
                    newList.add(WrongBigQuestionBean.Data(it.httpid.toInt(),it.title))
                }

                mvpView?.showHeaderTitleUi(newList)
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    fun loadWrongHomeWorkListInfoByIndex(assignId : String,id : Int) {
        testMainModel.loadWrongHomeWorkListInfo(assignId, object : MyCallBack<WrongHomeQuestionsInfo>() {
            override fun success(data: WrongHomeQuestionsInfo?) {
                val arrayBig = data?.ones ?: arrayListOf()
                // Fetches the whole list again and takes the first big question whose httpid
                // equals id as text, so id 7 matches "7" but not "07". With no match, the view
                // gets an empty small list.
                val bigQuestionBean = arrayBig.firstOrNull { it.httpid == id.toString() }
                mvpView?.showSmallList(bigQuestionBean?.testQuestionThreeVOList ?: arrayListOf())
            }

            override fun fail(e: ApiException) {
            }

        })
    }

    fun removeHomeWorkKey(assignId: String,threeId : Long) {
        testMainModel.removeHomeWorkKey(assignId, threeId, object : MyCallBack<String>() {
            override fun success(data: String?) {
                // Any success callback removes the item; the reply string is not inspected.
                mvpView?.removeItem(threeId)
            }

            override fun fail(e: ApiException) {
            }

        })
    }
}
