package com.example.open_main.presenter

// Presenter of the word / follow-read homework and its analysis (HomeWorkKeyWordActivity,
// HomeWorkKeyWordJieXiActivity): topic-type tabs, the words of each type, progress kept in
// ObjectBox (questionType 1, as TestMainPresent keeps homework), and the submission.
import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.bean.QuestionListBean_
import com.example.common.bean.ResultBean
import com.example.common.bean.TestQuestionFour
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.common.util.ObjectBox
import com.example.open_main.bean.HomeWorkSmallBean
import com.example.open_main.bean.HomeWorkSmallTransBean
import com.example.open_main.bean.SaveHomeWorkBean
import com.example.open_main.bean.WordTypeBean
import com.example.open_main.model.HomeWorkKeyWordModel
import com.example.open_main.model.TestMainModel
import com.example.open_main.view.HomeWorkKeyWordView
import kotlin.concurrent.thread

class HomeWorkKeyWordPresent : BaseMvpPresenter<HomeWorkKeyWordView>() {

    private val model = HomeWorkKeyWordModel()
    private val testMainModel = TestMainModel()

    // The homework whose words getNewPageData fetches; set by getHomeWorkWordType.
    private var homeWorkId = ""

    fun getHomeWorkWordType(id: String) {
        homeWorkId = id
        model.getHomeWorkWordType(id, typeCallBack())
    }

    fun getHomeWorkWordRecordType(assignClassesId: String) {
        model.getHomeWorkWordRecordType(assignClassesId, typeCallBack())
    }

    private fun typeCallBack() = object : MyCallBack<WordTypeBean>() {
        override fun success(data: WordTypeBean?) {
            data?.let { mvpView?.showTypeList(it.data) }
        }

        override fun fail(e: ApiException) {
            mvpView?.showerr(e.displayMessage)
        }
    }

