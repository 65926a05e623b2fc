/*
 * Loads question papers from the local ObjectBox store or from TestMainModel, saves answered
 * papers back to ObjectBox, and submits answers, reporting each outcome to the attached
 * TestMainView. Each paper is a list of QuestionListBean, each holding TestQuestionThreeVO items
 * that hold TestQuestionFour options. The save methods write these trees with questionType 0 or 1.
 * getnewpagedata and getHomeWorkDate later query by that tag to decide whether the cache is
 * complete enough to use. Each submit method flattens the tree into its own record type before
 * sending. Every callback goes through mvpView?., so results arriving after the view detaches are
 * dropped.
 */
package com.example.open_main.presenter

import android.util.Log
import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.HttpTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.bean.QuestionListBean_
import com.example.common.bean.ResultBean
import com.example.common.bean.TestQuestionFour
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.bean.WrongHttpTestPageBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.common.util.Event
import com.example.common.util.ObjectBox
import com.example.open_main.bean.CommitTestPaperBean
import com.example.open_main.bean.DeleteWrongListBean
import com.example.open_main.bean.SaveHomeWorkBean
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.bean.SubmitExamBean
import com.example.open_main.bean.SubmitPaperBean
import com.example.open_main.bean.SubmitWriteExamBean
import com.example.open_main.bean.TestInfoBean
import com.example.open_main.model.TestInfoModel
import com.example.open_main.model.TestMainModel
import com.example.open_main.model.WrongHomeQuestionsInfo
import com.example.open_main.view.TestMainView
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.concurrent.thread
import org.greenrobot.eventbus.EventBus

class TestMainPresent : BaseMvpPresenter<TestMainView>() {

    /**
     * Last upload token returned by the server. It is empty until the first success, and the
     * failure path of getUploadToken passes it on as a fallback.
     */
    private var token: String = ""
    /**
     * One model instance shared by every request in this presenter; loadNum is the exception and
     * uses a fresh TestInfoModel.
     */
    private val testMainModel = TestMainModel()

    /**
     * Fetches an upload token and hands it to the view together with the question it is for. On
     * success the token is cached, with null stored as an empty string. On failure the view gets
     * an error message and is still called with the previously cached token, so the upload flow
     * continues in both cases.
     */
    fun getUploadToken(info: TestQuestionThreeVO?) {
        testMainModel.getUploadToken(object : MyCallBack<String>() {
            override fun success(data: String?) {
                token = data ?: ""
                mvpView?.tokenLoadSuccess(info, data)
            }

            override fun fail(e: ApiException) {
                mvpView?.showUploadTokenErrMsg(e.displayMessage ?: "")
                mvpView?.tokenLoadSuccess(info, token)
            }
        })
    }

    /**
     * Deletes one question group from a wrong-question list. The view removes the row only when
     * the response code is 200; other codes and failures change nothing on screen.
     */
    fun deletePaperTwoList(testQuestionOneId: String, pid: Int) {
        testMainModel.deletePaperTwoList(testQuestionOneId, pid, object : MyCallBack<DeleteWrongListBean>() {
            override fun success(data: DeleteWrongListBean?) {
                Log.d("sss",data.toString())
                if (data?.code == 200) {
                    mvpView?.showMsg("刪除成功")
                    mvpView?.deleteSeletitem(testQuestionOneId)
                }

            }

            override fun fail(e: ApiException) {

            }
        })
    }

