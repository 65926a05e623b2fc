/*
 * Shows a student's or teacher's entry form for an exam, lets it be edited, and submits it; in
 * sign-up mode a successful save can lead on to payment or a success screen. initView reads the
 * launch intent, attaches an ExamSignPresent and asks it for the user record and the area list,
 * and the presenter answers through the SignView callbacks below. Region, school, grade and class
 * choices live in fields as ids: pickers fill them, cleardata resets them, showuserInfo restores
 * them, and commitUserInfo gathers them with the text inputs into one map for the presenter.
 * isAllowed turns editing on or off, isSign decides what happens after a save, and isTeaExam hides
 * the grade and class rows and is passed to each presenter call that takes it.
 */
package com.example.open_main.activity

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.sharesdk.wechat.friends.Wechat

import com.bumptech.glide.Glide
import com.example.common.MyApplication
import com.example.common.bean.AreaListBean
import com.example.common.bean.ClassListBean
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.common.util.GlideEngine
import com.example.common.util.ShareUtil
import com.example.main.R
import com.example.open_main.bean.ExamUserInfoBean
import com.example.open_main.bean.GradeListBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.SchoolBean
import com.example.open_main.bean.SignUpBean
import com.example.open_main.modules.pay.PayBottomDialogFragment
import com.example.open_main.presenter.ExamSignPresent
import com.example.open_main.view.SignView
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.io.File

import kotlinx.android.synthetic.main.activity_sgin_up.*

import org.greenrobot.eventbus.EventBus

class ExamSignUpActivity : BaseActivity(), SignView {
    private var layoutId = 0
    private lateinit var completePresent: ExamSignPresent

    /**
     * Region codes submitted as regionProvinceCode, regionCityCode and regionDistrictId; a null
     * areatext means no district is known, and the school picker then refuses to open.
     */
    var provincetext: String? = null
    var areatext: String? = null
    var citytext: String? = null
    private var phonecode: String? = null
    /**
     * Avatar URL sent as "avatar"; it comes from the loaded record and is replaced whenever
     * showuserico is called.
     */
    private var httpPicUrl: String? = null
    /**
     * 0 stands for no school; cleardata(0) sets it back to 0, and commitUserInfo still sends it as
     * the non-blank text "0".
     */
    private var schoolid = 0
    /**
     * A null or empty grade id blocks the class picker.
     */
    private var cuttentgradeid: String? = null
    private var currentclassid: String? = null
    /**
     * Record from the last showuserInfo call: its id and flagJoin are submitted, and a non-blank
     * updateTime locks the grade picker.
     */
    private var student: ExamUserInfoBean.Data? = null
    private var listgradeandclass: List<GradeListBean.Data>? = null
    private var isuserinfo = false
    private var isSign: Boolean = false
    private var isTeaExam: Boolean = false

    @JvmField
    var title = ""
    private var examName = ""
    private var stageName = ""
    private var stage = 0
    var isAllowed = false

    /**
     * Area list delivered by showcitylist; it stays null until that callback runs.
     */
    var datums: List<AreaListBean.Data>? = null
    /**
     * Registration fee from the intent, 0.0 when absent; it decides the button text and is
     * submitted as "cost".
     */
    private var matchRegistration = 0.0

    /**
     * Display names submitted next to the region codes; they start empty and are filled from the
     * record.
     */
    var provinceName = ""
    var cityName = ""
    var areaName = ""

    fun setLayoutId(layoutId: Int) {
        this.layoutId = layoutId
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sgin_up
    }

    override fun destoryData() {}

