/*
 * Shows the user's profile and lets it be edited and saved through CompletePresent, which the
 * activity attaches to itself as its CompleteView. Loading starts in initView: the presenter
 * fetches the profile and the region list and delivers them to showuserInfo and showcitylist,
 * while EventBus events can trigger a reload or fill a text field typed on another screen. The
 * commit button switches between view mode and edit mode, and only in edit mode do the avatar,
 * phone, school, grade and class rows respond. School, grade and class are picked from wheel
 * dialogs built in the presenter's callbacks, and each choice clears the fields that depend on it.
 * Saving hands the edited values and an optional compressed avatar to commituserinfo, and
 * setStateToDefault, when the presenter calls it, returns the screen to view mode.
 */
package com.example.login.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.RegexUtils
import com.bumptech.glide.Glide
import com.example.common.bean.AreaListBean
import com.example.common.bean.ClassListBean
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.EmojiFilter
import com.example.common.util.Event
import com.example.common.util.FileUtils
import com.example.common.util.GlideEngine
import com.example.login.R
import com.example.login.bean.BaseUserInfoBean
import com.example.open_main.bean.GradeListBean
import com.example.open_main.bean.SchoolBean
import com.example.login.presenter.CompletePresent
import com.example.login.view.CompleteView
import com.gcssloop.widget.RCImageView
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import java.io.File

import kotlinx.android.synthetic.main.activity_user_info.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人信息页面
 */
class UserInfoActivity : BaseActivity(), CompleteView {
    /**
     * Holds the telephone from the last profile load, or an empty string when none came back; it
     * is assigned only in showuserInfo, so reading it before the profile arrives would throw.
     */
    private lateinit var phonecode: String

    /**
     * Reloads the profile whenever RefreshUserInfo is posted; the handler runs on the main thread,
     * where the later view updates happen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshUserInfo: Event.RefreshUserInfo) {
        completePresent.getuserinfo()
    }

    /**
     * 将输入结果填入对应的输入框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(commitStr: Event.CommitStr) {
        // Routes text typed on a separate input screen into the matching field by its label: name,
        // ID card number, parent phone, teacher phone or teacher name. Any other label is ignored.
        when (commitStr.typeStr) {
            "修改姓名" -> hint_text.setText(commitStr.inputStr)
            "身份证号码" -> id_card.setText(commitStr.inputStr)
            "家长电话" -> parent_phone.setText(commitStr.inputStr)
            "老师手机号" -> teach_mobile.setText(commitStr.inputStr)
            "老师姓名" -> teach_name.setText(commitStr.inputStr)
        }
    }

    /**
     * Created and attached in initView; every listener and event handler assumes it is
     * initialised, so initView must run before any of them.
     */
    private lateinit var completePresent: CompletePresent
    /**
     * True while the screen is in edit mode. The row listeners check it, and setStateYes and
     * setStateNot each flip it.
     */
    private var isEdit = false
    private var isuserinfo = false

    var title = ""
    var provincetext: String? = null
    var citytext: String? = null
    var areatext: String? = null
    /**
     * Ids of the chosen class and grade, null when unset; the class picker is offered only when
     * the grade id is non-empty.
     */
    private var currentclassid: String? = null
    private var cuttentgradeid: String? = null
    /**
     * Set by showuserico.
     */
    private var httpPicUrl: String? = null
    /**
     * Region list last delivered by showcitylist.
     */
    var datums: List<AreaListBean.Data>? = null

    override fun getLayoutId(): Int = R.layout.activity_user_info

