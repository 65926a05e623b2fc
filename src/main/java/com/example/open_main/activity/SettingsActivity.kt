/*
 * Drives the settings screen, which works as the view side of a presenter that fetches data and
 * performs remote actions. Row clicks land in a single onClick dispatcher, which either opens
 * another screen or asks the presenter to act. The presenter answers through the SettingView
 * callbacks below, which fill in the engine name, phone number and update dialogs. The presenter
 * must be attached in initData before any row that calls it is tapped, and currentSelectEngine
 * links the engine callback to the engine picker.
 */
package com.example.open_main.activity

import android.Manifest
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.example.common.MyApplication
import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseActivity
import com.example.common.dialog_fragment.EnvironmentDialogFragment
import com.example.common.helper.SharePreferencesHelper
import com.example.common.util.CacheUtil
import com.example.common.util.DialogUtils
import com.example.common.util.DownloadUtils
import com.example.common.util.ObjectBox
import com.example.common.util.PropertiesUtils
import com.example.login.activity.ChangePwdActivity
import com.example.main.R
import com.example.open_main.adapter.UpdateAdapter
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.CurrentEngineBean
import com.example.open_main.bean.UpdateBean
import com.example.open_main.modules.update.CustomUpdatePrompter
import com.example.open_main.presenter.SetttingPresent
import com.example.open_main.view.SettingView
import com.kongzue.dialog.v3.WaitDialog
import com.liulishuo.okdownload.OkDownloadProvider
import com.permissionx.guolindev.PermissionX
import com.ruffian.library.widget.RTextView
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.entity.UpdateEntity
import java.math.RoundingMode
import java.text.DecimalFormat

class SettingsActivity : BaseActivity(), View.OnClickListener, SettingView {
    private lateinit var setttingPresent: SetttingPresent
    override fun getLayoutId(): Int = R.layout.activity_settings

