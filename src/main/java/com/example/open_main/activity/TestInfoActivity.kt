/*
 * Shows the info page for a test paper, practice set or homework before the student starts it, and
 * then launches the matching test screen. onCreate reads the launch extras, sets up the list and
 * calls getdata. getdata asks TestInfoPrsent for exam, practice or homework details, and the
 * presenter answers through the TestInfoView callbacks showContentUi, showinfo and
 * dataLoadSuccess. showinfo stores datum and derives type. jumptoDetail later reads datum, type,
 * flag, homeworkId and isRead to pick the next activity once PermissionX reports every permission
 * granted. EventBus subscribers reload data, jump straight into the test or close the page, so the
 * registration made in onCreate is undone in onDestroy.
 */
package com.example.open_main.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.TestInfoAdapter
import com.example.open_main.bean.PagerDetailInfo
import com.example.open_main.bean.TestInfoBean
import com.example.open_main.modules.man_machine_two.ManMachineTwoActivity
import com.example.open_main.modules.microphone.MicrophoneActivity
import com.example.open_main.modules.persmissions.PermissionsDialogFragment
import com.example.open_main.modules.sync_read.SyncReadActivity
import com.example.open_main.presenter.TestInfoPrsent
import com.example.open_main.view.TestInfoView
import com.permissionx.guolindev.PermissionX

