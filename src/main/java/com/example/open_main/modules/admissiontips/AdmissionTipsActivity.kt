/*
 * Shows the admission-ticket screen, or an empty state, and lets the user replace their avatar
 * with a cropped photo. On start it attaches itself to the presenter and asks it to load info, and
 * the presenter answers through showContentUi or showEmptyUi. For the avatar, showDialog launches
 * the camera or the gallery picker, and onActivityResult picks the resulting file by request code.
 * uploadAvatar then shows a blocking wait dialog and hands the file to the presenter. The
 * presenter's success or failure callback dismisses that dialog, and success also broadcasts a
 * user-info refresh on the default EventBus.
 */
package com.example.open_main.modules.admissiontips

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.common.util.GlideEngine
import com.example.main.R
import com.example.open_main.modules.admission.AdmissionActivity
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.orhanobut.logger.Logger

import java.io.File

import kotlinx.android.synthetic.main.activity_admission_tips.*
import org.greenrobot.eventbus.EventBus

/***
 * 准考证提示页
 */
class AdmissionTipsActivity : BaseActivity(), IAdmissionTipsView {
    companion object {
        fun open(mContext: Context) {
            mContext.startActivity(Intent(mContext, AdmissionTipsActivity::class.java))
        }
    }

    /**
     * Holds the wait dialog from uploadAvatar until a showUpload callback dismisses it; it is null
     * before the first upload, hence the null-checked calls.
     */
    private var dialog: TipDialog? = null
    private val presenter: AdmissionTipsPresenter by lazy { AdmissionTipsPresenter() }
    override fun destoryData() {
    }

    override fun getLayoutId(): Int = R.layout.activity_admission_tips

    /**
     * The presenter is attached before loading so its result callback can reach this view through
     * mvpView.
     */
    override fun initView() {
        setDefaultStatusBar(R.color.color_2999FF, false)
        presenter.attachView(this)
        presenter.loadAdmissionInfo()
    }

    override fun initListener() {
        back_btn.setOnClickListener { finish() }
        tv_println_admission.setOnClickListener { AdmissionActivity.open(this@AdmissionTipsActivity, 0) }
        tv_update_avatar.setOnClickListener { showDialog() }
    }


    /**
     * Only RESULT_OK results with code 909 (camera) or 188 (gallery), the codes set in showDialog,
     * are handled; cancelled or other results are ignored without feedback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188 || requestCode == 909) {
                val selectList: List<LocalMedia>? = PictureSelector.obtainMultipleResult(data)
                // A null or empty selection shows a toast and starts no upload.
                if (selectList.isNullOrEmpty()) {
                    Toast.makeText(this, "未知的错误", Toast.LENGTH_SHORT).show()
                } else {
                    // The cropped file is used when present, so the 5:7 crop applies; otherwise
                    // the real path. A missing path becomes an empty string and is still passed
                    // on to upload.
                    val path = (if (selectList[0].cutPath.isNullOrEmpty()) selectList[0].realPath else selectList[0].cutPath) ?: ""
                    Logger.d(" path = $path")
                    uploadAvatar(path)
                }
            }
        }
    }

    override fun showUploadFailureMsg() {
        dialog?.doDismiss()
        Toast.makeText(this, "头像上传失败", Toast.LENGTH_SHORT).show()
    }

    override fun showUploadSuccessMsg() {
        dialog?.doDismiss()
        Toast.makeText(this, "头像上传成功", Toast.LENGTH_SHORT).show()
        // Posting RefreshUserInfo lets any subscriber to that event reload user data after the
        // avatar changes.
        EventBus.getDefault().post(Event.RefreshUserInfo())
    }

    /**
     * The dialog is not cancelable and uses showNoAutoDismiss, so it stays until the presenter
     * reports success or failure; each call replaces the previous reference.
     */
    private fun uploadAvatar(path: String) {
        val file = File(path)
        dialog = WaitDialog.build((this as AppCompatActivity))
            .setCancelable(false)
            .setMessage("上传中...")
        dialog?.showNoAutoDismiss()
        presenter.uploadAvatar(file)
    }


    /**
     * Both choices crop to a 5:7 aspect ratio; the gallery path allows one image without
     * compression, and the chooser is dismissed right after launching either picker.
     */
    private fun showDialog() {
        val selectDia = DialogUtils.getinstence().initDialog(
            this,
            R.layout.dia_select_pictype, -2, -2, Gravity.CENTER
        )
        val takePhoto = selectDia.findViewById<TextView>(R.id.take_photo)
        val selectPhoto = selectDia.findViewById<TextView>(R.id.select_photo)
        takePhoto.setOnClickListener {
            PictureSelector.create(this).openCamera(
                PictureMimeType.ofImage()
            )
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(true)
                .withAspectRatio(5, 7)
                .forResult(909)
            selectDia.dismiss()
        }
        selectPhoto.setOnClickListener {
            PictureSelector.create(this).openGallery(
                PictureMimeType.ofImage()
            ).imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(true)
                .maxSelectNum(1)
                .isCompress(false) //是否压缩
                .withAspectRatio(5, 7)
                .forResult(188)
            selectDia.dismiss()
        }
        selectDia.show()
    }

    /**
     * Exactly one of the content container and the empty layout is visible after either call.
     */
    override fun showContentUi() {
        ll_empty.visibility = View.GONE
        cons_container.visibility = View.VISIBLE
    }

    override fun showEmptyUi() {
        cons_container.visibility = View.GONE
        ll_empty.visibility = View.VISIBLE
    }
}