    /**
     * Engine code from 1 to 3 that the picker subtracts 1 from to get its start row. It starts at
     * 1, so the first row is preselected until showCurrentEngine supplies the server value.
     */
    private var currentSelectEngine = 1
    /**
     * Wires every row to onClick and fills the values that are known locally: the version name,
     * the cache size and the recommend switch.
     */
    override fun initView() {
        setDefaultStatusBar()
        findViewById<LinearLayout>(R.id.ll_change_phone).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_change_password).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_set_engine).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_clear_cache).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_feedback).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_focus_us).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_about_us).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_update_version).setOnClickListener(this)
        findViewById<RTextView>(R.id.tv_log_out).setOnClickListener(this)
        findViewById<TextView>(R.id.student_phone_code).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_switch_environment).setOnClickListener(this)

        findViewById<TextView>(R.id.current_version).setText(AppUtils.getAppVersionName())
        // Shows the size that CacheUtil reports when the screen opens. Clearing the cache later
        // overwrites this text instead of measuring it again.
        findViewById<TextView>(R.id.total_size).setText(
                CacheUtil.getTotalCacheSize(this).toString()
        )
        // The switch starts from the stored recommend flag. Each toggle writes the flag back
        // straight away, as "0" when checked and "1" when unchecked.
        val recommend = SharePreferencesHelper.isRecommend()
        findViewById<SwitchCompat>(R.id.re_switch).isChecked = recommend
        findViewById<SwitchCompat>(R.id.re_switch).setOnCheckedChangeListener { _, isChecked ->
            SharePreferencesHelper.saveRecommend(
                if (isChecked) "0" else "1"

            )
        }
        // The environment switch row is only shown when PropertiesUtils reports a non-release
        // build.
        findViewById<LinearLayout>(R.id.ll_switch_environment).visibility =
                if (PropertiesUtils.isRelease()) View.GONE else View.VISIBLE
    }

    /**
     * Attaches the presenter and then starts two requests, whose results arrive in
     * showCurrentEngine and showuserInfo.
     */
    override fun initData() {
        setttingPresent = SetttingPresent()
        setttingPresent.attachView(this)
        setttingPresent.getCurrentEngine()
        setttingPresent.getuserinfo()
        val dfGB = DecimalFormat("0.##")
        dfGB.roundingMode = RoundingMode.FLOOR
    }

    override fun onResume() {
        super.onResume()
        val dfGB = DecimalFormat("0.##")
        dfGB.roundingMode = RoundingMode.FLOOR
        Log.i("SettingsActivity", "cache size:" + dfGB.format(12907126.462890625) + "Mb")
    }


    /**
     * Chooses the action by view id. The phone number text and the change-phone row lead to the
     * same handler, so tapping the number also opens the phone flow.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.student_phone_code -> onChangePhoneNumItemClick()
            R.id.ll_change_phone -> {
                //修改手机号码
                onChangePhoneNumItemClick()
            }
            R.id.ll_change_password ->
                //修改密码
                Intent().run {
                    setClass(this@SettingsActivity, ChangePwdActivity::class.java)
                    startActivity(this)
                }
            R.id.ll_set_engine -> {
                //引擎设置
                val data = mutableListOf<String>().apply {
                    add("智能分配")
                    add("1号引擎")
                    add("2号引擎")
                }
                // The callback maps the chosen label to an engine code: the second row sends 2,
                // the third sends 3, and any other row sends 1. Each code is the row index plus 1,
                // which matches the offset used when preselecting.
                val pvOptions =
                        OptionsPickerBuilder(this
                        ) { options1, _, _, _ ->
                            //返回的分别是三个级别的选中位置
                            when (data[options1]) {
                                "1号引擎" -> {
                                    setttingPresent.setCurrentEngine(2)
                                }
                                "2号引擎" -> {
                                    setttingPresent.setCurrentEngine(3)
                                }
                                else -> {
                                    setttingPresent.setCurrentEngine(1)
                                }
                            }
                        }.build<String>()
                pvOptions.setPicker(data)
                // Converts the stored code back to a row index. For example, engineType 3 gives
                // row 2, the third entry.
                pvOptions.setSelectOptions(currentSelectEngine - 1)
                pvOptions.show()
            }
            // The cache is cleared before the wait dialog appears, and the size label is reset to
            // "0K" without measuring again.
            R.id.ll_clear_cache -> {
                //清除缓存
                CacheUtil.clearAllCache(this)
                WaitDialog.build(this)
                        .setCancelable(true)
                        .setMessage("请稍候")
                        .setOnDismissListener(ClearCacheDismissListener())
                        .show()
                findViewById<TextView>(R.id.total_size).text = "0K"
            }
            R.id.ll_feedback -> {
                //问题反馈
                Intent().run {
                    setClass(this@SettingsActivity, FeedbackActivity::class.java)
                    startActivity(this)
                }
            }
            // The focus-us screen opens only if both storage permissions are granted. If either is
            // denied, a toast asks the user to allow them and nothing opens.
            R.id.ll_focus_us -> {
                //关注我们
                PermissionX.init(this)
                        .permissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                Intent().run {
                                    setClass(this@SettingsActivity, FocusUsActivity::class.java)
                                    startActivity(this)
                                }
                            } else {
                                Toast.makeText(this, "请同意相关权限！", Toast.LENGTH_SHORT)
                                        .show()
                            }
                        }
            }
            R.id.ll_about_us -> {
                //关于我们
                Intent().run {
                    setClass(this@SettingsActivity, AboutUsActivity::class.java)
                    startActivity(this)
                }
            }

            R.id.ll_update_version -> {
                //更新新版本
                setttingPresent.checkForupdata()
            }
            // Logout only starts from the confirm button. The presenter then calls back into
            // logout() below.
            R.id.tv_log_out -> {
                //退出登录
                DialogUtils.getinstence()
                        .showConfirmdia(this, "退出登录", "是否退出登录？", LogoutCancelListener(), View.OnClickListener {
                            setttingPresent.logout()
                        })
            }
            R.id.ll_switch_environment -> {
                showSwitchEnvironmentDialogFragment()
            }
        }
    }


    override fun destoryData() {
    }


    override fun hideLoding() {
    }

    override fun showLoding(msg: String?) {
    }

    /**
     * Clears the in-memory token, opens the login route, blanks the stored "token" value and then
     * closes the other activities and this one.
     */
    override fun logout() {
        //退出登录
        MyApplication.clearToken()
        ARouter.getInstance()
                .build("/login/LoginActivity")
                .navigation()
        SPUtils.getInstance().put("token", "")
        //关闭所有页面
        ActivityUtils.finishAllActivitiesExceptNewest()
        finish()
    }

    /**
     * A null result leaves the label, the stored ENGINE_TYPE and currentSelectEngine unchanged.
     * Otherwise all three are updated from the same response.
     */
    override fun showCurrentEngine(data: CurrentEngineBean?) {
        if (data == null) return
        findViewById<TextView>(R.id.tv_engine).setText(data.data.engineTypeName)
        SPUtils.getInstance().put("ENGINE_TYPE", data.data.engine)
        currentSelectEngine = data.data.engineType

    }

    override fun showuserInfo(baseUserInfoBean: BaseUserInfoBean) {
        var phone = baseUserInfoBean.data.telephone
        findViewById<TextView>(R.id.student_phone_code).text = phone
    }

    /**
     * Builds a centered dialog that lists each line of descList through UpdateAdapter. Tapping
     * "update now" starts DownloadUtils with the URL and app name and closes the dialog; the close
     * icon only dismisses it.
     */
    override fun showUpdataDia(data: UpdateBean) {
        val selectDia = DialogUtils.getinstence().initDialog(this, R.layout.dia_updata, -2, -2, Gravity.CENTER)
        val tvUpdateNow = selectDia.findViewById<TextView>(R.id.btn_update_now)
        val updateMsgList = selectDia.findViewById<RecyclerView>(R.id.updata_msg_list)
        updateMsgList.layoutManager = LinearLayoutManager(this)
        var adp = UpdateAdapter(R.layout.dia_updata_text)
        // The description list is cast to MutableList so the adapter can take it as its data set.
        adp.setNewInstance(data.data.descList as MutableList<String>)
        updateMsgList.adapter = adp
        selectDia.findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            selectDia.dismiss()
        }
        tvUpdateNow.setOnClickListener {
            Toast.makeText(this, "正在下载新版本", Toast.LENGTH_LONG).show()
            DownloadUtils(OkDownloadProvider.context, data.data.downloadUrl, data.data.appName)
            selectDia.dismiss()
        }
        selectDia.show()
    }

    override fun showerr(err: String?) {
        Toast.makeText(this, err.toString(), Toast.LENGTH_SHORT).show()
    }


    /**
     * Deletes every stored QuestionListBean before the prompt is shown, then hands XUpdate an
     * entity built from the server data, with the custom prompter, top image and theme colors.
     */
    override fun showUpdateDialog(info: UpdateBean.Data) {
        ObjectBox.boxStore.boxFor(QuestionListBean::class.java).query().build().remove()
        val isMusetUpdate = info.mustUpdate
        val stringBuffer = StringBuffer()
        val descList = info.descList
        // Joins the description lines with a newline after each one, so ["a","b"] becomes
        // "a\nb\n". A null list gives empty content.
        descList?.forEach {
            stringBuffer.append(it)
            stringBuffer.append(("\n"))
        }
        // Whether the update is forced comes from mustUpdate, and the prompt can never be ignored.
        val updateEntity = UpdateEntity().setHasUpdate(true).setForce(isMusetUpdate).setIsIgnorable(false).setUpdateContent(stringBuffer.toString())
                .setVersionCode(info.versionCode).setVersionName(info.versionName).setDownloadUrl(info.downloadUrl).setMd5("")
        XUpdate.newBuild(this).promptWidthRatio(0.74f).updatePrompter(
                CustomUpdatePrompter(
                        this
                )
        )
                .promptTopResId(R.mipmap.ic_icon_update_top)
                .promptThemeColor(
                        ContextCompat.getColor(this, R.color.color_3493F2)
                )
                .promptButtonTextColor(
                        ContextCompat.getColor(this, R.color.white)
                )
                .build().update(updateEntity)

    }


    /**
     * 跳转到修改手机号
     */
    private fun onChangePhoneNumItemClick() {
        // Uses the number currently shown, which showuserInfo fills in. If the text passes the
        // simple mobile check, the change-phone screen opens with that number; any other text
        // opens the bind-new-phone screen.
        var phone = findViewById<TextView>(R.id.student_phone_code).text.toString()
        if (RegexUtils.isMobileSimple(phone)) {
            ARouter.getInstance()
                    .build("/login/ChangePhoneActivity")
                    .withString("phone", phone)
                    .navigation()
        } else {
            ARouter.getInstance()
                    .build("/login/BindNewPhoneActivity")
                    .navigation()
        }
    }

    /**
     * 显示环境切换对话框
     */
    private fun showSwitchEnvironmentDialogFragment() {
        val environmentDialogFragment = EnvironmentDialogFragment.newInstance()
        environmentDialogFragment.show(supportFragmentManager, "environment_dialog")
    }

}