    override fun initView() {
        // Registered so the two onEvent handlers above receive RefreshUserInfo and CommitStr.
        EventBus.getDefault().register(this)
        setDefaultStatusBar()
        findViewById<TextView>(R.id.titile).text = "个人信息"

        findViewById<TextView>(R.id.btn_commit).text = "编辑信息"

        // The view is attached before the two requests so their results have a view to land on.
        isuserinfo = false
        completePresent = CompletePresent()
        completePresent.attachView(this)
        completePresent.getuserinfo()
        completePresent.getcitylist()

        // Blocks emoji in the name and teacher-name fields. Assigning the filters array replaces
        // any filters set in the layout, so each field ends up with only the emoji filter.
        val hintEdit : EditText = findViewById(R.id.hint_text);
        val emojiFilter : InputFilter = EmojiFilter();
        hintEdit.filters = arrayOf(emojiFilter);

        val teachName : EditText = findViewById(R.id.teach_name)
        teachName.filters = arrayOf<InputFilter>(EmojiFilter())


    }


    override fun initListener() {

        // These handlers do nothing; setting them makes the rows clickable without any action.
        teacher_name_layout.setOnClickListener { }
        teach_mobile.setOnClickListener { }

        teacher_phone_layout.setOnClickListener { }
        parent_phone_layout.setOnClickListener { }
        activity_user_info.setOnClickListener { }
        my_name_layout?.setOnClickListener { }
        // Phone changes are possible only in edit mode and go through separate screens rather than
        // an inline field.
        set_mobile_phone?.setOnClickListener {
            if (this.isEdit) {
                onChangePhoneNumItemClick()
            }
        }
        // One button does both jobs: in view mode it enters edit mode, and in edit mode it saves.
        btn_commit.setOnClickListener {
            if (isEdit){
                var filepath : File?=null
                // An empty imgPath means no photo was picked, so commituserinfo receives null for
                // the image.
                if (imgPath.isNotEmpty())    {  //如果选择了照片
                    filepath = compressImg()   //压缩图片
                }

                val name =hint_text.text.toString()
                val cardid =id_card.text.toString()
                val parentphone=parent_phone.text.toString()
                // The ids and area are the last picker selections or loaded values, not read back
                // from the labels; schoolid is -1 when no school is set.
                val schoolid1=schoolid
                val cuttentgradeid=cuttentgradeid
                val teachname=teach_name.text.toString()
                val teachmobile=teach_mobile.text.toString()
                completePresent.commituserinfo(filepath,name,cardid,parentphone,areatext,schoolid1, cuttentgradeid,teachname,teachmobile,currentclassid)
            }else{
                setStateYes()
            }
        }

        select_class.setOnClickListener {
            if (this.isEdit) {
                // A class list is requested only within a grade, so the grade id must be set
                // first. After a school change, cleardata(1) empties it, forcing a new grade pick.
                if (cuttentgradeid!=null&&cuttentgradeid!!.isNotEmpty()) {
                    completePresent.getClassList()
                }else{
                    Toast.makeText(this, "请先选择年级", Toast.LENGTH_SHORT).show()
                }
            }
        }
        selct_grade.setOnClickListener {
            if (this.isEdit) {
                completePresent.getgradeList()
            }
        }
        select_school.setOnClickListener {

            if (this.isEdit) {
                // showuserInfo always leaves areatext as a non-null string, so this prompt appears
                // only before the profile has loaded.
                if (areatext != null) {
                    completePresent.getschoolList(areatext!!)
                } else {

                    Toast.makeText(this, "请先选择地区", Toast.LENGTH_SHORT).show()
                }
            }
        }
        back_btn.setOnClickListener { finish() }

        // The avatar can be changed only in edit mode.
        up_load_img.setOnClickListener {
            if (this.isEdit) {
                showselectphotodia()
            }
        }

        select_area.setOnClickListener { }
    }



    /**
     * Local path of the picked or cropped avatar. It stays empty until onActivityResult stores
     * one, and that decides whether a file is compressed and sent.
     */
    private var imgPath: String = ""
    /**
     * -1 stands for no school. cleardata(0) resets it to that value, and showuserInfo and the
     * school picker overwrite it.
     */
    private var schoolid: Long = -1   //传空
    private var parentMobile: String = ""

    // MARK: |----------ClickListener 区-----------|