    override fun initView() {
        setDefaultStatusBar()
        titile.text = "个人信息"
        isuserinfo = false
        // Missing string extras become empty strings, so later reads never see null.
        stageName = this.intent.getStringExtra("stageName") ?: ""
        examName = this.intent.getStringExtra("examName") ?: ""
        isAllowed = this.intent.getBooleanExtra("isPerfectMsg", false)//是否补全信息
        stage = this.intent.getIntExtra("stage", 0)//使用哪个stage去请求学校年级
        isSign = this.intent.getBooleanExtra("isSign", false)
        matchRegistration = this.intent.getDoubleExtra("matchRegistrationMoney", 0.0)
        // With a fee of 50.0 the button reads "点击立即报名(￥50.0)", because a Double joined to a String
        // keeps its ".0"; a fee of 0.0 gives the plain sign-up text.
        if(isSign){
            if(matchRegistration > 0){
                btn_commit.text =  "点击立即报名(￥" + matchRegistration + ")"
            }else{
                btn_commit.text =  "点击立即报名"
            }
        }else{
            btn_commit.text =  "提交资料"
        }
        // Must run after isAllowed is read, since every enabled and visible state in initUI
        // depends on it.
        initUI()
        // Read before the presenter calls below, which take it as an argument.
        isTeaExam = this.intent?.getBooleanExtra("isTeaExam", false) ?: false
        // The presenter is created and attached before any request so its answers can reach this
        // view.
        completePresent = ExamSignPresent()
        completePresent.attachView(this)
        // Requests the record for the examinationId and stageDetailId extras, with "" when either
        // is missing.
        completePresent.getUserInfo(this.intent.getStringExtra("examinationId") ?: "", getDetailId(), isTeaExam)
        completePresent.getcitylist()
        // A teacher exam has no grade or class, so those rows, their dividers and the tips text
        // are removed from the layout with GONE.
        if (isTeaExam) {
            selct_grade.visibility = View.GONE
            select_class.visibility = View.GONE

            divider_grade.visibility = View.GONE
            divider_class.visibility = View.GONE

            tv_tips.visibility = View.GONE
        } else {
            selct_grade.visibility = View.VISIBLE
            select_class.visibility = View.VISIBLE

            divider_grade.visibility = View.VISIBLE
            divider_class.visibility = View.VISIBLE

            tv_tips.visibility = View.VISIBLE
        }

    }