import java.io.File
import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TestInfoActivity : BaseActivity(), TestInfoView {

    /**
     * Set from the isExam extra in getdata. It picks the exam request there, and in showinfo it
     * picks the branch that forces type 4 unless isTeaExam is set.
     */
    private var isExam = false
    /**
     * Read from the flag extra. For type 4, 1 opens the microphone screen, 2 opens the microphone
     * or test-main screen depending on isNeedRecord, and any other value opens the man-machine
     * screen. startUploadLog runs only when it is 1.
     */
    private var flag = 0
    /**
     * Launch extra compared only with 13 and 19. Either value switches showinfo to reading mode
     * and sends type 2 launches to SyncReadActivity.
     */
    private var isRead = 0
    /**
     * When true, CAMERA joins the requested permissions, and the flag is passed on to the type 4,
     * flag 2 screens.
     */
    private var isNeedCapture = false
    private var isNeedRecord = false
    /**
     * Created and attached in onCreate before getdata runs, so presenter callbacks have a view to
     * reach.
     */
    private lateinit var testInfoPrsent: TestInfoPrsent
    /**
     * Set only by showinfo. The record link and jumptoDetail check isInitialized and show a
     * loading toast until it is set.
     */
    private lateinit var datum: TestInfoBean.Data
    /**
     * Derived in showinfo from the exam, practice or homework data. It is 0 until then, and any
     * value not listed falls into the else branch of the launch switch.
     */
    private var type = 0
    /**
     * Paper id taken from dataLoadSuccess (0 when parsing fails) or from datum.paperId in
     * showinfo.
     */
    private var id_2: Long = 0L
    /**
     * Filled only when the homeWorkId extra is non-empty. getdata never resets it, so later
     * refreshes keep using the homework request.
     */
    private var homeworkId: String = ""
    /**
     * Value of the id extra. It goes to the presenter as the exam id and to the next screen as
     * examPaperId.
     */
    private var ids: String = ""
    private var stageDetailId: String = ""
    private var isTeaExam = false
    /**
     * Group id, -1 when the extra is absent. It is forwarded only for type 4 and for type 6
     * outside homework.
     */
    private var groupId = -1
    /**
     * Built in showinfo from datum.unitName, or from datum.name when that is blank, and passed to
     * every launched test screen.
     */
    private var unitName: String = ""
    /**
     * Part count from the latest showContentUi call, shown in the expand label.
     */
    private var totalNum = 0


    override fun getLayoutId(): Int {
        return R.layout.activity_test_info
    }

    override fun initView() {
    }

    override fun showLoding(msg: String?) {
    }

    override fun destoryData() {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String?) {
    }

    /**
     * Full list of paper parts from the latest showContentUi call. The adapter may hold only its
     * first six.
     */
    private val listItem = mutableListOf<TestInfoBean.PaperItemInfo>()

    private val adapter: TestInfoAdapter by lazy {
        TestInfoAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
        EventBus.getDefault().register(this)
        testInfoPrsent = TestInfoPrsent()
        testInfoPrsent.attachView(this)
        // isRead and the capture and record flags are read only here. getdata does not re-read
        // them on refresh.
        isRead = intent?.getIntExtra("isRead", 0) ?: 0
        isNeedCapture = intent?.getBooleanExtra("isNeedCapture", false) ?: false
        isNeedRecord = intent?.getBooleanExtra("isNeedRecord", false) ?: false
        // The adapter is attached before getdata, so presenter results land in a list that is
        // already set up.
        initRecyclerView()
        getdata()
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    /**
     * Presenter callback with the paper parts. With more than six parts, the adapter gets a
     * separate list of the first six and the expand bar shows in the collapsed state. For example,
     * 9 parts show 6, with an expand label naming 9. Six or fewer parts show all of them and hide
     * the bar.
     */
    override fun showContentUi(
        totalScore: String,
        list: List<TestInfoBean.PaperItemInfo>,
        totalNum: Int
    ) {
        this.totalNum = totalNum
        findViewById<TextView>(R.id.tv_title).text = "共${totalNum}个部分"
        findViewById<TextView>(R.id.tv_total_score).text = "共${totalScore}分"

        // listItem keeps the full list for the expand toggle, while tempList is the separate
        // collapsed list handed to the adapter.
        listItem.clear()
        listItem.addAll(list)
        val tempList = mutableListOf<TestInfoBean.PaperItemInfo>()

        if (list.size > 6) {
            val showCount = 6
            tempList.addAll(list.subList(0, showCount))
            adapter.setNewInstance(tempList)
            showExpandCollUi()
            showExpandUI()
        } else {
            tempList.addAll(list)
            adapter.setNewInstance(tempList)
            hideExpandCollUi()
        }
    }

    private fun showExpandCollUi() {
        findViewById<LinearLayout>(R.id.ll_expand_coll).visibility = View.VISIBLE
    }

    private fun hideExpandCollUi() {
        findViewById<LinearLayout>(R.id.ll_expand_coll).visibility = View.GONE
    }

    private fun showExpandUI() {
        // Tag 0 marks the collapsed state, and the click listener reads it to decide the next
        // toggle. showCollUI sets it to 1.
        findViewById<LinearLayout>(R.id.ll_expand_coll).tag = "0"
        findViewById<TextView>(R.id.tv_expand_coll).text = "展开(共${totalNum}部分)"
        findViewById<ImageView>(R.id.iv_expand_coll).setImageResource(R.mipmap.ic_icon_info_down)
    }

    private fun showCollUI() {
        findViewById<LinearLayout>(R.id.ll_expand_coll).tag = "1"
        findViewById<TextView>(R.id.tv_expand_coll).text = "收起"
        findViewById<ImageView>(R.id.iv_expand_coll).setImageResource(R.mipmap.ic_icon_info_up)
    }

    /**
     * Picks one of three presenter requests from the launch extras: exam detail when isExam is
     * set, homework detail when a homework id is known, or exercise detail from the testPaperId
     * and realTestPaperId extras. The RefreshTestInfo event also runs it again.
     */
    private fun getdata() {
        isTeaExam = intent?.getBooleanExtra("isTeaExam", false) ?: false
        groupId = intent?.getIntExtra("groupId", -1) ?: -1
        flag = intent.getIntExtra("flag", 0)
        ids = getIntent().getStringExtra("id") ?: ""
        stageDetailId = getIntent().getStringExtra("detailId") ?: ""
        val testPaperId = getIntent().getStringExtra("testPaperId") ?: ""
        isExam = getIntent().getBooleanExtra("isExam", false)
        // Exam pages hide the record link before the request is sent.
        if (isExam) {
            findViewById<TextView>(R.id.right_text).visibility = View.INVISIBLE
            testInfoPrsent.getDetailInfo(ids, stageDetailId, testPaperId, isTeaExam)
        } else {
            val exciseTestPaperId = intent.getStringExtra("testPaperId")
            var realTestPaperId = intent.getStringExtra("realTestPaperId")
            var homeWorkId = intent.getStringExtra("homeWorkId")
            // A homework id hides the record link and the notice text and switches to the homework
            // request.
            if (!homeWorkId.isNullOrEmpty()) {
                homeworkId = intent.getStringExtra("homeWorkId") ?: ""
                findViewById<TextView>(R.id.right_text).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.infomation).visibility = View.INVISIBLE
            }
            if (homeworkId.isNullOrEmpty()) {
                testInfoPrsent.getExciseDetailInfo(exciseTestPaperId, realTestPaperId)
            } else {
                testInfoPrsent.getHomeWorkDetailInfo(homeworkId)
            }
        }
    }

    /**
     * Presenter callback with paper details. It sets the title and notice text and parses
     * testPaperId into id_2. When data or the id is null, toString gives the text null, whose
     * toLong throws, so id_2 falls back to 0; non-numeric ids also give 0.
     */
    override fun dataLoadSuccess(data: PagerDetailInfo?) {
        findViewById<TextView>(R.id.titile).text = "考试"
        findViewById<TextView>(R.id.infomation).text = data?.notice.toString()
        id_2 = try {
            data?.testPaperId.toString().toLong()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Reloads the whole page through getdata, using the current intent extras.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.RefreshTestInfo) {
        getdata()
    }

    /**
     * Requests exercise details for the event's fourId with no real paper id, skipping the exam
     * and homework branches of getdata.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshSync(event: Event.RefreshSyncTestInfo) {
        testInfoPrsent.getExciseDetailInfo(event.fourId.toString(), null)
    }

    /**
     * Starts the test directly, like the start button, with preview off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: com.example.open_main.util.Event.JumpToExamDetail) {
        jumptoDetail()
    }

    /**
     * Pairs with the register call in onCreate, so the bus drops its reference to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The preview and start buttons both go through jumptoDetail. Only the preview button sets
     * isPreview, which skips the first-exam guide check.
     */
    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.preview_btn).setOnClickListener {
            jumptoDetail(true)
        }
        findViewById<TextView>(R.id.start_exam).setOnClickListener {
            jumptoDetail(false)
        }
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        // Opens TestRecordActivity with the paper's classificationFourId, using this link's
        // current label as the title. Before showinfo has stored datum, only a loading toast
        // appears.
        findViewById<TextView>(R.id.right_text).setOnClickListener {
            if (this::datum.isInitialized) {
                val intent = Intent()
                intent.putExtra("classificationFourId", datum.classificationFourId.toString())
                intent.putExtra("title", findViewById<TextView>(R.id.right_text).text.toString())
                intent.setClass(this, TestRecordActivity::class.java)
                startActivity(intent)
            } else {
                Toast.makeText(this, "数据正在加载中", Toast.LENGTH_SHORT).show()
            }
        }

        // Toggles between all parts (tag 0 becomes 1) and the first six (tag back to 0).
        // subList(0, 6) depends on listItem having more than six parts; showContentUi makes the
        // bar visible only in that case.
        findViewById<LinearLayout>(R.id.ll_expand_coll).setOnClickListener {
            val tag = findViewById<LinearLayout>(R.id.ll_expand_coll).tag.toString()
            when (tag) {
                "0" -> {
                    adapter.setNewInstance(listItem)
                    showCollUI()
                }

                else -> {
                    val showCount = 6
                    adapter.setNewInstance(listItem.subList(0, showCount))
                    showExpandUI()
                }
            }
        }
    }

    /**
     * RECORD_AUDIO, WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE are always requested. CAMERA is
     * added only when isNeedCapture is set.
     */
    private fun getPermissions(): ArrayList<String> {
        return arrayListOf<String>().apply {
            add(Manifest.permission.RECORD_AUDIO)
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            add(Manifest.permission.READ_PHONE_STATE)
            if (isNeedCapture) add(Manifest.permission.CAMERA)
        }
    }

    /**
     * Builds the launch intent for the test screen once every permission is granted; a refused
     * permission opens PermissionsDialogFragment instead. Common extras go in first, then the type
     * switch adds type-specific ones and picks the activity. It returns early with a toast while
     * datum is not loaded.
     */
    private fun jumptoDetail(isPreview: Boolean = false) {
        if (!this::datum.isInitialized) {
            Toast.makeText(this, "请等待数据加载完毕！", Toast.LENGTH_SHORT).show()
            return
        }
        PermissionX.init(this)
            .permissions(getPermissions())
            .request { allGranted, _, _ ->
                if (allGranted) {
                    val intent = Intent()
                    intent.putExtra("unitName", unitName)
                    intent.putExtra("isTeaExam", isTeaExam)
                    intent.putExtra("testid", datum.paperId)
                    intent.putExtra("preview", isPreview)
                    intent.putExtra("flag", flag)
                    intent.putExtra("examPaperId", ids)
                    // canView is passed on unchanged from this activity's own intent.
                    intent.putExtra("canView", getIntent()?.getBooleanExtra("canView", false) ?: false)
                    // Preview time and pass rate come from datum.paper when present, otherwise
                    // from datum itself. Seconds become milliseconds, so 90 gives 90000.
                    if (datum.paper != null) {
                        intent.putExtra("second", datum.paper.previewSeconds * 1000)
                        intent.putExtra("passRate", datum.paper.passRate)
                    } else {
                        intent.putExtra("second", datum.previewSeconds * 1000)
                        intent.putExtra("passRate", datum.passRate)
                    }
                    intent.putExtra("type", type)
                    when (type) {
                        1 -> {

                        }
                        2 -> {
                            intent.putExtra("number", datum.number)
                            intent.putExtra("classificationFourId", datum.classificationFourId)
                            if (datum.paper != null) {
                                intent.putExtra("passRate", datum.paper.passRate)
                            } else {
                                intent.putExtra("passRate", datum.passRate)
                            }
                            // Homework launches carry the homework ids and question list from the
                            // incoming intent and take the topic count from datum. Other launches
                            // take the topic count and paper id from datum.paper.
                            if (!homeworkId.isNullOrEmpty()) {
                                intent.putExtra("homeworkId", homeworkId)
                                intent.putExtra("id", getIntent().getLongExtra("id", 0L))
                                intent.putExtra("bigQuest", getIntent().getLongArrayExtra("bigQuest"))
                                intent.putExtra("assignClassesId", getIntent().getLongExtra("assignClassesId", 0).toString())
                                intent.putExtra("totalNum", datum.topicsNum)
                            } else {
                                intent.putExtra("totalNum", datum.paper.topicsNum)
                                intent.putExtra("paperId", datum.paperId)
                            }
                            // Reading modes 13 and 19 open SyncReadActivity with the incoming
                            // fourIdList, or an empty list when it is absent, put as a
                            // Serializable.
                            if (isRead == 13 || isRead == 19) {
                                val fourIdList = getIntent()?.getIntegerArrayListExtra("fourIdList")
                                    ?: arrayListOf<Int>()
                                intent.putExtra("fourIdList", fourIdList as Serializable)
                                intent.setClass(this, SyncReadActivity::class.java)
                                startActivity(intent)
                            } else {
                                intent.setClass(this, TestMainActivity::class.java)
                                startActivity(intent)
                            }
                        }
                        3 -> {
                            // A real start (not a preview) first checks the FIRST_EXAM preference.
                            // When it is empty, the guide screen opens and return@request leaves
                            // the callback without starting the test.
                            if (!isPreview) {
                                val hasGuide = SPUtils.getInstance().getString("FIRST_EXAM", "")
                                if (hasGuide.isNullOrEmpty()) {
                                    startActivity(Intent(this, FirstExamGuildActivity::class.java))
                                    return@request
                                }
                            }
                            intent.putExtra("classificationFourId", datum.classificationFourId)
                            if (!homeworkId.isNullOrEmpty()) {
                                intent.putExtra("assignClassesId", getIntent().getLongExtra("assignClassesId", 0).toString())
                                intent.putExtra("homeworkId", homeworkId)
                                intent.putExtra("id", getIntent().getLongExtra("id", 0L))
                                intent.putExtra("paperQuest", getIntent().getLongArrayExtra("paperQuest"))
                                intent.putExtra("passRate", datum.passRate)
                            } else {
                                // Without paper data, the pass rate defaults to the string 60.
                                intent.putExtra("passRate", datum.paper?.passRate ?: "60")
                                intent.putExtra("paperId", datum.paperId)
                            }
                            intent.putExtra("number", datum.number)
                            intent.setClass(this, ManMachineActivity::class.java)
                            startActivity(intent)
                        }
                        4 -> {
                            // Flag 1 always opens MicrophoneActivity. The exam, school and stage
                            // ids are converted with toLong.
                            if (flag == 1) {
                                intent.putExtra("examId", datum.examId.toLong())
                                intent.putExtra("schoolId", datum.schoolId.toLong())
                                intent.putExtra("number", datum.number)
                                intent.putExtra("stageId", datum.stageDetailId.toLong())
                                intent.putExtra("paperId", datum.paperId)
                                intent.putExtra("groupId", groupId)
                                intent.setClass(this, MicrophoneActivity::class.java)
                                startActivity(intent)
                            } else if (flag == 2) {
                                // Flag 2 sends the same exam extras plus minuteTime and
                                // isNeedCapture. Only isNeedRecord decides between
                                // MicrophoneActivity and TestMainActivity.
                                if (isNeedRecord) {
                                    intent.putExtra("minuteTime", datum.minuteTime)
                                    intent.putExtra("examId", datum.examId.toLong())
                                    intent.putExtra("schoolId", datum.schoolId.toLong())
                                    intent.putExtra("number", datum.number)
                                    intent.putExtra("stageId", datum.stageDetailId.toLong())
                                    intent.putExtra("paperId", datum.paperId)
                                    intent.putExtra("groupId", groupId)
                                    intent.putExtra("isNeedCapture", isNeedCapture)
                                    intent.setClass(this, MicrophoneActivity::class.java)
                                    startActivity(intent)
                                } else {
                                    intent.putExtra("minuteTime", datum.minuteTime)
                                    intent.putExtra("examId", datum.examId.toLong())
                                    intent.putExtra("schoolId", datum.schoolId.toLong())
                                    intent.putExtra("number", datum.number)
                                    intent.putExtra("stageId", datum.stageDetailId.toLong())
                                    intent.putExtra("paperId", datum.paperId)
                                    intent.putExtra("groupId", groupId)
                                    intent.putExtra("isNeedCapture", isNeedCapture)
                                    intent.setClass(this, TestMainActivity::class.java)
                                    startActivity(intent)
                                }
                            } else {
                                // Any other flag opens the man-machine screen, behind the same
                                // first-exam guide check as type 3.
                                if (!isPreview) {
                                    val hasGuide = SPUtils.getInstance().getString("FIRST_EXAM", "")
                                    if (hasGuide.isNullOrEmpty()) {
                                        startActivity(Intent(this, FirstExamGuildActivity::class.java))
                                        return@request
                                    }
                                }
                                intent.putExtra("examId", datum.examId.toLong())
                                intent.putExtra("schoolId", datum.schoolId.toLong())
                                intent.putExtra("number", datum.number)
                                intent.putExtra("stageId", datum.stageDetailId.toLong())
                                intent.putExtra("paperId", datum.paperId)
                                intent.setClass(this, ManMachineActivity::class.java)
                                startActivity(intent)
                            }
                        }
                        // Type 6 opens ManMachineTwoActivity, and no guide check runs. Outside
                        // homework it also passes the exam, stage, school and group ids.
                        6 -> {
                            intent.putExtra("classificationFourId", datum.classificationFourId)
                            if (!homeworkId.isNullOrEmpty()) {
                                intent.putExtra("assignClassesId", getIntent().getLongExtra("assignClassesId", 0).toString())
                                intent.putExtra("homeworkId", homeworkId)
                                intent.putExtra("id", getIntent().getLongExtra("id", 0L))
                                intent.putExtra("paperQuest", getIntent().getLongArrayExtra("paperQuest"))
                                intent.putExtra("passRate", datum.passRate)
                            } else {
                                intent.putExtra("passRate", datum.paper?.passRate ?: "60")
                                intent.putExtra("paperId", datum.paperId)
                                intent.putExtra("examId", datum.examId.toLong())
                                intent.putExtra("stageId", datum.stageDetailId.toLong())
                                intent.putExtra("schoolId", datum.schoolId.toLong())
                                intent.putExtra("groupId", groupId)
                            }
                            intent.putExtra("number", datum.number)
                            intent.setClass(this, ManMachineTwoActivity::class.java)
                            startActivity(intent)
                        }
                        else -> {
                            // Any other type value also opens ManMachineActivity after the guide
                            // check. The ids here are put without toLong.
                            if (!isPreview) {
                                val hasGuide = SPUtils.getInstance().getString("FIRST_EXAM", "")
                                if (hasGuide.isNullOrEmpty()) {
                                    startActivity(Intent(this, FirstExamGuildActivity::class.java))
                                    return@request
                                }
                            }
                            intent.putExtra("examId", datum.examId)
                            intent.putExtra("schoolId", datum.schoolId)
                            intent.putExtra("number", datum.number)
                            intent.putExtra("stageId", datum.stageDetailId)
                            intent.putExtra("paperId", datum.paperId)
                            intent.setClass(this, ManMachineActivity::class.java)
                            startActivity(intent)
                        }
                    }
                } else {
                    // Shown when any requested permission is refused.
                    val dialog = PermissionsDialogFragment.newInstance()
                    dialog.show(supportFragmentManager, "dialog_permission")
                }
            }
    }

    /**
     * Presenter callback with the paper data. It stores datum, which unlocks the record link and
     * jumptoDetail, then sets type: exam pages use datum.type only for teacher exams and 4
     * otherwise, practice reads datum.paper.type, and homework reads datum.type. The type then
     * sets the header title, the record link label and whether the preview button shows.
     */
    override fun showinfo(datum: TestInfoBean.Data) {
        findViewById<TextView>(R.id.start_exam).visibility = View.VISIBLE
        this.datum = datum
        when {
            isExam -> {
                findViewById<TextView>(R.id.infomation).text = datum.illustrate ?: ""
                id_2 = datum.paperId
                findViewById<TextView>(R.id.tv_name).text = datum.name ?: ""
                type = if (isTeaExam) datum.type else 4
            }
            // Practice data keeps its description and type on datum.paper, so this branch reads
            // them from there.
            homeworkId.isNullOrEmpty() -> {
                findViewById<TextView>(R.id.infomation).text = datum.paper.illustrate ?: ""
                id_2 = datum.paperId
                findViewById<TextView>(R.id.tv_name).text = datum.unitName ?: ""
                type = datum.paper.type
            }
            else -> {
                findViewById<TextView>(R.id.infomation).text = datum.illustrate ?: ""
                findViewById<TextView>(R.id.tv_name).text = datum.name ?: ""
                type = datum.type
            }
        }
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.titile).text = "重点词汇"
                findViewById<TextView>(R.id.preview_btn).visibility = View.GONE
                findViewById<TextView>(R.id.right_text).text = "做题记录"
            }
            2 -> {
                findViewById<TextView>(R.id.titile).text = "模拟考试"
                findViewById<TextView>(R.id.right_text).text = "考试记录"
                findViewById<TextView>(R.id.preview_btn).visibility = View.GONE
            }
            3 -> {
                findViewById<TextView>(R.id.titile).text = "人机对话"
                findViewById<TextView>(R.id.right_text).text = "考试记录"
                findViewById<TextView>(R.id.preview_btn).visibility = View.VISIBLE
            }
            4 -> {
                findViewById<TextView>(R.id.titile).text = "考试"
                findViewById<TextView>(R.id.right_text).text = "考试记录"
                findViewById<TextView>(R.id.preview_btn).visibility = View.GONE
            }
            6 -> {
                findViewById<TextView>(R.id.titile).text = "人机对话"
                findViewById<TextView>(R.id.right_text).text = "考试记录"
                findViewById<TextView>(R.id.preview_btn).visibility = View.GONE
            }
            else -> {

            }
        }
        // Reading modes override the title set by the type switch, hide the notice and relabel the
        // start button.
        if (isRead == 13 || isRead == 19) {
            findViewById<TextView>(R.id.infomation).visibility = View.GONE
            findViewById<TextView>(R.id.start_exam).text = "开始训练"
            findViewById<TextView>(R.id.titile).text = if (isRead == 13) "课外阅读" else "同步阅读"
        }

        // Falls back to datum.name when unitName is null or blank.
        unitName = datum.unitName ?: ""
        if (unitName.isBlank()) {
            unitName = datum.name ?: ""
        }
    }

    /**
     * Closes this page when CloseManMachine is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.CloseManMachine) {
        finish()
    }

    /**
     * 上传 logger 目录下的第一个日志文件，上传前按学生姓名和手机号重命名
     */
    private fun startUploadLog() {
        // Runs only when flag is 1 and storage write permission is granted; otherwise it returns
        // without doing anything.
        if (flag != 1) return
        if (!PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) return
        val path = Environment.getExternalStorageDirectory().absolutePath + File.separatorChar + "logger"
        // listFiles returns null when the directory is missing, so isNullOrEmpty covers both a
        // missing directory and an empty one. The first entry is taken, and File.listFiles
        // guarantees no order.
        val listFile = File(path).listFiles()
        val lastFile = if (listFile.isNullOrEmpty()) null else listFile[0]
        if (lastFile == null || !lastFile.exists()) return
        // Directories are skipped.
        if (lastFile.isFile) {
            val filePath = lastFile.absolutePath
            val studentName = SPUtils.getInstance().getString("student_name", "")
            val userPhoneNumber = SPUtils.getInstance().getString("USER_PHONE_NUMBER", "")
            // The new name keeps the directory and replaces the file name, so logger/app.log
            // becomes logger/<name>_<phone>_<millis>.txt. Empty preferences leave only the
            // underscores and the time.
            val newFileName = filePath.substring(0, filePath.lastIndexOf("/") + 1) +
                    studentName +  "_" + userPhoneNumber + "_" + System.currentTimeMillis().toString() + ".txt"
            val newFile = File(newFileName)
            // If the rename fails, the original file is uploaded under its old name.
            if (lastFile.renameTo(newFile) && newFile.exists() && newFile.isFile) {
                testInfoPrsent.startUploadLog(newFile)
            } else {
                testInfoPrsent.startUploadLog(lastFile)
            }
        }
    }

    /**
     * Presenter callback after an upload. It deletes the uploaded file only when the file still
     * exists and storage write permission is still granted.
     */
    override fun logUploadSuccess(file: File) {
        if (file.exists() && PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            file.delete()
        }
    }

}