    /**
     * 更改手机号码
     */
    private fun onChangePhoneNumItemClick() {
        // A number passing the simple mobile check is handed to ChangePhoneActivity as the "phone"
        // extra. Anything else opens BindNewPhoneActivity, including the empty text shown when the
        // profile had no telephone.
        val phoneNum = phone_num.text.toString()
        if (RegexUtils.isMobileSimple(phoneNum)) {
            Intent().apply {
                this.putExtra("phone", phoneNum)
                this.setClass(this@UserInfoActivity, ChangePhoneActivity::class.java)
            }.also {
                startActivity(it)
            }
        } else {
            Intent().apply {
                this.setClass(this@UserInfoActivity, BindNewPhoneActivity::class.java)
            }.also {
                startActivity(it)
            }
        }
    }

    /**
     * Enters edit mode. It shows the arrows on rows that open pickers or other screens (avatar,
     * phone, area, school, grade, class), keeps the arrows hidden on rows edited in place, enables
     * those text fields and relabels the button to save. It flips isEdit rather than setting it,
     * so it must be called only from view mode, as the commit button does.
     */
    private fun setStateYes() {
        selct_img.visibility = View.VISIBLE//头像右箭头

        name_go.visibility = View.INVISIBLE //姓名右箭头

        phone_go.visibility = View.VISIBLE  //手机号右箭头

        id_go.visibility = View.INVISIBLE   //身份证号右箭头

        parent_phone_go.visibility = View.INVISIBLE   //家长电话右箭头

        area_go.visibility = View.VISIBLE   //地区右箭头

        school_go.visibility = View.VISIBLE //学校右箭头

        grade_go.visibility = View.VISIBLE  //年级右箭头

        class_go.visibility = View.VISIBLE  //班级右箭头

        teacher_name_go.visibility = View.INVISIBLE  //老师名字右箭头

        teacher_phone_go.visibility = View.INVISIBLE //老师手机号右箭头

        btn_commit.setBackgroundResource(R.drawable.corne_green_26)
        btn_commit.text = "保存信息"

        hint_text.isEnabled = true
        id_card.isEnabled = true
        parent_phone.isEnabled = true
        teach_name.isEnabled = true
        teach_mobile.isEnabled = true

        this.isEdit=!this.isEdit;


    }

    /**
     * The reverse of setStateYes: it hides every arrow, disables the text fields and restores the
     * edit label. Because it also flips isEdit, it gives the right result only when called from
     * edit mode.
     */
    private fun setStateNot() {


        selct_img.visibility = View.INVISIBLE//头像右箭头

        name_go.visibility = View.INVISIBLE   //姓名右箭头

        phone_go.visibility = View.INVISIBLE  //手机号右箭头

        id_go.visibility = View.INVISIBLE   //身份证号右箭头

        parent_phone_go.visibility = View.INVISIBLE   //家长电话右箭头

        area_go.visibility = View.INVISIBLE   //地区右箭头

        school_go.visibility = View.INVISIBLE //学校右箭头

        grade_go.visibility = View.INVISIBLE  //年级右箭头

        class_go.visibility = View.INVISIBLE  //班级右箭头

        teacher_name_go.visibility = View.INVISIBLE  //老师名字右箭头

        teacher_phone_go.visibility = View.INVISIBLE //老师手机号右箭头


        btn_commit.setBackgroundResource(R.drawable.corne_blue_26)
        btn_commit.text = "编辑信息"

        hint_text.isEnabled = false
        id_card.isEnabled = false
        parent_phone.isEnabled = false
        teach_name.isEnabled = false
        teach_mobile.isEnabled = false

        this.isEdit=!this.isEdit;



    }