    /**
     * Shows a cached homework paper when the store holds enough rows, and otherwise clears the
     * partial cache and downloads the paper. Homework rows are those saved with questionType 1 and
     * matched by httpid against the ids in bigQuest.
     */
    fun getHomeWorkDate(totalNum: Int, homeworkId: String?, bigQuest: LongArray?) {
        // Ids are turned into strings because httpid is matched with a string in-query; a null
        // bigQuest yields an empty id list.
        val httpIds = ArrayList<String>()
        (bigQuest ?: LongArray(0)).forEach {
            httpIds.add(it.toString())
        }
        val list = ObjectBox.boxStore.boxFor(QuestionListBean::class.java).query()
                .run {
                    `in`(QuestionListBean_.httpid, httpIds.toTypedArray())
                    equal(QuestionListBean_.questionType, 1)
                }
                .build()
                .find()

        // The cache is used only if it has at least as many rows as requested ids and at least
        // totalNum rows. Example: bigQuest has 3 ids and totalNum is 3. Finding 3 rows shows the
        // cache, while finding 2 takes the download branch.
        if (!(list.size < (bigQuest ?: LongArray(0)).size || list.size < totalNum)) {
            // Rebuilds the in-memory lists the view reads from the db-prefixed lists that the save
            // methods fill before each put. Empty or null view lists are replaced with new
            // ArrayLists first so the casts to MutableList can append.
            list.forEach { data ->

                if (data?.testQuestionThreeVOList.isNullOrEmpty()) {
                    data.testQuestionThreeVOList = ArrayList()
                }
                data?.dbtestQuestionThreeVOList?.forEach {
                    if (it.testQuestionFourList.isNullOrEmpty()) {
                        it.testQuestionFourList = ArrayList()
                    }
                    it.dbtestQuestionFour.forEach { four ->
                        (it.testQuestionFourList as MutableList<TestQuestionFour>).add(four)
                    }

                    (data.testQuestionThreeVOList as MutableList<TestQuestionThreeVO>).add(it)
                }
            }
            mvpView?.showpage(list)
        } else {
            // Stale homework rows for these ids are removed before downloading, so the next call
            // does not count a partial set as complete.
            ObjectBox.boxStore.boxFor(QuestionListBean::class.java).query()
                    .run {
                        `in`(QuestionListBean_.httpid, httpIds.toTypedArray())
                        equal(QuestionListBean_.questionType, 1)
                    }
                    .build().remove()
            // homeworkId must be non-null on this branch; the !! throws otherwise.
            testMainModel.homeWorkTestPaperContent(
                    homeworkId!!
                    , object : MyCallBack<HttpTestPageBean>() {
                override fun success(data: HttpTestPageBean?) {
                    if (data != null) {
                        mvpView?.showpage(data.data)
                    }
                }

                // Failure only hides the loading dialog and shows no message.
                override fun fail(e: ApiException) {
                    mvpView?.hideLoadingDialog()
                }
            })
        }

    }

    private fun rebuildList(map: Map<String, List<QuestionListBean>>): List<QuestionListBean> {
        val list = ArrayList<QuestionListBean>()
        for (key in map.keys) {
            list.add(map[key]?.first() ?: break)
        }
        return list
    }

    /**
     * Exercise-paper counterpart of getHomeWorkDate. Rows are matched by testPaperId (longExtra as
     * a string) and questionType 0. The paper is downloaded when the cache is empty or smaller
     * than totalNum.
     */
    fun getnewpagedata(totalNum: Int, longExtra: Long) {
        val list = ObjectBox.boxStore.boxFor(QuestionListBean::class.java).query()
                .run {
                    equal(QuestionListBean_.testPaperId, longExtra.toString())
                    equal(QuestionListBean_.questionType, 0)
                }
                .build()
                .find()

        // The size check comes first, so an empty result triggers a download even when totalNum is
        // 0.
        if (list.size <= 0 || list.size < totalNum) {
            // Partial cached rows for this paper are deleted before the download replaces them.
            ObjectBox.boxStore.boxFor(QuestionListBean::class.java).query()
                    .run {
                        equal(QuestionListBean_.testPaperId, longExtra.toString())
                        equal(QuestionListBean_.questionType, 0)
                    }

                    .build().remove()
            testMainModel.papercontent(longExtra, object : MyCallBack<HttpExciseTestPageBean>() {
                override fun success(data: HttpExciseTestPageBean?) {
                    if (data != null) {
                        // The title is shown before the questions; a missing name becomes an empty
                        // title.
                        mvpView?.showTitle(data.data?.name ?: "")
                        mvpView?.showpage(data.data.datums)
                    }
                }

                override fun fail(e: ApiException) {
                    mvpView?.hideLoadingDialog()
                }
            })
        } else {
            // Cache hit: the view lists are rebuilt from the persisted db lists in the same way as
            // in getHomeWorkDate.
            list.forEach { data ->

                if (data?.testQuestionThreeVOList.isNullOrEmpty()) {
                    data.testQuestionThreeVOList = ArrayList()
                }
                data?.dbtestQuestionThreeVOList?.forEach {
                    if (it.testQuestionFourList.isNullOrEmpty()) {
                        it.testQuestionFourList = ArrayList()
                    }
                    it.dbtestQuestionFour.forEach { four ->
                        (it.testQuestionFourList as MutableList<TestQuestionFour>).add(four)
                    }

                    (data.testQuestionThreeVOList as MutableList<TestQuestionThreeVO>).add(it)
                }
            }
            mvpView?.showpage(list)
        }
    }