    /**
     * Inputs are editable and their edit icons visible only when isAllowed; INVISIBLE keeps each
     * row's space, and the submit button and photo control are hidden too, so a read-only form
     * cannot be sent.
     */
    private fun initUI() {
        hint_text.isEnabled = isAllowed
        iv_real_name.visibility = if (isAllowed) View.VISIBLE else View.INVISIBLE

        phone_num.isEnabled = isAllowed
        iv_phone_number.visibility = if (isAllowed) View.VISIBLE else View.INVISIBLE

        id_card.isEnabled = isAllowed
        iv_id_card.visibility = if (isAllowed) View.VISIBLE else View.INVISIBLE

        teach_name.isEnabled = isAllowed
        iv_teacher_name.visibility = if (isAllowed) View.VISIBLE else View.INVISIBLE

        teach_mobile.isEnabled = isAllowed
        iv_teacher_mobile.visibility = if (isAllowed) View.VISIBLE else View.INVISIBLE

        iv_arrow_area.visibility = if (isAllowed) View.VISIBLE else View.INVISIBLE
        iv_arrow_school.visibility = if (isAllowed) View.VISIBLE else View.INVISIBLE
        iv_arrow_grade.visibility = if (isAllowed) View.VISIBLE else View.INVISIBLE
        iv_arrow_class.visibility = if (isAllowed) View.VISIBLE else View.INVISIBLE

        btn_commit.visibility = if (isAllowed) View.VISIBLE else View.INVISIBLE

        photo_img.visibility = if (isAllowed) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Read from the intent on each call rather than cached; "" when the extra is missing.
     */
    private fun getDetailId(): String {
        return this.intent.getStringExtra("stageDetailId") ?: ""
    }

    private fun getExamName(): String {
        return examName
    }

    /**
     * A Double's text form, so a fee of 0.0 becomes "0.0", which is not blank and is therefore
     * always submitted.
     */
    private fun getCost(): String {
        return matchRegistration.toString()
    }

    private fun commitUserInfo() {
        // Ids come from the fields set by the pickers and showuserInfo, names from the on-screen
        // text; a null student gives a null id and a flagJoin of "0".
        val param = hashMapOf<String, String?>(
                "id" to student?.id?.toString(),
                "studentId" to MyApplication.studentId,
                "realname" to hint_text.text?.toString(),
                "pid" to id_card.text?.toString(),
                "telephone" to phone_num.text?.toString(),
                "regionProvinceCode" to provincetext,
                "regionProvinceName" to provinceName,
                "regionCityCode" to citytext,
                "regionCityName" to cityName,
                "regionDistrictId" to areatext,
                "regionDistrictName" to areaName,
                "examId" to (this.intent.getStringExtra("examinationId") ?: ""),
                "examName" to getExamName(),
                "stageDetailId" to getDetailId(),
                "stageName" to stageName,
                "schoolId" to "$schoolid",
                "gradeId" to cuttentgradeid,
                "gradeName" to grade_name.text?.toString(),
                "classisId" to currentclassid,
                "classisName" to class_name.text?.toString(),
                "teacherName" to teach_name.text?.toString(),
                "teacherPhone" to teach_mobile.text?.toString(),
                "avatar" to httpPicUrl,
                "cost" to getCost(),
                "schoolName" to school_name.text?.toString(),
                "flagJoin" to "${student?.flagJoin ?: 0}")
        // only non-blank values are submitted
        val map = hashMapOf<String, String>()
        // For example, an empty teacher phone field drops the "teacherPhone" key entirely instead
        // of sending "".
        param.forEach { (t, u) ->
            if (!u.isNullOrBlank()) {
                map[t] = u
            }
        }
        // Hands the filtered map and isTeaExam to the presenter.
        completePresent.commitUserInfo(map, isTeaExam)
    }

    override fun initListener() {
        // The safe call skips this listener when the synthetic view lookup yields null.
        set_mobile_phone?.setOnClickListener(PhoneRowListener())
        btn_commit.setOnClickListener { commitUserInfo() }
        // Class lists depend on the grade, so a grade must be chosen before the class picker is
        // requested.
        select_class.setOnClickListener {
            if (!isAllowed) return@setOnClickListener
            if (cuttentgradeid.isNullOrEmpty()) {
                Toast.makeText(this, "请先选择年级", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            completePresent.getClassList()
        }
        selct_grade.setOnClickListener {
            if (!isAllowed) return@setOnClickListener
            // Once the record has a non-blank updateTime the grade cannot change; showuserInfo
            // hides the grade arrow on the same condition.
            if (!(student?.updateTime ?: "").isBlank()) return@setOnClickListener
            completePresent.getgradeList(stage)
        }
        select_school.setOnClickListener {
            if (!isAllowed) return@setOnClickListener
            // School lists are requested per district, so a district id is required first.
            if (areatext != null) {
                completePresent.getSchoolList(stage, areatext!!, isTeaExam)
            } else {
                Toast.makeText(this, "请先选择地区", Toast.LENGTH_SHORT).show()
            }
        }
        back_btn.setOnClickListener { finish() }
        up_load_img.setOnClickListener {
            if (!isAllowed) return@setOnClickListener
            showselectphotodia()
        }
        select_area.setOnClickListener(AreaPickListener(this));


    }

    /**
     * Resets the school choice when index is 0 (a new area), and the class when a new school (1)
     * or grade (2) is picked. The grade stays: its list doesn't depend on the school, and once
     * updateTime is set it can't be picked again.
     */
    internal fun cleardata(index: Int) {
        // Any index other than 0, 1 or 2 changes nothing.
        when (index) {
            0 -> {
                school_name.text = ""
                schoolid = 0
            }
            1, 2 -> {
                class_name.text = ""
                currentclassid = null
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks leave both the shown image and httpPicUrl unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // 909 is the camera request and 188 the gallery request, both started in
                // showselectphotodia; both branches do the same work.
                909 -> {
                    // 结果回调
                    val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    // Both pickers crop to 1:1, so the cropped file (cutPath) is shown, or the
                    // real path when there is none. Only the first selected item is used.
                    Glide.with(this).load(File(if (selectList[0].cutPath.isNullOrEmpty()) selectList[0].realPath else selectList[0].cutPath)).into(ico_img)
                    // Only the first selected item is uploaded; httpPicUrl changes only when
                    // showuserico is later called.
                    completePresent.uploadimg(selectList[0])
                }
                188 -> {
                    // 结果回调
                    val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    Glide.with(this).load(File(if (selectList[0].cutPath.isNullOrEmpty()) selectList[0].realPath else selectList[0].cutPath)).into(ico_img)
                    completePresent.uploadimg(selectList[0])
                }
            }
        }
    }


    /**
     * Builds a small centred dialog with two choices; each opens PictureSelector for images with a
     * 1:1 crop and the Glide engine, and its request code tells onActivityResult which source was
     * used. The dialog is dismissed right after the picker is launched.
     */
    private fun showselectphotodia() {
        val selectdia = DialogUtils.getinstence().initDialog(this, R.layout.dia_select_pictype, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        selectdia.findViewById<TextView>(R.id.take_photo).setOnClickListener {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .isEnableCrop(true).withAspectRatio(1, 1)
                    .imageEngine(GlideEngine.createGlideEngine()).forResult(909)
            selectdia.dismiss()
        }
        selectdia.findViewById<TextView>(R.id.select_photo).setOnClickListener {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .isEnableCrop(true).withAspectRatio(1, 1)
                    .imageEngine(GlideEngine.createGlideEngine()).forResult(188)
            selectdia.dismiss()
        }
        selectdia.show()
    }

    /**
     * The grade arrow appears only when editing is allowed and updateTime is blank, matching the
     * guard in the grade listener.
     */
    override fun showuserInfo(baseUserInfoBean: ExamUserInfoBean.Data?) {
        val update = baseUserInfoBean?.updateTime ?: ""
        if (isAllowed && update.isBlank()) {
            iv_arrow_grade.visibility = View.VISIBLE
        } else {
            iv_arrow_grade.visibility = View.INVISIBLE
        }
        // Replaced even with null; a null record then leaves every other field as it was and only
        // hides the exam number rows.
        student = baseUserInfoBean
        baseUserInfoBean?.let {
            httpPicUrl = it.avatar
            Glide.with(this).load(baseUserInfoBean.avatar).into(ico_img)
            hint_text.setText(baseUserInfoBean.realname)
            id_card.setText(baseUserInfoBean.pid)
            phone_num.setText(baseUserInfoBean.telephone)
            phonecode = baseUserInfoBean.telephone
            // A null id stays null instead of becoming the text "null", so the school picker
            // still asks for an area first when the record has no district.
            areatext = baseUserInfoBean.regionDistrictId
            citytext = baseUserInfoBean.regionCityCode
            provincetext = baseUserInfoBean.regionProvinceCode
            // Restoring the ids lets a form be resubmitted without picking school, grade or class
            // again.
            schoolid = baseUserInfoBean.schoolId
            cuttentgradeid = baseUserInfoBean.gradeId
            currentclassid = baseUserInfoBean.classisId
            provinceName = baseUserInfoBean.regionProvinceName ?: ""
            cityName = baseUserInfoBean.regionCityName ?: ""
            areaName = baseUserInfoBean.regionDistrictName ?: ""
            // Null names become empty parts, so province A, no city and district C show as "A--C".
            area.text = "${baseUserInfoBean.regionProvinceName ?: ""}-${baseUserInfoBean.regionCityName ?: ""}-${baseUserInfoBean.regionDistrictName ?: ""}"
            school_name.text = baseUserInfoBean.schoolName
            grade_name.text = baseUserInfoBean.gradeName
            class_name.text = baseUserInfoBean.classisName
            teach_name.setText(baseUserInfoBean.teacherName)
            teach_mobile.setText(baseUserInfoBean.teacherPhone)
            // Shows the record id; the safe call skips this when the view lookup yields null.
            student_code_text?.text = "${baseUserInfoBean.id}"
        }
        // The exam number row and its divider are shown only when the record has a non-blank
        // examNo.
        val examNo = baseUserInfoBean?.examNo ?: ""
        ll_exam_number.visibility = if (examNo.isBlank()) View.GONE else View.VISIBLE
        view_exam_no.visibility = if (examNo.isBlank()) View.GONE else View.VISIBLE
        tv_exam_num.text = examNo
    }

    override fun showuserico(httpPicUrl: String) {
        this.httpPicUrl = httpPicUrl
    }

    override fun showcitylist(datums: List<AreaListBean.Data>) {
        this.datums = datums
    }


    /**
     * The wheel adapter and the OK handler index the same list, so the highlighted name and the
     * stored id always come from the same entry.
     */
    override fun showSchool(datums: List<SchoolBean.Data>) {
        val schooldia = DialogUtils.getinstence().initDialog(this, R.layout.dia_select_school, Gravity.BOTTOM)
        val mViewProvince = schooldia.findViewById<WheelView>(R.id.id_province)
        schooldia.findViewById<TextView>(R.id.cancel_btn).setOnClickListener(SchoolCancelListener(schooldia))
        // The shared dialog layout's tips row is made visible only here; the grade and class
        // pickers leave it as the layout sets it.
        schooldia.findViewById<RelativeLayout>(R.id.select_school_tips).apply {
            visibility = View.VISIBLE
            setOnClickListener(SchoolTipsListener())
        }
        schooldia.findViewById<TextView>(R.id.okbtn).setOnClickListener {
            schooldia.dismiss()
            school_name.text = datums[mViewProvince.currentItem].schoolName
            schoolid = datums[mViewProvince.currentItem].id
            // A new school clears the class, because the class chosen before belongs to the old
            // school.
            cleardata(1)
        }
        // The same semi-transparent white shadow is applied to all three layers of the wheel in
        // every picker here.
        val interval = Color.parseColor("#B3FFFFFF")
        mViewProvince.setShadowColor(interval, interval, interval)
        mViewProvince.viewAdapter = ArrayWheelAdapter(this, datums.map { it.schoolName }.toTypedArray())
        schooldia.show()
    }

    /**
     * Reuses the school dialog layout for classes; the class id is stored as text, and nothing is
     * cleared because class is the last level.
     */
    private fun showclasspop(gradeClassList: List<ClassListBean.Data>) {
        val schooldia = DialogUtils.getinstence().initDialog(this, R.layout.dia_select_school, Gravity.BOTTOM)
        val mViewProvince = schooldia.findViewById<WheelView>(R.id.id_province)
        schooldia.findViewById<TextView>(R.id.cancel_btn).setOnClickListener(ClassCancelListener(schooldia))
        schooldia.findViewById<TextView>(R.id.okbtn).setOnClickListener {
            schooldia.dismiss()
            class_name.text = gradeClassList[mViewProvince.currentItem].classesName
            currentclassid = "${gradeClassList[mViewProvince.currentItem].classesId}"
        }
        val interval = Color.parseColor("#B3FFFFFF")
        mViewProvince.setShadowColor(interval, interval, interval)
        mViewProvince.viewAdapter = ArrayWheelAdapter(this, gradeClassList.map { it.classesName }.toTypedArray())
        schooldia.show()
    }

    /**
     * Stores the list, then shows the same wheel dialog; confirming sets the grade and, through
     * cleardata(2), empties the class.
     */
    override fun showgrade(datums: List<GradeListBean.Data>) {
        this.listgradeandclass = datums
        val schooldia = DialogUtils.getinstence().initDialog(this, R.layout.dia_select_school, Gravity.BOTTOM)
        val mViewProvince = schooldia.findViewById<WheelView>(R.id.id_province)
        schooldia.findViewById<TextView>(R.id.cancel_btn).setOnClickListener(GradeCancelListener(schooldia))
        schooldia.findViewById<TextView>(R.id.okbtn).setOnClickListener {
            schooldia.dismiss()
            grade_name.text = datums[mViewProvince.currentItem].gradeName
            cuttentgradeid = "${datums[mViewProvince.currentItem].gradeId}"
            cleardata(2)
        }
        val interval = Color.parseColor("#B3FFFFFF")
        mViewProvince.setShadowColor(interval, interval, interval)
        mViewProvince.viewAdapter = ArrayWheelAdapter(this, datums.map { it.gradeName }.toTypedArray())
        schooldia.show()
    }

    /**
     * Messages are suppressed in sign-up mode, where the flow continues through jumptomain
     * instead.
     */
    override fun showmsg(s: String) {
        if (!isSign) {
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Always asks exam lists to refresh first. In sign-up mode the form closes when status is 4 or
     * the cost is 0.0, with a null cost counting as 0.0; for example status 1 with cost 20.0 goes
     * on to startSignUp with the exam name.
     */
    override fun jumptomain(data: ExamUserInfoBean.Data?) {
        EventBus.getDefault().post(Event.ReFreshExamList())
        if (isSign) {
            if ((data?.status == 4) || (data?.cost ?: 0.0) == 0.0) {
                finish()
            } else {
                completePresent.startSignUp(data, getExamName())
            }
        } else {
            finish()
        }
    }

    override fun jumpToSuccess() {
        refreshAndSuccess()
    }

    /**
     * Posts the same refresh event, opens SignUpSuccessActivity with stageDetailId passed as
     * testPaperId, and finishes so back does not return to the form.
     */
    private fun refreshAndSuccess() {
        EventBus.getDefault().post(Event.ReFreshExamList())
        val intent = Intent()
        intent.putExtra("testPaperId", this.intent.getStringExtra("stageDetailId"))
        intent.setClass(this, SignUpSuccessActivity::class.java)
        startActivity(intent)
        this.finish()
    }

    /**
     * Loading callbacks are accepted but show nothing.
     */
    override fun hideLoding() {}
    override fun showLoding(msg: String) {}

    override fun showclassList(data: List<ClassListBean.Data>) {
        showclasspop(data)
    }

    /**
     * The price shown is the first order item's itemPrice; close and the two send buttons use
     * their own listener objects.
     */
    override fun showShareDia(payitem: OrderBean.Data, price: SignUpBean) {
        val ref = DialogUtils.getinstence().initDialog(this, R.layout.dia_pay, Gravity.BOTTOM)
        val price_text = ref.findViewById<TextView>(R.id.price_text)
        val menu_text = ref.findViewById<TextView>(R.id.menu_text)
        menu_text.text = price.data.orderName
        price_text.text = "￥" + price.data.orderItemDTOList[0].itemPrice
        ref.findViewById<ImageView>(R.id.close_btn).setOnClickListener(ShareCloseListener(ref))
        ref.findViewById<TextView>(R.id.sendtowx).setOnClickListener(ShareWxListener(payitem, ref))
        ref.findViewById<TextView>(R.id.sendtozfb).setOnClickListener(ShareZfbListener(ref))
        ref.show()
    }

    /**
     * The activity finishes when the payment sheet is dismissed, whatever the payment result.
     */
    override fun openPayActivity(info: OrderBean.Data, price: String) {
        var bottomDialog = PayBottomDialogFragment.newInstance(price, info, false).apply {
            setListener(object : PayBottomDialogFragment.OnDismissListener {
                override fun onDismiss() {
                    finish()
                }
            })
        }
        bottomDialog.show(supportFragmentManager, "dialog")
    }


    /**
     * Sending to WeChat shares the order's title, content, image and pay URL, then closes both the
     * dialog and the activity.
     */
    override fun showShareDialog(payitem: OrderBean.Data, price: String, title: String) {
        val ref = DialogUtils.getinstence().initDialog(this, R.layout.dia_pay, Gravity.BOTTOM)
        val price_text = ref.findViewById<TextView>(R.id.price_text)
        val menu_text = ref.findViewById<TextView>(R.id.menu_text)
        menu_text.text = payitem.title
        price_text.text = "￥$price"
        ref.findViewById<ImageView>(R.id.close_btn).setOnClickListener(ShareDialogCloseListener(ref))
        ref.findViewById<TextView>(R.id.sendtowx).setOnClickListener {
            ShareUtil.showShare(Wechat.NAME, payitem.title, "www.baidu.com", payitem.content, payitem.image, payitem.payUrl)
            ref.dismiss()
            finish()
        }
        ref.findViewById<TextView>(R.id.sendtozfb).setOnClickListener(ShareDialogZfbListener(ref))
        ref.show()
    }

    /**
     * A null error is ignored; anything else is shown as a short toast.
     */
    override fun showerr(err: String?) {
        err?.let {
            Toast.makeText(this@ExamSignUpActivity, err, Toast.LENGTH_SHORT).show()
        }
    }

}