    /**
     * Loads the picked image and resamples it until FileUtils.getBitmapSize reports at most
     * 1024*2048 = 2,097,152, then writes it as PNG to a new file from FileUtils.getImageFile. Each
     * pass uses sample size 2, which halves width and height. If the size tracks pixel count, a
     * reading of 8,388,608 drops to 2,097,152 after one pass, and the loop stops because the test
     * is strictly greater.
     */
    private fun compressImg():File{
        val newfile=FileUtils.getImageFile()
        var bitmap = ImageUtils.getBitmap(imgPath)
        var index=2
        // 超过 2MB 时按采样率继续压缩
        while ( FileUtils.getBitmapSize(bitmap)>1024*2048) {
            bitmap=ImageUtils.compressBySampleSize(bitmap,index)
        }
        ImageUtils.save(bitmap,newfile,Bitmap.CompressFormat.PNG)

        return newfile
    }


    // 0：清空学校、年级、班级；1：清空年级、班级；2：清空班级
    fun cleardata(typeindex : Int){
        // Each level clears what depends on it. A school pick calls this with 1 to drop grade and
        // class, a grade pick calls it with 2 to drop the class, and 0 also drops the school. Any
        // other index changes nothing.
        when(typeindex){
            0->{
                findViewById<TextView>(R.id.school_name).text=""
                schoolid=-1
                findViewById<TextView>(R.id.grade_name).text=""
                cuttentgradeid=null
                findViewById<TextView>(R.id.class_name).text=""
                currentclassid=null
            }
            1->{
                findViewById<TextView>(R.id.grade_name).text=""
                cuttentgradeid=null
                findViewById<TextView>(R.id.class_name).text=""
                currentclassid=""
            }
            2->{
                findViewById<TextView>(R.id.class_name).text=""
                currentclassid=null
            }
        }





    }


