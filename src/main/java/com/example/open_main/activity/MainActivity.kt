/*
 * Hosts the bottom-tab shell: a RadioGroup picks one of six fragments, and showFragment displays
 * it by hiding all six in one transaction, then adding or showing the chosen one in another. It
 * also turns incoming entry points into MainPresent calls such as joinClass, getVodInfo and
 * webLogin. These entry points are scanned QR codes, clipboard text, push extras, a JSON jump
 * payload on the launching intent and EventBus events. MainPresent answers through the MainView
 * callbacks, which set hasClass, show update dialogs, toast messages or open the video dialog.
 * mainPresent and the fragment fields are lateinit and first assigned in initView, so every
 * handler that uses them relies on initView having run.
 */
package com.example.open_main.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.example.common.MyApplication
import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.DownloadUtils
import com.example.common.util.Event.JumpHomeWorkList
import com.example.common.util.Event.JumpToLogin
import com.example.common.util.Event.RefreshToken
import com.example.common.util.Event.ShowAddClassPage
import com.example.common.util.Event.ShowClassPage
import com.example.common.util.Event.ShowInviteClass
import com.example.common.util.NetworkUtils
import com.example.common.util.ObjectBox
import com.example.common.util.SoundPlayer
import com.example.main.R
import com.example.open_main.adapter.UpdateAdapter
import com.example.open_main.bean.BookFourBean
import com.example.open_main.bean.MessagePushBean
import com.example.open_main.bean.MyClassInfoBean
import com.example.open_main.bean.UpdateBean
import com.example.open_main.bean.VodInfo
import com.example.open_main.bean.WeChatJumpInfo
import com.example.open_main.config.UrlConfig
import com.example.open_main.fragment.BanWorkFragment
import com.example.open_main.fragment.ExamFragment
import com.example.open_main.fragment.ExerciseFragment
import com.example.open_main.fragment.MyClassFragment
import com.example.open_main.modules.commend.CommendVideoDialogFragment
import com.example.open_main.modules.home.HomeFragment
import com.example.open_main.modules.mine.MineFragment
import com.example.open_main.modules.update.CustomUpdatePrompter
import com.example.open_main.modules.web.WebActivity
import com.example.open_main.presenter.MainPresent
import com.example.open_main.util.ClipBoardUtil
import com.example.open_main.util.Event
import com.example.open_main.view.MainView
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.igexin.sdk.PushManager
import com.kongzue.dialog.v3.TipDialog
import com.liulishuo.okdownload.OkDownloadProvider
import com.mob.MobSDK
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.entity.UpdateEntity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener, MainView {

    /**
     * 首页
     */
    private lateinit var mHomeFragment: HomeFragment
    /**
     * Tracks the fragment most recently passed to showFragment; initView also sets it to the home
     * fragment.
     */
    lateinit var currentFragment: Fragment

    /**
     * 练习
     */
    private lateinit var mExerciseFragment: ExerciseFragment

    /**
     * 我的班级作业
     */
    private lateinit var mJobFragment: MyClassFragment

    /**
     * 考试
     */
    private lateinit var mExamFragment: ExamFragment

    /**
     * 我的
     */
    private lateinit var mMyFragment: MineFragment


    /**
     * Shown on the job tab instead of mJobFragment whenever hasClass is true.
     */
    private lateinit var banWorkFragment: BanWorkFragment

    /**
     * Created and attached to this view in initView; scans, events and intent payloads all reach
     * the network through it.
     */
    lateinit var mainPresent: MainPresent

    /**
     * Kept from onCreate so initView can tell a fresh start (null) from a recreation and choose
     * between creating fragments and looking them up by tag.
     */
    private var savedInstanceState: Bundle? = null

    /**
     * Time of the last back press that only showed the exit toast; it starts at 0, so the first
     * press is always far more than 1000 ms later and toasts.
     */
    private var firstPressedTime: Long = 0

    /**
     * Index of the checked tab, 0 to 4, in the same order as the indices handled by
     * onTabChangeEvent.
     */
    private var position = 0

    /**
     * Holds the open video dialog so openVideoActivity can dismiss it before showing a new one.
     */
    private var videoDialog: CommendVideoDialogFragment? = null

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun onResume() {
        super.onResume()
        // Posting to the decor view defers the clipboard read until the window is attached. Text
        // starting with "sy" is cleared before the lookup, so the same code does not trigger
        // getVodInfo again on the next resume.
        this.window?.decorView?.post {
            val clipboardContent = ClipBoardUtil.paste()
            if (!clipboardContent.isNullOrBlank() && clipboardContent.startsWith("sy")) {
                //只有读取到新内容才读
                ClipBoardUtil.clear()
                mainPresent.getVodInfo(clipboardContent)
            }
        }

    }

    /**
     * 获取二维码解析结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null when the request code is not the scanner's, so that
        // branch handles every other activity result.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result == null) {
            //不是二维码，判断是否是扫包
            super.onActivityResult(requestCode, resultCode, data)
            when (resultCode) {
                Activity.RESULT_OK -> {
                    //扫描二维码返回
                    when (requestCode) {
                        // Only request code 49374 with RESULT_OK does anything: it toasts the
                        // qrcode extra. Any other code or result code is dropped after super.
                        49374 -> {
                            Toast.makeText(
                                this,
                                data?.getStringExtra("qrcode"),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
            return
        }
        // A non-empty qrcode extra takes priority over the decoded contents and is only toasted.
        if (!data?.getStringExtra("qrcode").isNullOrEmpty()) {
            //扫描的是扫包
            Toast.makeText(
                this,
                data?.getStringExtra("qrcode"),
                Toast.LENGTH_LONG
            ).show()
        } else if (result.contents != null) {
            // Contents starting with "syjy" are comma-separated commands. For example,
            // "syjy,join,123,456" calls joinClass("123", "456"). With fewer than four fields the
            // action becomes "", which matches no branch, so nothing happens.
            if (result.contents.startsWith("syjy")) {
                //分享二维码
                //*syjy","join","classesNo","telephone"
                //*syjy","login","student/teacher","token
                val url = result.contents
                val array = url.split(",")
                when (if (array.size >= 4) array[1] else "") {
                    "join" -> {
                        //进入班级
                        mainPresent.joinClass(array[2], array[3])
                    }
                    "login" -> {
                        //登录老师端或学生端界面
                        if (array[2] == "student") {
                            // Only a student code logs in, passing the fourth field to webLogin; a
                            // teacher code just shows a hint toast.
                            mainPresent.webLogin(array[3])
                        } else {
                            Toast.makeText(this, "请扫描网页版学生端二维码", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            } else {
                // Other contents are tried in order: a mini-program class-join page, a
                // mini-program video-share page, a web address under either UrlConfig prefix, then
                // a bare "sy" code. The first match wins, and anything else is ignored.
                val qrUrl = result.contents ?: ""
                if (qrUrl.contains("pages/joinClass/index/index")) {
                    //扫描小程序码进班
                    val urlSplit = qrUrl.split("&")
                    // Needs at least two &-separated pieces. getClassNo and getTelephone then take
                    // each value after "=", giving "" when a key is absent.
                    if (urlSplit.size >= 2) {
                        mainPresent.joinClass(
                            getClassNo(urlSplit),
                            getTelephone(urlSplit)
                        )
                    }
                } else if (qrUrl.contains("pages/shareVod/index/index")) {
                    //扫描小程序码跳转直播视频
                    val urlSplit = qrUrl.split("&")
                    if (urlSplit.size >= 2) {
                        // The share code is found the same way and looked up as a video, just like
                        // a pasted "sy" code.
                        mainPresent.getVodInfo(getShareCode(urlSplit))
                    }
                } else if (qrUrl.startsWith(UrlConfig.urlPre) || qrUrl.startsWith(UrlConfig.urlPres)) {
                    WebActivity.open(this, qrUrl)
                } else if (qrUrl.startsWith("sy")) {
                    mainPresent.getVodInfo(qrUrl)
                }
            }
        }
    }

    /**
     * Plays the dingdong sound through the shared SoundPlayer, logging failure, completion and the
     * duration callback, while ignoring progress updates.
     */
    private fun playdingdong() {
        val instance = SoundPlayer.getInstance()
        //播放回调
        instance.startPlaying(this, R.raw.dingdong, object : SoundPlayer.PlayCallBack {

            override fun error() {
                Log.i("====", "播放失败")
            }

            override fun end() {
                Log.i("====", "播放完成")
            }

            override fun getDuration(max: Int) {
                Log.i("====", "正在播放")
            }

            override fun getProGress(progress: Long?) {
            }

        })
    }

    /**
     * The bundle is stored before super.onCreate, so it is already set whenever initView reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    /**
     * Fragment manager tags, one per tab fragment. restoreFragment finds fragments by these, so
     * each must match the tag showFragment uses for that same fragment.
     */
    companion object {
        private const val TAG_HOME = "TAB_HOME_FRAGMENT"
        private const val TAG_PRACTICE = "TAB_PRACTICE_FRAGMENT"
        private const val TAG_CLASS = "TAB_CLASS"
        private const val TAG_HOMEWORK = "TAB_HOMEWORK_FRAGMENT"
        private const val TAG_JINSAI = "TAB_JINGSAI_FRAGMENT"
        private const val TAG_MY = "TAB_MY_FRAGMENT"
    }

    /**
     * A first launch creates all six fragments, but only home is added to the container now; each
     * of the others is added the first time showFragment receives it.
     */
    private fun initFragment() {
        mHomeFragment = HomeFragment.newInstance()
        mExerciseFragment = ExerciseFragment()
        mJobFragment = MyClassFragment()
        mExamFragment = ExamFragment()
        mMyFragment = MineFragment.newInstance()
        banWorkFragment = BanWorkFragment()
        showFragment(mHomeFragment, TAG_HOME)

    }

    /**
     * After recreation the fragment manager may still hold fragments added under these tags.
     * Reusing them keeps a second copy out of the container, and any tag not found gets a new
     * instance that showFragment adds later.
     */
    private fun restoreFragment() {
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag(TAG_HOME)
        mHomeFragment = fragment as? HomeFragment ?: HomeFragment.newInstance()
        fragment = supportFragmentManager.findFragmentByTag(TAG_PRACTICE)
        mExerciseFragment = fragment as? ExerciseFragment ?: ExerciseFragment()
        fragment = supportFragmentManager.findFragmentByTag(TAG_CLASS)
        mJobFragment = fragment as? MyClassFragment ?: MyClassFragment()
        fragment = supportFragmentManager.findFragmentByTag(TAG_HOMEWORK)
        banWorkFragment = fragment as? BanWorkFragment ?: BanWorkFragment()
        fragment = supportFragmentManager.findFragmentByTag(TAG_JINSAI)
        mExamFragment = fragment as? ExamFragment ?: ExamFragment()
        fragment = supportFragmentManager.findFragmentByTag(TAG_MY)
        mMyFragment = fragment as? MineFragment ?: MineFragment.newInstance()


        // Home is shown after recreation whatever tab was visible before.
        showFragment(mHomeFragment, TAG_HOME)

    }

    override fun initView() {
        // Reports privacy-policy consent to MobSDK as granted before the other SDK work below.
        MobSDK.submitPolicyGrantResult(true, null)
        // A token in the launching intent overwrites the stored one; an absent or empty token
        // leaves the stored value as it is.
        val bb = intent?.extras?.getString("token") ?: ""
        if (bb.isNotEmpty()) {
            SPUtils.getInstance().put("token", bb)
        }

        // The presenter is attached before any request is made so that its results can call back
        // into this view.
        mainPresent = MainPresent()
        mainPresent.attachView(this)
        mainPresent.checkForupdata()
        EventBus.getDefault().register(this)
        mainPresent.getMyClassList()

        mainPresent.uploadPid()
        mainPresent.refreshToken()

        //个推启动
        PushManager.getInstance().initialize(this)
        setTranslateStatusBar()


        // The listener is set before the fragments exist, so nothing must check a button until the
        // fragment fields below are assigned.
        val menu = findViewById<RadioGroup>(R.id.bottomMenu)!!
        menu.setOnCheckedChangeListener(this)
        if (savedInstanceState == null) {
            initFragment()
        } else {
            restoreFragment()
        }
        currentFragment = mHomeFragment
        // setPush runs only after the fragments are ready, because checking job_btn calls
        // onCheckedChanged, which shows one of them.
        setPush(intent)

        if (!NetworkUtils.isAvailable(this)) {
            Toast.makeText(this, "当前网络不可用！请切换网络后重试", Toast.LENGTH_SHORT).show()
        }

        //微信跳转回来获取新页面
        val urlInfoStr = intent?.extras?.getString("url", "") ?: ""
        // Gson returns null for an empty string, so an intent without a url extra falls through to
        // the clipboard branch.
        val gson = Gson()
        val wechatJumpInfo = gson.fromJson(urlInfoStr, WeChatJumpInfo::class.java)
        if (wechatJumpInfo != null) {
            // Type 1 joins a class, 2 opens a video, 3 is deliberately ignored, and any other type
            // is treated as a web jump.
            when (wechatJumpInfo.type) {
                1 -> {
                    //等于1是加班进班
                    mainPresent.joinClass(
                        wechatJumpInfo.classesNo ?: "",
                        wechatJumpInfo.telephone ?: ""
                    )
                }
                2 -> {
                    //等于2是直播视频的跳转
                    mainPresent.getVodInfo(wechatJumpInfo.code ?: "")
                }
                3 -> {
                    //等于3是教材工具的跳转，不做处理
                }
                else -> {
                    //其余时候做网页跳转
                    val jumpUrl = wechatJumpInfo.url ?: ""
                    // Only URLs under one of the two UrlConfig prefixes open in WebActivity;
                    // others are dropped silently.
                    if (jumpUrl.startsWith(UrlConfig.urlPre) || jumpUrl.startsWith(UrlConfig.urlPres)) {
                        WebActivity.open(this, jumpUrl)
                    }
                }
            }

        } else {
            // With no jump payload, clipboard text under a UrlConfig prefix opens in WebActivity.
            // Unlike onResume, this path does not clear the clipboard.
            this.window?.decorView?.post {
                val clipboardContent = ClipBoardUtil.paste()
                if (clipboardContent.startsWith(UrlConfig.urlPre) || clipboardContent.startsWith(
                        UrlConfig.urlPres
                    )
                ) {
                    WebActivity.open(this, clipboardContent)
                }
            }
        }


    }

    /**
     * Acts only when isPush is true. Push type 104 clears the group and then checks job_btn.
     * Clearing first makes the check fire onCheckedChanged even when job_btn was already checked,
     * so the hasClass choice is made again. Other push types are ignored.
     */
    private fun setPush(intent: Intent) {
        if (intent.getBooleanExtra("isPush", false)) {
            //有推送消息
            when (intent.getIntExtra("pushType", -1)) {
                104 -> {
                    //跳往作业页面
                    findViewById<RadioGroup>(R.id.bottomMenu).clearCheck()
                    val button = findViewById<RadioButton>(R.id.job_btn)
                    button.setChecked(true)
                }
            }
        }
    }

    /**
     * Replaces the stored intent so getIntent stays current, then checks only the push extras;
     * token and url extras are not re-read here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        setPush(intent!!)

    }

    /**
     * Indices 0 to 4 select the five bottom buttons, and other values are ignored. Each case
     * clears the group first, so the listener fires even when that tab is already checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.ChooseMainTab) {
        when (event.i) {
            0 -> {
                findViewById<RadioGroup>(R.id.bottomMenu).clearCheck()
                val button = findViewById<RadioButton>(R.id.home_btn)
                button.setChecked(true)
            }
            1 -> {
                findViewById<RadioGroup>(R.id.bottomMenu).clearCheck()
                val button = findViewById<RadioButton>(R.id.exercise_btn)
                button.setChecked(true)
            }
            2 -> {
                findViewById<RadioGroup>(R.id.bottomMenu).clearCheck()
                val button = findViewById<RadioButton>(R.id.job_btn)
                button.setChecked(true)
            }
            3 -> {
                findViewById<RadioGroup>(R.id.bottomMenu).clearCheck()
                val button = findViewById<RadioButton>(R.id.exam_btn)
                button.setChecked(true)
            }
            4 -> {
                findViewById<RadioGroup>(R.id.bottomMenu).clearCheck()
                val button = findViewById<RadioButton>(R.id.my_btn)
                button.setChecked(true)
            }
        }
    }

    /**
     * 打开作业主页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JumpHomeWorkList) {
        findViewById<RadioGroup>(R.id.bottomMenu).clearCheck()
        val button = findViewById<RadioButton>(R.id.job_btn)
        button.setChecked(true)
    }

    /**
     * 确认流程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowInviteClass) {
        // The event carries the invite as JSON. The first listener given to showConfirmdia sends
        // status 2 for classesId, and the second sends status 1.
        val inviteBean = Gson().fromJson<MessagePushBean>(event.inviteBean, MessagePushBean::class.java)
        DialogUtils.getinstence().showConfirmdia(this@MainActivity, inviteBean.title ?: "", inviteBean.context ?: "", View.OnClickListener {

            mainPresent.alowOrreject(inviteBean.classesId ?: "", 2)
        }, View.OnClickListener {
            mainPresent.alowOrreject(inviteBean.classesId ?: "", 1)
        })
    }

    /**
     * 刷新token
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshToken) {
        mainPresent.refreshToken()
    }

    /**
     * 打开加入班级界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowAddClassPage) {
        // Shows the class-joining page directly and resets hasClass, so later job-tab checks also
        // land there until class info reports a class.
        hasClass = false
        showFragment(mJobFragment, TAG_CLASS)
        setDefaultStatusBar(R.color.white, true)
    }

    /**
     * 刷新班级页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowClassPage) {
        // Also reached when the presenter calls jumptoClassPage, which posts this same event.
        mainPresent.refreshMyClassList()
    }

    /**
     * 跳转登录页面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JumpToLogin) {
        // The token is cleared from memory and from preferences before the other activities close
        // and login opens.
        Toast.makeText(this, event.msg, Toast.LENGTH_SHORT).show()
        MyApplication.clearToken()
        SPUtils.getInstance().put("token", "")
        ActivityUtils.finishAllActivitiesExceptNewest()
        intentByRouter("/login/LoginActivity")
    }

    /**
     * 获取班级信息
     *
     * @param data
     */
    override fun showClassState(data: MyClassInfoBean) {
        // Only the next job-tab selection reads this flag; the fragment now showing does not
        // change.
        hasClass = data!!.data != null
    }

    /**
     * 显示更新
     */
    override fun showUpdataDia(data: UpdateBean) {
        // A forced update hides the close button and blocks cancelling by back press or outside
        // touch.
        var needForceUpdateFlag = data.data.mustUpdate
        //是否强制升级
        val selectdia = DialogUtils.getinstence().initDialog(this, R.layout.dia_updata, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        val updateView = selectdia.findViewById<TextView>(R.id.btn_update_now)
        val updataMsg = selectdia.findViewById<RecyclerView>(R.id.updata_msg_list)
        updataMsg.layoutManager = LinearLayoutManager(this)
        val adapter = UpdateAdapter(R.layout.dia_updata_text)
        adapter.data = data.data.descList as MutableList<String>
        updataMsg.adapter = adapter
        if (needForceUpdateFlag) {
            selectdia.setCancelable(false)
            selectdia.setCanceledOnTouchOutside(false)
            val close = selectdia.findViewById<ImageView>(R.id.close_btn)
            close.visibility = View.GONE
        }
        selectdia.findViewById<ImageView>(R.id.close_btn).setOnClickListener { selectdia.dismiss() }
        updateView.setOnClickListener {
            Toast.makeText(this, "正在下载新版本", Toast.LENGTH_LONG).show()
            // Starting the download also deletes every stored QuestionListBean from ObjectBox
            // before the dialog closes.
            DownloadUtils(OkDownloadProvider.context, data.data.downloadUrl, data.data.appName)
            ObjectBox.boxStore.boxFor(QuestionListBean::class.java).query().build().remove();
            selectdia.dismiss()
        }
        selectdia.show()
    }

    override fun showbookfourlist(datums: BookFourBean.Data) {

    }

    /**
     * Unlike showUpdataDia, this clears the QuestionListBean box as soon as it runs, before the
     * user accepts. Whether the update is forced comes from info.mustUpdate.
     */
    override fun showUpdateDialog(info: UpdateBean.Data, forceUpdate: Boolean) {
        ObjectBox.boxStore.boxFor(QuestionListBean::class.java).query().build().remove();
        var needForceUpdateFlag = info.mustUpdate
        var sb = StringBuffer()
        // Every description line ends with a newline: ["a", "b"] gives "a\nb\n", and a null list
        // gives empty content.
        for (des in info.descList ?: ArrayList<String>()) {
            sb.append("$des\n")
        }
        val updateEntity = UpdateEntity()
        updateEntity.isHasUpdate = true
        updateEntity.isForce = needForceUpdateFlag
        updateEntity.isIgnorable = false
        updateEntity.updateContent = sb.toString()
        updateEntity.versionCode = info.versionCode
        updateEntity.versionName = info.versionName
        updateEntity.downloadUrl = info.downloadUrl
        updateEntity.md5 = ""

        // The entity is shown through CustomUpdatePrompter at 74% of the screen width, with the
        // app's update colours.
        XUpdate.newBuild(this).promptWidthRatio(0.74f)
                .updatePrompter(CustomUpdatePrompter(this)).promptTopResId(R.mipmap.ic_icon_update_top)
                .promptThemeColor(ContextCompat.getColor(this, R.color.color_3493F2))
                .promptButtonTextColor(ContextCompat.getColor(this, R.color.white))
                .build().update(updateEntity)
    }

    /**
     * clearCheck calls this with -1, which matches no branch. For job_btn, hasClass decides
     * between BanWorkFragment and the class page.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.home_btn) {
            position = 0
            showFragment(mHomeFragment, TAG_HOME)
        } else if (checkedId == R.id.exercise_btn) {
            position = 1
            showFragment(mExerciseFragment, TAG_PRACTICE)
        } else if (checkedId == R.id.job_btn) {
            position = 2

            if (hasClass) {
                showFragment(banWorkFragment, TAG_HOMEWORK)
            } else {
                showFragment(mJobFragment, TAG_CLASS)
            }

        } else if (checkedId == R.id.exam_btn) {
            position = 3
            showFragment(mExamFragment, TAG_JINSAI)
        } else if (checkedId == R.id.my_btn) {
            position = 4
            showFragment(mMyFragment, TAG_MY)

        }
    }

    private var hasClass = false

    /**
     * Hides all six fragments in its own committed transaction; showFragment then commits a second
     * one to add or show its fragment.
     */
    private fun hideFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        if (mHomeFragment != null) transaction.hide(mHomeFragment)
        if (mExerciseFragment != null) transaction.hide(mExerciseFragment)
        if (mJobFragment != null) transaction.hide(mJobFragment)
        if (banWorkFragment != null) transaction.hide(banWorkFragment)
        if (mExamFragment != null) transaction.hide(mExamFragment)
        if (mMyFragment != null) transaction.hide(mMyFragment)
        transaction.commitAllowingStateLoss()
    }

    /**
     * A fragment is added under its tag only the first time, which lets restoreFragment find it
     * after recreation. commitAllowingStateLoss lets event handlers switch tabs even after state
     * is saved, but a change made then is lost if the activity is recreated.
     */
    @SuppressLint("CommitTransaction")
    private fun showFragment(fragment: Fragment, tag: String) {
        hideFragment()
        val transaction = supportFragmentManager.beginTransaction()
        currentFragment = fragment
        if (!fragment.isAdded) {
            transaction.add(R.id.container, fragment, tag).show(fragment).commitAllowingStateLoss()
        } else {
            transaction.show(fragment).commitAllowingStateLoss()
        }
    }

    override fun destoryData() {

    }

    override fun showerr(err: String) {
    }

    /**
     * Shows the presenter's message as a success tip.
     */
    override fun showMsg(msg: String) {
        TipDialog.show(this, msg, TipDialog.TYPE.SUCCESS);
    }

    /**
     * Posts ShowClassPage, which this class receives itself and turns into refreshMyClassList.
     */
    override fun jumptoClassPage() {
        EventBus.getDefault().post(ShowClassPage())
    }

    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }

    /**
     * 刷新后跳转到作业页面
     *
     * @param data
     */
    override fun showClassStateAndReFresh(data: MyClassInfoBean) {
        // Checking job_btn first shows a fragment based on the old hasClass.
        // executePendingTransactions applies those commits before the job fragment stops
        // refreshing. The job fragment is then chosen again from the new data.
        findViewById<RadioButton>(R.id.job_btn).setChecked(true)
        supportFragmentManager.executePendingTransactions()
        mJobFragment?.finishRefresh()
        hasClass = data.data != null
        if (hasClass) {
            showFragment(banWorkFragment, TAG_HOMEWORK)
        } else {
            showFragment(mJobFragment, TAG_CLASS)
        }
    }

    /**
     * A second press within 1000 ms closes all activities. For example, presses at 5000 and 5800
     * ms exit, while presses at 5000 and 6200 ms only toast again and restart the window.
     */
    override fun onBackPressed() {
        if (System.currentTimeMillis() - firstPressedTime < 1000) {
            ActivityUtils.finishAllActivities();
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            firstPressedTime = System.currentTimeMillis();
        }
    }

    /**
     * 打开小程序视频跳转
     * @param type 视频类型，为0时不打开
     */
    override fun openVideoActivity(type: Int, vodInfo: VodInfo?) {
        // Any earlier video dialog is dismissed before a new one is shown under the same tag. Type
        // 0 or missing info only shows a toast.
        if (type != 0 && vodInfo != null) {
            //视频
            videoDialog?.dismissAllowingStateLoss()
            videoDialog = CommendVideoDialogFragment.newInstance(type.toString(), vodInfo)
            videoDialog?.show(supportFragmentManager, "vod dialog")
        } else {
            Toast.makeText(this, "没有获取到视频相关的信息", Toast.LENGTH_SHORT).show()
        }

    }


    /**
     * Takes the first piece containing classesNo and returns the trimmed text between the first
     * and second "=". For example, ["x?classesNo=12", "telephone=34"] gives "12". No such piece,
     * or a piece with no "=", gives "".
     */
    private fun getClassNo(array: List<String>): String {
        return array.firstOrNull { it.contains("classesNo") }?.split("=")?.let {
            if (it.size >= 2) {
                it[1].trim()
            } else {
                ""
            }
        } ?: ""
    }

    /**
     * Same lookup as getClassNo for the telephone key: for example, "telephone= 34" gives "34",
     * and a missing key gives "".
     */
    private fun getTelephone(array: List<String>): String {
        return array.firstOrNull { it.contains("telephone") }?.split("=")?.let {
            if (it.size >= 2) {
                it[1].trim()
            } else {
                ""
            }
        } ?: ""
    }

    /**
     * The first piece with code anywhere in its text is used, and its value after "=" is taken
     * just as in getClassNo.
     */
    private fun getShareCode(array: List<String>): String {
        return array.firstOrNull { it.contains("code") }?.split("=")?.let {
            if (it.size >= 2) {
                it[1].trim()
            } else {
                ""
            }
        } ?: ""
    }

}