    /**
     * The wrong-question endpoint returns a single QuestionListBean, which is wrapped in a
     * one-element list because showpage takes a list. Failures are ignored.
     */
    fun getWrongTestPaperContent(longExtra: Long) {
        testMainModel.wrongTestPaperContent(longExtra, object : MyCallBack<WrongHttpTestPageBean>() {
            override fun success(data: WrongHttpTestPageBean?) {
                data?.let {
                    val questionList = ArrayList<QuestionListBean>()

                    questionList.add(it.data)
                    mvpView?.showpage(questionList)
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    /**
     * Loads a homework paper from the man-machine endpoint and passes it straight to the view.
     * Null responses and failures show nothing.
     */
    fun getHomeWorkManMachineList(longExtra: Long) {
        testMainModel.homeWorkManMachinePaperContent(longExtra, object : MyCallBack<HttpTestPageBean>() {
            override fun success(data: HttpTestPageBean?) {
                if (data != null) {
                    mvpView?.showpage(data.data)
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    /**
     * Chooses the endpoint by type. Types 3 and 6 use manMachinecontent: 6 sends the questions to
     * audio download first, and 3 shows them directly. Any other type loads through
     * examPaperContent.
     */
    fun getManMachineList(longExtra: Long, type: Int) {
        if (type == 3 || type == 6) {
            testMainModel.manMachinecontent(longExtra, object : MyCallBack<HttpTestPageBean>() {
                override fun success(data: HttpTestPageBean?) {
                    if (data != null) {
                        if (type == 6) {
                            val data1 = data.data
                            // A null question list becomes an empty list so the view never
                            // receives null on this path.
                            mvpView?.startDownLoadAudio(data1 ?: ArrayList())
                        } else {
                            val data1 = data.data
                            mvpView?.showpage(data1 ?: ArrayList())
                        }
                    }
                }

                override fun fail(e: ApiException) {

                }
            })
        } else {
            testMainModel.examPaperContent(longExtra, object : MyCallBack<HttpTestPageBean>() {
                override fun success(data: HttpTestPageBean?) {
                    if (data != null) {
                        mvpView?.showpage(data.data)
                    }
                }

                override fun fail(e: ApiException) {

                }
            })
        }


    }

    /**
     * Writes a question tree to ObjectBox on a new background thread. Each option is put before
     * being added to its item's dbtestQuestionFour, and each item is put before being added to its
     * parent's list. The parent is put last, after its children have been written. The db lists
     * are cleared first so re-saving the same objects does not duplicate children.
     */
    fun saveDataToDB(hasNotHomeworkId: Boolean, mutableList: MutableList<QuestionListBean>) {
        thread {
            mutableList.forEach { temdata ->
                temdata.dbtestQuestionThreeVOList.clear()
                temdata.testQuestionThreeVOList.forEach { temData2 ->
                    temData2.dbtestQuestionFour.clear()
                    if (!temData2.testQuestionFourList.isNullOrEmpty()) {
                        temData2.testQuestionFourList.forEach { testQuestionFour ->

                            ObjectBox.boxStore.boxFor(TestQuestionFour::class.java).put(testQuestionFour)
                            temData2.dbtestQuestionFour.add(testQuestionFour)

                        }
                    }
                    ObjectBox.boxStore.boxFor(TestQuestionThreeVO::class.java).put(temData2)
                    temdata.dbtestQuestionThreeVOList.add(temData2)
                }
                // questionType 0 marks exercise-paper rows, which getnewpagedata reads; 1 marks
                // homework rows, which getHomeWorkDate reads.
                if (hasNotHomeworkId) {
                    temdata.questionType = 0
                } else {
                    temdata.questionType = 1
                }
                ObjectBox.boxStore.boxFor(QuestionListBean::class.java).put(temdata)
            }
            // This message is sent from the worker thread after every put has finished.
            mvpView?.showMsg("保存成功")
        }
    }

    /**
     * Same tree write as saveDataToDB, but questionType is left as each object already holds it.
     * The view is then told to exit from the worker thread.
     */
    fun clearDBdata(mutableList: MutableList<QuestionListBean>) {
        thread {
            mutableList?.forEach { temdata ->
                temdata.dbtestQuestionThreeVOList.clear()
                temdata.testQuestionThreeVOList.forEach { temData2 ->
                    temData2.dbtestQuestionFour.clear()
                    if (!temData2.testQuestionFourList.isNullOrEmpty()) {
                        temData2.testQuestionFourList.forEach { testQuestionFour ->

                            ObjectBox.boxStore.boxFor(TestQuestionFour::class.java).put(testQuestionFour)
                            temData2.dbtestQuestionFour.add(testQuestionFour)

                        }
                    }
                    ObjectBox.boxStore.boxFor(TestQuestionThreeVO::class.java).put(temData2)
                    temdata.dbtestQuestionThreeVOList.add(temData2)
                }
                ObjectBox.boxStore.boxFor(QuestionListBean::class.java).put(temdata)
            }
            mvpView?.showMsg("保存成功")
            mvpView?.exit()
        }
    }

    /**
     * Saves the paper as blank. Answers, recordings, scores, correctness and option selections are
     * reset synchronously on the caller's thread before the background write. The caller's objects
     * are therefore changed as well, and no message is shown when saving ends.
     */
    fun saveDataToDBWithOutAnswer(hasNotHomeworkId: Boolean, mutableList: MutableList<QuestionListBean>) {

        for (data in mutableList) {
            for (item in data.testQuestionThreeVOList) {
                item.studentMp3Url = ""
                item.studentMp3Length = ""
                item.studentFraction = 0.0
                item.studentAnswers = ""
                item.correctType = 0
                // A null option list is skipped here, whereas the write below also skips empty
                // lists.
                item.testQuestionFourList?.forEach {
                    it.isselected = false
                }
            }
        }
        thread {
            mutableList.forEach { temdata ->
                temdata.dbtestQuestionThreeVOList.clear()
                temdata.testQuestionThreeVOList.forEach { temData2 ->
                    temData2.dbtestQuestionFour.clear()
                    if (!temData2.testQuestionFourList.isNullOrEmpty()) {
                        temData2.testQuestionFourList.forEach { testQuestionFour ->

                            ObjectBox.boxStore.boxFor(TestQuestionFour::class.java).put(testQuestionFour)
                            temData2.dbtestQuestionFour.add(testQuestionFour)

                        }
                    }
                    ObjectBox.boxStore.boxFor(TestQuestionThreeVO::class.java).put(temData2)
                    temdata.dbtestQuestionThreeVOList.add(temData2)
                }
                if (hasNotHomeworkId) {
                    temdata.questionType = 0
                } else {
                    temdata.questionType = 1
                }
                ObjectBox.boxStore.boxFor(QuestionListBean::class.java).put(temdata)
            }
        }
    }

    /**
     * Same write as saveDataToDB, then asks the view to exit. Null item lists are treated as
     * empty, so a bean without items is still stored with its questionType.
     */
    fun saveDataToDBAndExit(hasNotHomeworkId: Boolean, mutableList: MutableList<QuestionListBean>) {
        thread {
            mutableList?.forEach { temdata ->
                temdata.dbtestQuestionThreeVOList?.clear()
                (temdata.testQuestionThreeVOList ?: ArrayList()).forEach { temData2 ->
                    temData2.dbtestQuestionFour.clear()
                    if (!temData2.testQuestionFourList.isNullOrEmpty()) {
                        temData2.testQuestionFourList.forEach { testQuestionFour ->

                            ObjectBox.boxStore.boxFor(TestQuestionFour::class.java).put(testQuestionFour)
                            temData2.dbtestQuestionFour.add(testQuestionFour)

                        }
                    }
                    ObjectBox.boxStore.boxFor(TestQuestionThreeVO::class.java).put(temData2)
                    temdata.dbtestQuestionThreeVOList.add(temData2)
                }
                if (hasNotHomeworkId) {
                    temdata.questionType = 0
                } else {
                    temdata.questionType = 1
                }
                ObjectBox.boxStore.boxFor(QuestionListBean::class.java).put(temdata)
            }
            mvpView?.showMsg("保存成功")
            mvpView?.exit()
        }
    }

    /**
     * Submits a homework paper as one SaveHomeWorkBean record per answered item. If both a written
     * answer and a recording exist, the recording URL replaces the text because it is assigned
     * second. If neither exists, the answer stays at the Record default.
     */
    fun commitPaper(homeworkId: Long, data1: MutableList<QuestionListBean>, ansTime: String) {
        val list = ArrayList<SaveHomeWorkBean.Record>()
        data1.forEach {
            it.testQuestionThreeVOList?.forEach { temData ->
                val record =
                        SaveHomeWorkBean.Record()

                if (temData.studentAnswers.isNullOrEmpty().not()) {
                    record.answer = temData.studentAnswers
                }

                if (temData.studentMp3Url.isNullOrEmpty().not()) {
                    record.answer = temData.studentMp3Url
                }
                //是否正确 1 错误 2 正确
                if (temData.correctType == 1) {
                    record.pass = 2
                } else {
                    record.pass = 1
                }
                record.score = temData.studentFraction
                record.subjectSubId = temData.httpid
                record.fraction = temData.fraction.toString()
                record.type = temData.itemType.toString()
                record.topicType = temData.topicType
                record.recordId = temData.recordId
                list.add(record)
            }
        }
        val bean = SaveHomeWorkBean(homeworkId, list, ansTime)
        // A successful call with a non-200 code and a network failure show the same error. A null
        // body shows nothing.
        testMainModel.saveTestPaper(bean, object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                data?.let {
                    if (it.code == 200) {
                        mvpView?.showMsg("提交成功")
                        mvpView?.jumpToHomeWorkSuccess()
                    } else {
                        mvpView?.showerr("提交失败")
                    }
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr("提交失败")
            }
        })
    }


    /**
     * Submits an exam paper. Each record carries the full score, the recording URL (empty if
     * null), the standard answer, a fixed 0, the parent ids, the topicType (defaulting to "5"),
     * the item type and key answers. The student's written text and score are not sent here.
     */
    fun commitExamPaper(examId: Long, number: Int, paperId: Long, schoolId: Long, stageId: Long, data1: List<QuestionListBean>, examPaperId: String, groupId: Int) {
        val list = ArrayList<SubmitExamBean.Record>()
        data1.forEach {
            it.testQuestionThreeVOList?.forEach { temData ->
                val record =
                        SubmitExamBean.Record(temData.fraction.toString(), temData.studentMp3Url ?: "", temData.standardAnswer ?: "", 0, temData.testQuestionOneId, temData.httpid, temData.topicType ?: "5", temData.itemType, temData.keyAnswers)
                list.add(record)
            }
        }
        val commitTestPaperBean = SubmitExamBean(examId, number, paperId, list, schoolId, stageId, examPaperId, groupId)
        testMainModel.saveExamPaper(commitTestPaperBean, object : MyCallBack<SubmitPaperBean>() {
            override fun success(data: SubmitPaperBean?) {
                // Only code 200 counts as success. The view is told, other screens are notified
                // through EventBus, and the page closes.
                if (data?.code == 200) {
                    mvpView?.submitSuccess()
                    EventBus.getDefault().post(Event.SubmitSuccess())
                    mvpView?.finishPage()
                } else {
                    // On a rejected submission the full request bean is handed to the view to
                    // write to a file. The code, message and data are passed on for reporting.
                    mvpView?.startWriteExamRecordToFile(commitTestPaperBean)
                    mvpView?.showMsg("提交失败")
                    mvpView?.submitFailure("code = ${data?.code} msg = ${data?.msg ?: ""} data = ${data?.let { it.data.toString() } ?: ""}")
                    EventBus.getDefault().post(Event.SubmitFailure())
                }
            }

            override fun fail(e: ApiException) {
                // A transport failure takes the same local-record path as a rejected response,
                // with the exception message as the reason.
                mvpView?.startWriteExamRecordToFile(commitTestPaperBean)
                mvpView?.showMsg("提交失败")
                mvpView?.submitFailure(e.message ?: "")
                EventBus.getDefault().post(Event.SubmitFailure())

            }
        })
    }


    /**
     * Submits an exercise paper as CommitTestPaperBean records. While building them it totals the
     * student scores and full scores. Each record takes its testQuestionOneId from the parent bean
     * and its own id from the item. The same secondsAnswer is written as answerTime on every
     * record.
     */
    fun commitPaper(paperId: String, classificationFourId: Int, number: Int, data1: MutableList<QuestionListBean>, passRate: String, secondsAnswer: Int) {
        val list = ArrayList<CommitTestPaperBean.Record>()
        var sumFraction = 0.0
        var fraction = 0.0
        data1.forEach {
            val testPaperId = it.testPaperId
            it.testQuestionThreeVOList?.forEach { temData ->
                sumFraction += temData.studentFraction
                fraction += temData.fraction
                val record =
                        CommitTestPaperBean.Record()

                record.fraction = temData.fraction.toString()
                record.score = temData.studentFraction.toString()
                // A recording URL, if present, overwrites the written answer as ownerAnswer. A
                // standard answer is copied only when non-empty.
                if (temData.studentAnswers.isNullOrEmpty().not()) {
                    record.ownerAnswer = temData.studentAnswers
                }

                if (temData.studentMp3Url.isNullOrEmpty().not()) {
                    record.ownerAnswer = temData.studentMp3Url
                }
                if (temData.standardAnswer.isNullOrEmpty().not()) {
                    record.standardAnswer = temData.standardAnswer
                }

                record.testQuestionOneId = it.httpid.toInt()
                record.testQuestionThreeId = temData.httpid.toInt()
                record.topicType = temData.topicType
                record.type = temData.itemType
                record.answerTime = secondsAnswer.toString()
                record.recordId = temData.recordId
                list.add(record)
            }
        }
        val passed = passRate.toInt() > sumFraction / fraction
        val commitTestPaperBean = CommitTestPaperBean(classificationFourId, number, list, paperId)
        // On code 200 the server's bean is passed to the success page before the page closes.
        // Other codes and failures show a generic error, and a null body does nothing.
        testMainModel.saveTestPaper(commitTestPaperBean, object : MyCallBack<SaveTestPaperBean>() {
            override fun success(data: SaveTestPaperBean?) {
                data?.let {
                    if (it.code == 200) {
                        mvpView?.showMsg("提交成功")
                        mvpView?.jumptoSuccessPage(it)
                        EventBus.getDefault().post(Event.SubmitSuccess())
                        mvpView?.finishPage()
                    } else {
                        mvpView?.showerr("提交失败")
                    }
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr("提交失败")
            }
        })
    }

    /**
     * Formats with at most two decimals, truncating toward negative infinity and dropping trailing
     * zeros. For example, 3.456 becomes "3.45", 2.0 becomes "2", and -1.234 becomes "-1.24".
     */
    fun getNoMoreThanTwoDigits(number: Double): String {
        val decimalFormat = DecimalFormat("0.##")
        decimalFormat.roundingMode = RoundingMode.FLOOR
        return decimalFormat.format(number)
    }

    /**
     * Fetches a paper's questions and sends them to audio download rather than showing them.
     * isTeaExam is forwarded to the model unchanged. A failure reports the paper id and message so
     * the view can tell which load failed.
     */
    fun getPagerListInfo(pagerId: String, isTeaExam: Boolean = false) {
        testMainModel.getPagerListInfo(pagerId, object : MyCallBack<List<QuestionListBean>>() {
            override fun success(data: List<QuestionListBean>?) {
                if (null != data) {
                    mvpView?.startDownLoadAudio(data.toMutableList())
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.dataLoadFailure(pagerId, e.message ?: "")
            }
        }, isTeaExam)
    }

    /**
     * A missing data block or question list becomes an empty page; a failure only hides the
     * loading dialog.
     */
    fun getExamPagerListInfo(pagerId: String, isTeaExam: Boolean = false) {
        testMainModel.getExamPagerListInfo(pagerId, object : MyCallBack<HttpTestPageBean.Data>() {
            override fun success(data: HttpTestPageBean.Data?) {
                mvpView?.showpage(data?.datums ?: ArrayList())
            }

            override fun fail(e: ApiException) {
                mvpView?.hideLoadingDialog()
            }
        }, isTeaExam)
    }

    /**
     * Submits a written exam as one WriteRecord per item. The fixed 0 and the default topicType
     * "5" match commitExamPaper. Unlike that method, this record also carries the written answer
     * and the student's score as a string.
     */
    fun commitExamPager(examId: Long, number: Int, paperId: Long, schoolId: Long, stageId: Long, data1: List<QuestionListBean>, examPaperId: String, groupId: Int, isTeaExam: Boolean = false) {
        val list = ArrayList<SubmitWriteExamBean.WriteRecord>()
        data1.forEach {
            it.testQuestionThreeVOList?.forEach { temData ->
                // The recording url takes precedence over the written answer
                val answer = if (temData.studentAnswers.isNullOrEmpty()) "" else temData.studentAnswers ?: ""
                val record =
                        SubmitWriteExamBean.WriteRecord(temData.fraction.toString(), if (temData.studentMp3Url.isNullOrEmpty()) {
                                    answer
                                } else {
                                    temData.studentMp3Url ?: ""
                                }, temData.standardAnswer
                                , 0
                                , temData.testQuestionOneId
                                , temData.httpid
                                , if (temData.topicType != null) {
                            temData.topicType
                        } else {
                            "5"
                        }
                                , temData.itemType
                                , temData.keyAnswers
                                , temData.studentFraction.toString())
                list.add(record)
            }
        }
        val bean = SubmitWriteExamBean(examId, number, paperId, list, schoolId, stageId, examPaperId, groupId)
        testMainModel.commitExamPager(bean, object : MyCallBack<String>() {
            // Any success body, including null, counts as a successful submission, because the
            // String response is not inspected.
            override fun success(data: String?) {
                mvpView?.showMsg("提交成功")
                EventBus.getDefault().post(Event.SubmitSuccess())
                mvpView?.examSubmitSuccess()
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr("提交失败")
            }
        }, isTeaExam)
    }

    /**
     * Loads an exercise's detail only to read its number, which falls back to 0 if the response or
     * its data is missing. Failures are ignored.
     */
    fun loadNum(id: String) {
        TestInfoModel().getExerciseDetail(id, null, object : MyCallBack<TestInfoBean>() {
            override fun success(data: TestInfoBean?) {
                val number = data?.data?.number ?: 0
                mvpView?.numberLoadSuccess(number)
            }

            override fun fail(e: ApiException) {
            }
        })
    }


    /*****************************作业错题本********************************/

    fun loadWrongHomeWorkListInfo(assignId: String) {
        // A failure shows an empty page, so the view receives an empty list rather than no
        // callback at all.
        testMainModel.loadWrongHomeWorkListInfo(assignId, object : MyCallBack<WrongHomeQuestionsInfo>() {
            override fun success(data: WrongHomeQuestionsInfo?) {
                mvpView?.showpage((data?.ones ?: ArrayList()).toMutableList())
            }

            override fun fail(e: ApiException) {
                mvpView?.showpage(ArrayList())
            }
        })
    }

    /**
     * Removes one question group from a homework wrong-question list. Any success body removes the
     * row from the view, without checking a code.
     */
    fun deleteWrongHomeWorkOne(assignId: String,oneId:String) {
        testMainModel.deleteWrongHomeWorkOne(assignId, oneId, object : MyCallBack<String>() {
            override fun success(data: String?) {
                mvpView?.showMsg("刪除成功")
                mvpView?.deleteSeletitem(oneId)
            }

            override fun fail(e: ApiException) {
            }
        })
    }


}
