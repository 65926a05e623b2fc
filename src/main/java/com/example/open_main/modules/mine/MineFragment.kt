package com.example.open_main.modules.mine

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.example.common.core.BaseFragment
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.activity.CustomCaptureActivity
import com.example.open_main.activity.CustomerServiceAgentActivity
import com.example.open_main.activity.HomeWorkRecordActivity
import com.example.open_main.activity.IdentityActivity
import com.example.open_main.activity.MessageHomePageActivity
import com.example.open_main.activity.MessageOfSystemActivity
import com.example.open_main.activity.NewBiesCourseActivity
import com.example.open_main.activity.PayForVipActivity
import com.example.open_main.activity.SettingsActivity
import com.example.open_main.activity.ToTalRankActivity
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.NotReadTagBean
import com.example.open_main.bean.UserInfoBean
import com.example.open_main.modules.exam_tea.ExamTeaActivity
import com.example.open_main.modules.micro_lesson.MicroLessonActivity
import com.example.open_main.modules.my_card.MyCardActivity
import com.example.open_main.modules.my_dou.MyDouActivity
import com.example.open_main.modules.mycompetition.MyCompetitionActivity
import com.example.open_main.modules.promote.PromoteActivity
import com.example.open_main.modules.wrong_questions.WrongQuestionActivity
import com.google.android.material.imageview.ShapeableImageView
import com.google.zxing.integration.android.IntentIntegrator
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment(), IMineView,View.OnClickListener {

    //项目属性
    private val presenter by lazy { MinePresenter() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun initView(view: View) {

        // Registering here requires initView to run once per subscription, because EventBus
        // rejects a second registration of the same subscriber; onDestroyView unregisters.
        EventBus.getDefault().register(this)
        // The status bar area is mapped onto top_view with dark icons, so top_view must exist in
        // fragment_mine.
        ImmersionBar.with(this).apply {  statusBarView(requireView().findViewById<View>(R.id.top_view)) ;statusBarDarkFont(true); init() }.init()
        // attachView must come before the three requests, so their callbacks have a view to report
        // to.
        presenter.attachView(this)
        presenter.getUserInfo()
        presenter.getNotReadTag()
        presenter.refreshToken()

        // A missing "showTeaExam" key reads as false. The exam entry then stays INVISIBLE, keeping
        // its layout space, and it still has a click listener.
        if (SPUtils.getInstance().getBoolean("showTeaExam")){
            requireView().findViewById<LinearLayout>(R.id.ll_exam).visibility = View.VISIBLE
        }else{
            requireView().findViewById<LinearLayout>(R.id.ll_exam).visibility = View.INVISIBLE
        }
    }

    override fun initListener() {
        requireView().findViewById<FrameLayout>(R.id.frame_scan).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_msg).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_mine_personal_info).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_mine_identity).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_mine_book).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_mine_free).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_mine_draw).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_mine_more).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cons_mine_error).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cons_mine_record).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_mine_video).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_mine_card).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_mine_game).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_mine_client).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_mine_teacher).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_mine_msg).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_mine_setting).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_vip_title).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_exam).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_share).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_my_dou).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_mine_rank).setOnClickListener(this)
    }

    /**
     * A null realname shows as an empty name. A failed or missing avatar falls back to
     * user_ico_default.
     */
    override fun showUserInfo(baseUserInfoBean: BaseUserInfoBean) {
        // 显示用户信息
        Glide.with(this)
            .load(baseUserInfoBean.data.avatar)
            .error(R.mipmap.user_ico_default)
            .into(requireView().findViewById<ShapeableImageView>(R.id.iv_mine_avatar))

        requireView().findViewById<TextView>(R.id.tv_mine_name).text = baseUserInfoBean.data.realname ?: ""
        // A null studentNo is concatenated as the text "null".
        requireView().findViewById<TextView>(R.id.tv_mine_number).text = "账号：" + baseUserInfoBean.data.studentNo
    }

    /**
     * The tag on tv_vip_title holds the membership state for the click handler: "1" for 1001
     * (trial offer), "2" for 1002/1004 (active), "3" for 1003/1005 (not open). Any other isOverdue
     * value, or a null along the chain, leaves the text, icon and tag as they were.
     */
    override fun showVipUi(info: UserInfoBean) {
        // tag 记录会员入口的状态，点击时据此决定跳转
        when (info.data?.studentDTO?.isOverdue) {
            "1001" -> {
                requireView().findViewById<ImageView>(R.id.iv_mine_vip).setImageResource(R.mipmap.ic_icon_mine_no_vip)
               requireView().findViewById<TextView>(R.id.tv_vip_title).text="领取试用会员"
                requireView().findViewById<TextView>(R.id.tv_vip_title).tag="1"
            }
            "1002", "1004" -> {
                requireView().findViewById<ImageView>(R.id.iv_mine_vip).setImageResource(R.mipmap.ic_icon_mine_vip)
                requireView().findViewById<TextView>(R.id.tv_vip_title).text="已开通"
                requireView().findViewById<TextView>(R.id.tv_vip_title).tag="2"

            }
            "1003","1005" -> {
                requireView().findViewById<ImageView>(R.id.iv_mine_vip).setImageResource(R.mipmap.ic_icon_mine_no_vip)
                requireView().findViewById<TextView>(R.id.tv_vip_title).text="立即开通"
                requireView().findViewById<TextView>(R.id.tv_vip_title).tag="3"

            }
        }
    }

    /**
     * isNoRead == 1 hides the unread dot; every other value, 0 included, shows it.
     */
    override fun showNotReadTag(data: NotReadTagBean.Data) {
        requireView().findViewById<ImageView>(R.id.iv_msg_not_read).visibility = if (data.isNoRead==1) View.GONE else View.VISIBLE
    }

    /**
     * A null view, or an id with no branch, does nothing. Most branches start an activity only
     * while a context is attached. Branches that call requireActivity throw when detached.
     */
    override fun onClick(v : View?) {
        when(v?.id){
            R.id.frame_scan ->{//扫码
                startScanQRCode()
            }
            R.id.rl_msg ->{//消息
                // The "id" extra passes a label, not a numeric id, to MessageHomePageActivity.
                val bundle = Intent().apply {
                    putExtra("id", "通知")
                }
                context?.let {
                    bundle.setClass(it, MessageHomePageActivity::class.java)
                    it.startActivity(bundle)
                }
            }
            // This page is reached through the router path, not by class, so the path string must
            // match the route registered for UserInfoActivity.
            R.id.ll_mine_personal_info ->{//个人信息
                val bundle = Bundle().apply {
                    putString("title", "个人信息")
                }
                intentByRouter("/login/UserInfoActivity",bundle)
            }
            // IdentityActivity serves four entries. Only the imgRes extra picked by each entry
            // tells them apart.
            R.id.ll_mine_identity ->{//学员特权
               val bundle = Intent().apply {
                   putExtra("imgRes", R.mipmap.identity_privilege)
               }
                context?.let {
                    bundle.setClass(it, IdentityActivity::class.java)
                    it.startActivity(bundle)
                }
            }
            R.id.ll_mine_book ->{//招录图书
                val bundle = Intent().apply {
                    putExtra("imgRes", R.mipmap.book_bg)
                }
                context?.let {
                    bundle.setClass(it, IdentityActivity::class.java)
                    it.startActivity(bundle)
                }
            }
            R.id.ll_mine_free ->{//免费试读
               val bundle = Intent().apply {
                   putExtra("imgRes", R.mipmap.test_bg)
               }
                context?.let {
                    bundle.setClass(it, IdentityActivity::class.java)
                    it.startActivity(bundle)
                }
            }
            R.id.ll_mine_draw ->{//领优惠券
                val bundle = Intent().apply {
                    putExtra("imgRes", R.mipmap.discount_bg)
                }
                context?.let {
                    bundle.setClass(it, IdentityActivity::class.java)
                    it.startActivity(bundle)
                }
            }
            R.id.ll_mine_more ->{//更多
                context?.let { it.startActivity(Intent().setClass(it, PayForVipActivity::class.java)) }
            }
            R.id.cons_mine_error ->{//错题集
                WrongQuestionActivity.open(requireActivity())
            }
            R.id.cons_mine_record ->{//作业记录
                context?.let { it.startActivity(Intent().setClass(it, HomeWorkRecordActivity::class.java)) }
            }
            R.id.ll_mine_video ->{//微课
                MicroLessonActivity.open(requireActivity())
            }
            R.id.ll_mine_card ->{//我的卡券
                MyCardActivity.open(requireActivity())
            }
            R.id.ll_mine_game ->{//我的竞赛
                MyCompetitionActivity.open(requireActivity())
            }
            R.id.ll_mine_client ->{//客服
                context?.let { it.startActivity(Intent().setClass(it, CustomerServiceAgentActivity::class.java)) }
            }
            R.id.ll_mine_teacher ->{//新人教程
                context?.let { it.startActivity(Intent().setClass(it, NewBiesCourseActivity::class.java)) }
            }
            R.id.ll_mine_msg ->{//系统消息
                context?.let { it.startActivity(Intent().setClass(it, MessageOfSystemActivity::class.java)) }
            }
            R.id.ll_mine_setting ->{//设置
                context?.let { it.startActivity(Intent().setClass(it, SettingsActivity::class.java)) }
            }
            R.id.tv_vip_title ->{//会员
                // A missing tag becomes "0", which matches no branch in onVipItemClick, so a click
                // before showVipUi has run does nothing.
                val tag=requireView().findViewById<TextView>(R.id.tv_vip_title).tag?.toString() ?: "0"
                onVipItemClick(tag)
            }
            R.id.ll_exam ->{//老师考试
                context?.let { it.startActivity(Intent().setClass(it, ExamTeaActivity::class.java)) }
            }

            R.id.ll_share ->{//邀请
                PromoteActivity.open(requireActivity())
            }
            R.id.ll_my_dou ->{
               MyDouActivity.open(requireActivity())
            }
            R.id.ll_mine_rank ->{
                context?.let { it.startActivity(Intent().setClass(it, ToTalRankActivity::class.java)) }
            }
        }
    }

    /**
     * The scan is started through the activity, so the scan result is delivered to the activity's
     * onActivityResult, not to this fragment. The scan reads QR codes only, uses camera 0, and has
     * no beep and no saved barcode image.
     */
    private fun startScanQRCode() {
        IntentIntegrator(requireActivity())
            .setCaptureActivity(CustomCaptureActivity::class.java)
            .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
            .setPrompt("")
            .setCameraId(0)
            .setBeepEnabled(false)
            .setBarcodeImageEnabled(false)
            .initiateScan()
    }

    /**
     * All handlers run on the main thread, because they reach presenter calls that end in view
     * updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshUserInfo) {
        presenter.getUserInfo()
        presenter.getNotReadTag()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshMessageList) {
        presenter.getNotReadTag()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.ReFreshHomeWork) {
        presenter.getNotReadTag()
    }


    /**
     * A token refresh also refetches the unread state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.RefreshToken) {
        //刷新Token
        presenter.refreshToken()
        presenter.getNotReadTag()
    }

    /**
     * On every resume the unread dot and the token are renewed, so changes made on other screens
     * show up when returning here.
     */
    override fun onResume() {
        super.onResume()
        presenter.getNotReadTag()
        presenter.refreshToken()
    }

    /**
     * Loading and error callbacks are left empty, so failures are not shown on this screen.
     */
    override fun showLoding(msg: String?) {
    }

    override fun showerr(err: String?) {
    }

    override fun hideLoding() {
    }

    /**
     * The token is refreshed after a trial opens, which lets the member state change reach the
     * server-side session.
     */
    override fun openTestvipSuccess(msg: String?) {
        Toast.makeText(activity,msg ?: "",Toast.LENGTH_SHORT).show()
        presenter.refreshToken()
    }

    companion object {
        fun newInstance() =
            MineFragment()
    }


    /**
     * Tags "2" and "3" both open PayForVipActivity. Only "1" differs, showing the trial dialog
     * instead; unknown tags are ignored.
     */
    private fun onVipItemClick(tag: String) {
        when(tag){
            "1"->{
                showVipDialog()
            }
            "2" ->{
                activity?.let { it.startActivity(Intent().setClass(it, PayForVipActivity::class.java)) }
            }
            "3" ->{
                activity?.let { it.startActivity(Intent().setClass(it, PayForVipActivity::class.java)) }
            }
        }
    }

    private fun showVipDialog() {
        // The two -2 values are passed as the dialog's width and height.
        val selectdia  =  DialogUtils.getinstence().initDialog(requireActivity(),
            R.layout.dia_my_vip,
            -2, -2, Gravity.CENTER)
        selectdia.findViewById<ImageView>(R.id.close_btn).setOnClickListener { selectdia.dismiss() }
        // The dialog is dismissed right after the request is sent, so the result reaches the user
        // only through openTestvipSuccess.
        selectdia.findViewById<ImageView>(R.id.click_layout).setOnClickListener {
            presenter.openTestVip()
            selectdia.dismiss()
        }
        selectdia.show()
    }

}