    /**
     * Both picker request codes are handled the same way. Any result other than RESULT_OK, such as
     * a cancelled picker, leaves the avatar and imgPath unchanged.
     */
    override fun onActivityResult( requestCode : Int,  resultCode : Int,   data : Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片选择结果回调
                    val  selectList = PictureSelector.obtainMultipleResult(data);

                    // The cropped file is preferred; when cropping produced no path, the original
                    // realPath is shown and stored instead.
                    imgPath = if (selectList[0].cutPath.isNullOrEmpty()){
                        Glide.with(this).load(File(selectList[0].realPath)).into(findViewById<RCImageView>(R.id.ico_img))
                        selectList[0].realPath
                    }else{
                        Glide.with(this).load(File(selectList[0].cutPath)).into(findViewById<RCImageView>(R.id.ico_img))
                        selectList[0].cutPath
                    }


                }
                // 909 is the request code the camera option passes to forResult. Only the first
                // item is read, as with the gallery, which is limited to one.
                909->{
                    val selectList = PictureSelector.obtainMultipleResult(data);


                    imgPath =  if (selectList[0].cutPath.isNullOrEmpty()){
                        Glide.with(this).load(File(selectList[0].realPath)).into(findViewById<RCImageView>(R.id.ico_img))
                        selectList[0].realPath
                    }else{
                        Glide.with(this).load(File(selectList[0].cutPath)).into(findViewById<RCImageView>(R.id.ico_img))
                        selectList[0].cutPath
                    }

                }
            }
        }
    }

    private fun showselectphotodia(){
        // The dialog offers camera or gallery. Both crop to a square and report back through
        // onActivityResult under their own request codes, and each option closes the dialog after
        // launching.
        val selectdia=DialogUtils.getinstence().initDialog(this,R.layout.dia_select_pictype,-2,-2,Gravity.CENTER)
        selectdia.findViewById<TextView>(R.id.take_photo).setOnClickListener {

            //拍照
            PictureSelector.create(this@UserInfoActivity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .forResult(909);
            selectdia.dismiss()

        }


        selectdia.findViewById<TextView>(R.id.select_photo).setOnClickListener {

            //选择头像
            PictureSelector.create(this@UserInfoActivity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                .isEnableCrop(true)
                .maxSelectNum(1)
                .isDragFrame(true)
                .isCompress(false)// 是否压缩
                .freeStyleCropEnabled(true)
                .withAspectRatio(1, 1)
                .forResult(PictureConfig.CHOOSE_REQUEST); //结果回调onActivityResult code
            selectdia.dismiss()
        }
        selectdia.show()
    }

    /**
     * Fills every field from the loaded profile and seeds the selection state that submit and the
     * pickers read. The area, city and province ids become strings and the school id is copied. A
     * grade id of 0 becomes null, so the class picker asks for a grade first.
     */
    override fun showuserInfo(baseUserInfoBean: BaseUserInfoBean) {
        val usinfo=baseUserInfoBean.data
        Glide.with(this).load(baseUserInfoBean.data.avatar).into(findViewById<RCImageView>(R.id.ico_img))
        findViewById<EditText>(R.id.hint_text).setText(usinfo.realname)
        findViewById<EditText>(R.id.id_card).setText(usinfo.studentLd)
        phonecode=usinfo.telephone?:""
        findViewById<TextView>(R.id.phone_num).text =phonecode
        // String concatenation makes these non-null even when an id is missing, which is what lets
        // the school picker's null check pass once the profile has loaded.
        areatext=""+usinfo.regionDistrictId
        citytext=""+usinfo.regionCityCode
        provincetext=""+usinfo.regionProvinceCode
        schoolid=usinfo.schoolId
       // The area label is replaced only when a province name came back; otherwise the label from
       // the layout stays.
       if (!(usinfo.regionProvinceName.isNullOrEmpty())){
           findViewById<TextView>(R.id.area).text = usinfo.regionProvinceName + "-" + usinfo.regionCityName + "-" + usinfo.regionDistrictName
       }
        findViewById<TextView>(R.id.school_name).text = usinfo.schoolName
        findViewById<TextView>(R.id.grade_name).text = usinfo.gradeName
        // A missing class name shows as empty text.
        findViewById<TextView>(R.id.class_name).text= usinfo.classesName2?:""
        findViewById<EditText>(R.id.teach_name).setText(usinfo.teacherName)
        findViewById<EditText>(R.id.teach_mobile).setText(usinfo.teacherTel)
        val studeentCode = findViewById<TextView>(R.id.student_code_text)
        studeentCode?.text = usinfo.studentNo.toString()
        findViewById<EditText>(R.id.parent_phone).setText(usinfo.parentTel)
        cuttentgradeid= if (usinfo.gradeId==0L) null  else usinfo.gradeId.toString()
        currentclassid=usinfo.classesId2

    }

    override fun showuserico(httpPicUrl:String) {
        this.httpPicUrl = httpPicUrl
    }

    override fun showcitylist( datums: List<AreaListBean.Data>) {
        this.datums = datums

    }

    /**
     * Builds a wheel of school names in the same order as datums, so on confirm the wheel's
     * currentItem indexes straight into the list. Confirming sets the school label and id and
     * clears grade and class through cleardata(1). The tips row opens ConnectServiceActivity.
     */
    override fun showSchool( datums: List<SchoolBean.Data>) {
      val schooldia= DialogUtils.getinstence().initDialog(this,R.layout.dia_select_school,
          Gravity.BOTTOM)
        val mViewProvince = schooldia.findViewById<WheelView>(R.id.id_province)
        schooldia.findViewById<RelativeLayout>(R.id.select_school_tips).apply {
          visibility = View.VISIBLE
          this.setOnClickListener {
            Intent().apply {
              this.setClass(this@UserInfoActivity, ConnectServiceActivity::class.java)
            }.also {
              startActivity(it)
            }
          }
        }
      schooldia.findViewById<TextView>(R.id.cancel_btn).setOnClickListener { schooldia.dismiss() }
      schooldia.findViewById<TextView>(R.id.okbtn).setOnClickListener {
          schooldia.dismiss()
          findViewById<TextView>(R.id.school_name).text = datums[mViewProvince.currentItem].schoolName
          schoolid = datums[mViewProvince.currentItem].id.toLong()
          cleardata(1)
      }
      val greenColor = Color.parseColor("#B3FFFFFF")
      mViewProvince.setShadowColor(greenColor, greenColor, greenColor)

      val temSchoolname = arrayListOf<String>()
      datums.forEach {
          temSchoolname.add(it.schoolName)
      }
      val strings = temSchoolname.toTypedArray()
      mViewProvince.viewAdapter = ArrayWheelAdapter<String>(this, strings)
      schooldia.show()
    }

    /**
     * Reuses the school dialog layout for classes. Confirming stores the class name and id at the
     * wheel's current position and clears nothing, since class is the last level.
     */
    private fun showclasspop( gradeClassList: List<ClassListBean.Data>) {
        val schooldia= DialogUtils.getinstence().initDialog(this,R.layout.dia_select_school,Gravity.BOTTOM)
        val mViewProvince = schooldia.findViewById<WheelView>(R.id.id_province)
        schooldia.findViewById<TextView>(R.id.cancel_btn).setOnClickListener { schooldia.dismiss() }
        schooldia.findViewById<TextView>(R.id.okbtn).setOnClickListener {
            schooldia.dismiss()
            findViewById<TextView>(R.id.class_name).text = gradeClassList[mViewProvince.currentItem].classesName
            currentclassid = gradeClassList[mViewProvince.currentItem].classesId.toString()
        }
        val greenColor = Color.parseColor("#B3FFFFFF")
        mViewProvince.setShadowColor(greenColor, greenColor, greenColor)

        val temSchoolname= arrayListOf<String>()
        gradeClassList.forEach {
            temSchoolname.add(it.classesName)
        }
        val strings = temSchoolname.toTypedArray()
        mViewProvince.viewAdapter = ArrayWheelAdapter<String>(this, strings)
        schooldia.show()
    }

    /**
     * Keeps the most recent grade list passed to showgrade.
     */
    private var listgradeandclass:List<GradeListBean.Data>?=null

    /**
     * Grade picker on the same dialog layout. Confirming stores the grade label and id and clears
     * only the class through cleardata(2), leaving the school untouched.
     */
    override fun showgrade( datums: List<GradeListBean.Data>) {
        listgradeandclass=datums
        val schooldia= DialogUtils.getinstence().initDialog(this,R.layout.dia_select_school,Gravity.BOTTOM)
        val mViewProvince = schooldia.findViewById<WheelView>(R.id.id_province)
        schooldia.findViewById<TextView>(R.id.cancel_btn).setOnClickListener { schooldia.dismiss() }
        schooldia.findViewById<TextView>(R.id.okbtn).setOnClickListener {
            schooldia.dismiss()
            findViewById<TextView>(R.id.grade_name).text = datums[mViewProvince.currentItem].gradeName
            cuttentgradeid=  datums[mViewProvince.currentItem].gradeId.toString()
            cleardata(2)
        }
        val greenColor = Color.parseColor("#B3FFFFFF")
        mViewProvince.setShadowColor(greenColor, greenColor, greenColor)

        val temSchoolname= arrayListOf<String>()
        datums.forEach {
            temSchoolname.add(it.gradeName)
        }
        val strings = temSchoolname.toTypedArray()
        mViewProvince.viewAdapter = ArrayWheelAdapter<String>(this, strings)
        schooldia.show()
    }

    /**
     * Shows the presenter's message as a short toast.
     */
    override fun showmsg(s: String) {

        Toast.makeText(this,s, Toast.LENGTH_SHORT).show()
    }

    /**
     * Class lists from the presenter go straight into the wheel dialog.
     */
    override fun showclassList(data: List<ClassListBean.Data>) {
        showclasspop(data)

    }

    /**
     * Leaves edit mode through setStateNot, which flips isEdit back to false when the screen is in
     * edit mode.
     */
    override fun setStateToDefault() {
        setStateNot()
    }

    /**
     * A null error shows nothing.
     */
    override fun showerr(err: String?) {
        err?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }

    /**
     * This screen shows no loading indicator, and the data-clearing and navigation callbacks below
     * are left empty.
     */
    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {

    }

    override fun destoryData() {

    }

    override fun jumptomain() {

    }
}
