/*
 * Collects the details needed to complete a user's profile (avatar, name, ID number, region,
 * school, grade, teacher and phone) and submits them through CompletePresent. Launch extras supply
 * the token, phone number and url. The presenter is attached in initView, and it answers the list
 * and user-info requests through the CompleteView callbacks, which fill wheel-picker dialogs. The
 * choices are kept in areatext, schoolid, cuttentgradeid, currentclassid and imgPath. Choosing a
 * school or grade clears the choices below it through cleardata. The picks depend on each other in
 * order: area before school, and grade before class. While the screen is in the foreground the
 * token is written to SPUtils, and it is blanked on pause.
 */
package com.example.login.activity

import android.app.ActionBar
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.example.common.MyApplication
import com.example.common.bean.AreaListBean
import com.example.common.bean.ClassListBean
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.EmojiFilter
import com.example.common.util.FileUtils
import com.example.common.util.GlideEngine
import com.example.common.view.ClearEditText
import com.example.login.R
import com.example.login.bean.BaseUserInfoBean
import com.example.open_main.bean.GradeListBean
import com.example.open_main.bean.SchoolBean
import com.example.login.presenter.CompletePresent
import com.example.login.view.CompleteView
import com.gcssloop.widget.RCImageView
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

import java.io.File

/**
 * Acts as the CompleteView for CompletePresent, so every network result comes back through the
 * overridden show* and jump callbacks below.
 */
class CompleteActivity : BaseActivity(), CompleteView {

    private var layoutId:Int = 0
    private var isEdit = true

    /**
     * handleBundle fills token, phoneNumber and url from the launch extras. token is written back
     * to SPUtils in onResume, and both token and url are forwarded by jumptomain.
     */
    private var token = ""
    private var phoneNumber = ""
    private var url = ""

    @JvmField
    var title = ""

    private var imgPath = ""
    /**
     * Set only by the presenter through showuserico.
     */
    private var httpPicUrl: String? = null
    private var parentMobile = ""
    private lateinit var phonecode: String
    private lateinit var completePresent: CompletePresent
    private var isuserinfo = false

    /**
     * areatext is passed to the school lookup and to saveUserinfo. The school picker refuses to
     * open while it is null.
     */
    var citytext: String ? = null
    var provincetext: String? = null
    var areatext: String? = null
    var datums: List<AreaListBean.Data>? = null
    /**
     * A value of -1 means no school is chosen. cleardata(0) restores it.
     */
    private var schoolid = -1
    /**
     * Holds the chosen gradeId as a String. While it is null or empty, both submitting and picking
     * a class are blocked.
     */
    private var cuttentgradeid: String? = null
    private var currentclassid:String? = null

    /**
     * The last grade list given to showgrade. The class picker only asks for classes when the
     * chosen grade id appears in this list.
     */
    private var listgradeandclass:List<GradeListBean.Data>?=null
    fun setLayoutId(layoutId:Int){
        this.layoutId=layoutId
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_complete_information
    }

    /**
     * handleBundle must run before initPhoneUi, because initPhoneUi reads phoneNumber. The
     * presenter must be attached before getuserinfo and getcitylist, whose answers arrive in
     * showuserInfo and showcitylist.
     */
    override fun initView() {
        handleBundle()
        setDefaultStatusBar()
        setContentView(R.layout.activity_complete_information)
        findViewById<TextView>(R.id.titile).text = "完善信息"
        isuserinfo = false
        completePresent = CompletePresent()
        completePresent.attachView(this)
        //获取用户信息
        completePresent.getuserinfo()
        //获取城市信息
        completePresent.getcitylist()
        initPhoneUi()
        // Stops emoji from being entered in the hint_text field.
        findViewById<ClearEditText>(R.id.hint_text).filters = arrayOf(EmojiFilter())
    }