    /**
     * The words, one page per topicType. When the progress of every big question (bigQuest) has
     * been saved, it is shown; otherwise the homework's words are fetched.
     */
    fun getNewPageData(testPaperId: String, smallQuest: LongArray?, bigQuest: LongArray?) {
        val httpIds = (bigQuest ?: LongArray(0)).map { it.toString() }.toTypedArray()
        val list = if (httpIds.isEmpty()) listOf() else ObjectBox.boxStore.boxFor(QuestionListBean::class.java).query()
            .run {
                `in`(QuestionListBean_.httpid, httpIds)
                equal(QuestionListBean_.questionType, 1)
            }
            .build()
            .find()
        if (list.isNotEmpty() && list.size >= httpIds.size) {
            list.forEach { big ->
                big.testQuestionThreeVOList = big.dbtestQuestionThreeVOList.toMutableList()
                big.testQuestionThreeVOList.forEach { it.testQuestionFourList = it.dbtestQuestionFour.toMutableList() }
            }
            val pages = list.flatMap { it.testQuestionThreeVOList }.groupBy { it.topicType }
            mvpView?.showSmallList(pages, HttpExciseTestPageBean(200, null, HttpExciseTestPageBean.Data(null, list.toMutableList())))
            return
        }
        // Only the homework screen names a homework; the analysis screen loads its words itself.
        if (homeWorkId.isEmpty()) return
        model.getHomeWorkSmallDetail(homeWorkId, object : MyCallBack<HomeWorkSmallBean>() {
            override fun success(data: HomeWorkSmallBean?) {
                mvpView?.showSmallListSingle((data?.data ?: listOf()).groupBy { it.topicType })
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }

    /** The analysis: the answered words with their scores and recordings, one page per topicType. */
    fun getHomeWorkJieXiData(assignClassesId: Long) {
        model.getHomeWorkJieXiSmallDetail(assignClassesId.toString(), object : MyCallBack<HomeWorkSmallBean>() {
            override fun success(data: HomeWorkSmallBean?) {
                mvpView?.showSmallList((data?.data ?: listOf()).groupBy { it.topicType })
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }

    fun saveDataToDB(list: List<QuestionListBean>) {
        thread {
            store(list)
            mvpView?.showMsg("保存成功")
        }
    }

    fun saveDataToDBAndExit(list: List<QuestionListBean>) {
        thread {
            store(list)
            mvpView?.showMsg("保存成功")
            mvpView?.exit()
        }
    }

    fun saveSmallDataToDB(pages: List<HomeWorkSmallTransBean>) {
        thread {
            store(toBigQuestions(pages))
            mvpView?.showMsg("保存成功")
        }
    }

    fun saveSmallDataToDBAndExit(pages: List<HomeWorkSmallTransBean>) {
        thread {
            store(toBigQuestions(pages))
            mvpView?.showMsg("保存成功")
            mvpView?.exit()
        }
    }

    /** After a submission: the words are kept without the answers, so the homework reopens blank. */
    fun saveDataToDBWithOutAnswer(pages: List<HomeWorkSmallTransBean>) {
        pages.forEach { page ->
            page.list.forEach { item ->
                item.studentMp3Url = ""
                item.studentMp3Length = ""
                item.studentFraction = 0.0
                item.studentAnswers = ""
                item.correctType = 0
                item.hasresult = false
                item.testResult = ""
            }
        }
        thread { store(toBigQuestions(pages)) }
    }

    /** The words of the pages under their big questions (testQuestionOneId), reusing stored rows. */
    private fun toBigQuestions(pages: List<HomeWorkSmallTransBean>): List<QuestionListBean> {
        val box = ObjectBox.boxStore.boxFor(QuestionListBean::class.java)
        return pages.flatMap { it.list }.groupBy { it.testQuestionOneId }.map { (oneId, words) ->
            val stored = box.query().equal(QuestionListBean_.httpid, oneId.toString())
                .equal(QuestionListBean_.questionType, 1).build().findFirst()
            QuestionListBean(mid = stored?.mid ?: 0, httpid = oneId.toString(), testQuestionThreeVOList = words.toMutableList())
        }
    }

    /** Stores the big questions with their words (and their options) as homework (questionType 1). */
    private fun store(list: List<QuestionListBean>) {
        list.forEach { temdata ->
            temdata.dbtestQuestionThreeVOList.clear()
            temdata.testQuestionThreeVOList.forEach { temData2 ->
                temData2.dbtestQuestionFour.clear()
                temData2.testQuestionFourList.forEach { testQuestionFour ->
                    ObjectBox.boxStore.boxFor(TestQuestionFour::class.java).put(testQuestionFour)
                    temData2.dbtestQuestionFour.add(testQuestionFour)
                }
                ObjectBox.boxStore.boxFor(TestQuestionThreeVO::class.java).put(temData2)
                temdata.dbtestQuestionThreeVOList.add(temData2)
            }
            temdata.questionType = 1
            ObjectBox.boxStore.boxFor(QuestionListBean::class.java).put(temdata)
        }
    }

    /** POST task/assignRecord/batchInsert: one record per word, then the result screen. */
    fun commitPaper(homeWorkId: Long, pages: List<HomeWorkSmallTransBean>, ansTime: String) {
        val list = ArrayList<SaveHomeWorkBean.Record>()
        pages.forEach { page ->
            page.list.forEach { temData ->
                val record = SaveHomeWorkBean.Record()
                if (temData.studentAnswers.isNotEmpty()) {
                    record.answer = temData.studentAnswers
                }
                if (temData.studentMp3Url.isNotEmpty()) {
                    record.answer = temData.studentMp3Url
                }
                //是否正确 1 错误 2 正确
                record.pass = if (temData.correctType == 1) 2 else 1
                record.score = temData.studentFraction
                record.subjectSubId = temData.httpid
                record.fraction = temData.fraction.toString()
                record.type = temData.itemType.toString()
                record.topicType = temData.topicType
                record.recordId = temData.recordId
                list.add(record)
            }
        }
        testMainModel.saveTestPaper(SaveHomeWorkBean(homeWorkId, list, ansTime), object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                if (data?.code == 200) {
                    mvpView?.showMsg("提交成功")
                    mvpView?.jumpToSuccess()
                } else {
                    mvpView?.showerr("提交失败")
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr("提交失败")
            }
        })
    }
}