    /**
     * A missing key falls back to "", so these three fields never hold null. Without extras they
     * stay at their initial "".
     */
    private fun handleBundle() {
        intent?.extras?.let {
            token = it.getString("token", "")
            phoneNumber = it.getString("phoneNumber", "")
            url = it.getString("url", "") ?: ""
        }
    }

    /**
     * With no phone number from the launch, the field is left empty and editable and the tip is
     * shown. Otherwise the number is filled in and locked. The commit handler makes the same split
     * when it chooses which number to send.
     */
    private fun initPhoneUi() {
        if (phoneNumber.isBlank()) {
            findViewById<ClearEditText>(R.id.et_phone_number).setText("")
            findViewById<TextView>(R.id.tv_phone_tips).visibility = View.VISIBLE
            findViewById<ClearEditText>(R.id.et_phone_number).isEnabled = true
        } else {
            findViewById<ClearEditText>(R.id.et_phone_number).setText(phoneNumber)
            findViewById<TextView>(R.id.tv_phone_tips).visibility = View.INVISIBLE
            findViewById<ClearEditText>(R.id.et_phone_number).isEnabled = false
        }
    }


    /**
     * 压缩图片
     */
    private fun compressImg(): File {
        val f = FileUtils.getImageFile()
        var bm: Bitmap = ImageUtils.getBitmap(imgPath)
        while (FileUtils.getBitmapSize(bm) > 1024 * 1024 * 2) {
            bm = ImageUtils.compressBySampleSize(bm, 2)
        }
        ImageUtils.save(bm, f, Bitmap.CompressFormat.PNG)
        return f
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.set_mobile_phone)?.setOnClickListener {
            val intent = Intent()
            intent.putExtra("phone",phonecode)
            intent.setClass(this@CompleteActivity, ChangePhoneActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.btn_commit).setOnClickListener {
            // The typed text is read only when no phone number came with the launch. Otherwise the
            // locked number from the extras is used.
            var telephone = if (phoneNumber.isBlank()) {
                findViewById<ClearEditText>(R.id.et_phone_number).text.toString()
            } else {
                phoneNumber
            }
            // The checks run in order: empty phone, then format by RegexUtils.isMobileSimple, then
            // grade. The first failure shows a toast and returns before any dialog or request
            // starts.
            if(telephone.isNullOrBlank()){
                Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (!RegexUtils.isMobileSimple(telephone)) {
                Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (cuttentgradeid.isNullOrEmpty()) {
                Toast.makeText(this,"请选择年级",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The wait dialog is shown before compressing and submitting. hideDialog dismisses it
            // when the presenter reports back. It can also be cancelled, which triggers
            // WaitDismissListener.
            WaitDialog.build(this).setMessage("正在提交")
                .setOnDismissListener(WaitDismissListener)
                .setCancelable(true)
                .showNoAutoDismiss()
            // Compression runs only when an image was picked. Otherwise saveUserinfo gets a null
            // file.
            val file = if (imgPath.isNotEmpty()) compressImg() else null

            // All text fields are read at tap time. The arguments are positional, so their order
            // has to match saveUserinfo's parameters.
            completePresent.saveUserinfo(
                file,
                findViewById<ClearEditText>(R.id.hint_text).text.toString(),
                findViewById<ClearEditText>(R.id.id_card).text.toString(),
                "",
                areatext,
                schoolid,
                cuttentgradeid,
                findViewById<ClearEditText>(R.id.teach_name).text.toString(),
                findViewById<ClearEditText>(R.id.teach_mobile).text.toString(),
                telephone
            )
        }
        // Nothing happens when listgradeandclass is null. getClassList is called once for each
        // list item whose gradeId string equals the chosen id, so a list with no match asks for
        // nothing.
        findViewById<LinearLayout>(R.id.select_class).setOnClickListener {
            if (cuttentgradeid != null && cuttentgradeid!!.isNotEmpty()) {
                listgradeandclass?.let {
                    for (item in it) {
                        if (item.gradeId.toString() == cuttentgradeid) {
                            completePresent.getClassList()
                        }
                    }
                }
            } else {
                Toast.makeText(this,"请先选择年级",Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<LinearLayout>(R.id.selct_grade).setOnClickListener {
            completePresent.getgradeList()
        }
        // The school list is requested for the current areatext. The result is shown by
        // showSchool.
        findViewById<LinearLayout>(R.id.select_school).setOnClickListener {
            if (areatext != null) {
                completePresent.getschoolList(areatext!!)
            } else {
                Toast.makeText(this,"请先选择地区",Toast.LENGTH_SHORT).show()
            }
        }
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.up_load_img).setOnClickListener {
            showselectphotodia()
        }
        // Region picking is handed to SelectAreaClickListener, which is given this activity.
        findViewById<LinearLayout>(R.id.select_area).setOnClickListener(SelectAreaClickListener(this))
    }

    /**
     * Resets the choices that depend on a higher-level one. Index 1 (after a school is chosen)
     * clears grade and class. Index 2 (after a grade is chosen) clears only the class. Index 0
     * clears school, grade and class, setting schoolid back to -1. Any other index does nothing.
     */
    fun cleardata(index: Int) {
        when (index) {
            1 -> {
                findViewById<TextView>(R.id.grade_name).text = ""
                cuttentgradeid = null
                findViewById<TextView>(R.id.class_name).text = ""
                currentclassid = ""
            }

            2 -> {
                findViewById<TextView>(R.id.class_name).text = ""
                currentclassid = null
            }

            0 -> {
                findViewById<TextView>(R.id.school_name).text = ""
                schoolid = -1
                findViewById<TextView>(R.id.grade_name).text = ""
                cuttentgradeid = null
                findViewById<TextView>(R.id.class_name).text = ""
                currentclassid = null
            }
        }
    }

    companion object {
        /**
         * These bundle keys must match the ones handleBundle reads, or the fields there stay "".
         */
        fun open(mContext: Context, token: String, phoneNumber: String, url:String) {
            val intent = Intent(mContext, CompleteActivity::class.java)
            val bundle = Bundle()
            bundle.putString("token",token)
            bundle.putString("phoneNumber",phoneNumber)
            bundle.putString("url",url)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    /**
     * Only RESULT_OK is handled. Request codes 909 and 188 are the ones given to PictureSelector
     * in showselectphotodia. Only the first selected item is used, and its path is stored in
     * imgPath for compressImg at submit time.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Camera results are cropped to 1:1, so the cropped path is shown and kept, or the
                // real path when there is no crop.
                909 -> {
                    val selectlist = PictureSelector.obtainMultipleResult(data)
                    imgPath = if (selectlist[0].cutPath.isNullOrEmpty()) {
                        Glide.with(this).load(File(selectlist[0].realPath))
                            .into(findViewById<RCImageView>(R.id.ico_img))
                        selectlist[0].realPath
                    } else {
                        Glide.with(this).load(File(selectlist[0].cutPath))
                            .into(findViewById<RCImageView>(R.id.ico_img))
                        selectlist[0].cutPath
                    }
                }

                // The gallery result prefers realPath and falls back to path when realPath is null
                // or empty. The avatar view shows whichever file was chosen.
                188 -> {
                    val selectlist = PictureSelector.obtainMultipleResult(data)
                    imgPath = if (selectlist[0].realPath.isNullOrEmpty()) {
                        Glide.with(this).load(File(selectlist[0].path))
                            .into(findViewById<RCImageView>(R.id.ico_img))
                        selectlist[0].path
                    } else {
                        Glide.with(this)
                            .load(File(selectlist[0].realPath))
                            .into(findViewById<RCImageView>(R.id.ico_img))
                        selectlist[0].realPath
                    }
                }
            }
        }

    }


    /**
     * 选择图片方式的dialog
     */
    private fun showselectphotodia() {
        // A centred dialog offers camera or gallery. Each option starts PictureSelector with a 1:1
        // crop and closes the dialog.
        val selectDia = DialogUtils.getinstence().initDialog(
            this, R.layout.dia_select_pictype,
            ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        selectDia.findViewById<TextView>(R.id.take_photo).setOnClickListener {
            // The result returns to onActivityResult with request code 909.
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(909)
            selectDia.dismiss()
        }
        selectDia.findViewById<TextView>(R.id.select_photo).setOnClickListener {
            // Allows one image at most, and the result returns with request code 188.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(188)
            selectDia.dismiss()
        }
        selectDia.show()
    }


    override fun showLoding(msg: String?) {

    }

    /**
     * Closes the WaitDialog opened by the commit handler.
     */
    override fun hideDialog() {
        WaitDialog.dismiss()
    }

    /**
     * err is asserted non-null, so a null message throws instead of showing the tip.
     */
    override fun showerr(err: String?) {
        TipDialog.show(
            this,
            err!!,
            TipDialog.TYPE.ERROR
        )
    }

    override fun destoryData() {

    }

    /**
     * Loads the avatar URL and the stored telephone from the user-info response into the header
     * views.
     */
    override fun showuserInfo(baseUserInfoBean: BaseUserInfoBean) {
        Glide.with(this).load(baseUserInfoBean.data.avatar)
            .into(findViewById<RCImageView>(R.id.ico_img))
        findViewById<TextView>(R.id.phone_num).text = baseUserInfoBean.data.telephone
    }

    override fun showuserico(httpPicUrl: String) {
        this.httpPicUrl = httpPicUrl
    }

    /**
     * Keeps the area list the presenter loaded in initView.
     */
    override fun showcitylist(datums: List<AreaListBean.Data>) {
        this.datums = datums
    }

    /**
     * Builds a bottom wheel dialog of school names. The confirm button takes the wheel's current
     * index, so currentItem 2 picks datums[2]'s name and id. It then calls cleardata(1), which
     * empties grade and class. The tips row opens ConnectServiceActivity.
     */
    override fun showSchool(datums: List<SchoolBean.Data>) {
        val schoolDia = DialogUtils.getinstence().initDialog(
            this,
            R.layout.dia_select_school,
            Gravity.BOTTOM
        )
        val mViewProvince: WheelView = schoolDia.findViewById(R.id.id_province)
        schoolDia.findViewById<TextView>(R.id.cancel_btn)
            .setOnClickListener(CancelSchoolClickListener(schoolDia))
        schoolDia.findViewById<RelativeLayout>(R.id.select_school_tips).apply{
            this.visibility = View.VISIBLE
            this.setOnClickListener {
                val intent = Intent()
                intent.setClass(this@CompleteActivity, ConnectServiceActivity::class.java)
                startActivity(intent)
            }
        }
        schoolDia.findViewById<TextView>(R.id.okbtn).setOnClickListener {
            schoolDia.dismiss()
            findViewById<TextView>(R.id.school_name).text = datums[mViewProvince.currentItem].schoolName
            schoolid = datums[mViewProvince.currentItem].id
            cleardata(1)
        }

        // 设置滚轮默认填充颜色（加透明度）
        val colorWheel = Color.parseColor("#B3FFFFFF")
        mViewProvince.setShadowColor(colorWheel, colorWheel, colorWheel)
        // 转换数据类型并配置数据选择器
        val provinceName = datums.map { it.schoolName }
        val provinceAdapter = ArrayWheelAdapter(this, provinceName.toTypedArray())
        // 设置适配器
        mViewProvince.viewAdapter = provinceAdapter
        schoolDia.show()
    }

    /**
     * The list is stored first, so the class picker can check the chosen grade against it. On
     * confirm, the gradeId is stored as a String (gradeId 3 becomes "3"), and cleardata(2) empties
     * only the class.
     */
    override fun showgrade(datums: List<GradeListBean.Data>) {
        this.listgradeandclass = datums

        val gradeDia = DialogUtils.getinstence().initDialog(
            this, R.layout.dia_select_school,
            Gravity.BOTTOM
        )
        val mViewProvince: WheelView = gradeDia.findViewById(R.id.id_province)
        gradeDia.findViewById<TextView>(R.id.cancel_btn)
            .setOnClickListener(CancelGradeClickListener(gradeDia))
        gradeDia.findViewById<TextView>(R.id.okbtn).setOnClickListener {
            gradeDia.dismiss()
            findViewById<TextView>(R.id.grade_name).text =
                datums[mViewProvince.currentItem].gradeName
            cuttentgradeid = datums[mViewProvince.currentItem].gradeId.toString()
            cleardata(2)
        }

        // 设置滚轮默认填充颜色（加透明度）
        val colorWheel = Color.parseColor("#B3FFFFFF")
        mViewProvince.setShadowColor(colorWheel, colorWheel, colorWheel)
        // 转换数据类型并配置数据选择器
        val provinceName = datums.map { it.gradeName }
        val provinceAdapter = ArrayWheelAdapter(this, provinceName.toTypedArray())
        // 设置适配器
        mViewProvince.viewAdapter = provinceAdapter
        gradeDia.show()
    }

    /**
     * Uses the same wheel-dialog layout as the school and grade pickers. Confirming sets the class
     * name and stores classesId as a String. Nothing else is cleared, because class is the lowest
     * level.
     */
    private fun showclasspop(gradeClassList: List<ClassListBean.Data>) {
        val classdia = DialogUtils.getinstence().initDialog(
            this, R.layout.dia_select_school,
            Gravity.BOTTOM
        )
        val mViewProvince: WheelView = classdia.findViewById(R.id.id_province)
        classdia.findViewById<TextView>(R.id.cancel_btn)
            .setOnClickListener(CancelClassClickListener(classdia))
        classdia.findViewById<TextView>(R.id.okbtn).setOnClickListener {
            classdia.dismiss()
            findViewById<TextView>(R.id.class_name).text =
                gradeClassList[mViewProvince.currentItem].classesName
            currentclassid = gradeClassList[mViewProvince.currentItem].classesId.toString()
        }

        // 设置滚轮默认填充颜色（加透明度）
        val colorWheel = Color.parseColor("#B3FFFFFF")
        mViewProvince.setShadowColor(colorWheel, colorWheel, colorWheel)
        // 转换数据类型并配置数据选择器
        val provinceName = gradeClassList.map { it.classesName }
        val provinceAdapter = ArrayWheelAdapter(this, provinceName.toTypedArray())
        // 设置适配器
        mViewProvince.viewAdapter = provinceAdapter
        classdia.show()
    }

    /**
     * Shows the presenter's message as a success tip.
     */
    override fun showmsg(s: String) {
        TipDialog.show(
            this,
            s,
            TipDialog.TYPE.SUCCESS
        )
    }

    /**
     * Forwards the presenter's class list straight to the picker dialog.
     */
    override fun showclassList(data: List<ClassListBean.Data>) {
        showclasspop(data)
    }

    /**
     * Passes the launch token and url on to the route "/main/MainActivity" through intentByRouter.
     */
    override fun jumptomain() {
        val b = Bundle()
        b.putString("token",token)
        b.putString("url",url)
        intentByRouter(
            "/main/MainActivity",
            b
        )
    }

    override fun setStateToDefault() {

    }

    override fun hideLoding() {

    }

    /**
     * Blanks the app's token and the stored "token" whenever the screen leaves the foreground.
     * onResume writes the launch token back, so the stored token is non-empty only while this
     * screen is visible.
     */
    override fun onPause() {
        MyApplication.clearToken()
        SPUtils.getInstance().put("token", "")
        super.onPause()
    }

    override fun onResume() {
        //重新设置上
        SPUtils.getInstance().put("token", token)
        super.onResume()
    }
}
