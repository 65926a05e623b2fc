/*
 * Shows an admission ticket or an award certificate as a PDF. initView reads flag and id from the
 * launching intent, attaches itself to AdmissionPresenter and starts the load. The presenter
 * answers with showEmptyView or showContentView. On content, the write-storage permission is
 * requested, then startDownLoad copies the stream into a file on an IO thread and, back on the
 * main thread, opens it in the PDF viewer and reveals the share button. The flag picks the label
 * used in the title, the file name and the empty message.
 */
package com.example.open_main.modules.admission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.FileIOUtils
import com.example.common.core.BaseActivity
import com.example.common.util.FileUtils
import com.example.common.util.ShareUtil
import com.example.main.R
import com.github.barteksc.pdfviewer.PDFView
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.permissionx.guolindev.PermissionX
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.InputStream

class AdmissionActivity : BaseActivity(), IAdmissionView {

    /**
     * Built on the first showDialog call. It is not cancelable, so it stays up until the
     * presenter's callback calls hideDialog.
     */
    private val tipDialog: TipDialog by lazy {
        WaitDialog.build(this).setCancelable(false).setMessage("加载中...")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_admission
    }

    /**
     * 1 selects the award certificate and any other value the admission ticket; initView
     * overwrites both fields from the intent extras.
     */
    private var flag = 0
    private var id = -1

    private val presenter: AdmissionPresenter by lazy { AdmissionPresenter() }

    /**
     * Lazy, so it is fixed on first read; every read happens after initView has set flag,
     * otherwise the ticket label would stick.
     */
    private val name: String by lazy {
        if (flag == 1) "获奖证书" else "准考证"
    }

    /**
     * Lazily fixed, so writing, viewing and sharing all use one path, named like
     * <millis>_<name>.pdf; the millisecond prefix keeps repeated openings from reusing an older
     * file.
     */
    private val file: File by lazy {
        File(FileUtils.getDownloadDir(), "${System.currentTimeMillis()}_$name.pdf")
    }

    /**
     * Holds the file-write subscription so onDestroy can drop it.
     */
    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun destoryData() {
    }

    override fun initView() {
        setDefaultStatusBar()
        // Missing extras fall back to the same defaults open uses: flag 0 and id -1.
        flag = intent?.extras?.getInt("flag", 0) ?: 0
        id = intent?.extras?.getInt("id", -1) ?: -1
        // Attached before loadData so the presenter's callbacks have a view to reach.
        presenter.attachView(this)
        findViewById<TextView>(R.id.titile).text = if (flag == 1) "获奖证书打印" else "准考证打印"
        presenter.loadData(flag, id)
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
    }

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String) {
    }

    override fun showDialog() {
        tipDialog.showNoAutoDismiss()
    }

    override fun hideDialog() {
        tipDialog.doDismiss()
    }

    override fun showEmptyView() {
        findViewById<RelativeLayout>(R.id.nodata_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_container).visibility = View.GONE
        findViewById<TextView>(R.id.tv_empty_tips).text = "暂无$name"
    }

    override fun showContentView(inputStream: InputStream) {
        findViewById<RelativeLayout>(R.id.nodata_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_container).visibility = View.VISIBLE
        // The click can come before the write finishes or after it fails, so the file's existence
        // is checked and a toast is shown instead of sharing.
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            if (file.exists()) {
                ShareUtil.shareFileToWeiXin(name, name + "分享", file.absolutePath, this)
            } else {
                Toast.makeText(this, "分享失败，请退出后重新尝试", Toast.LENGTH_SHORT).show()
            }
        }
        // The stream is written only once permission is granted; a refusal closes the screen.
        PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request { allGranted, _, _ ->
                if (allGranted) {
                    startDownLoad(inputStream)
                } else {
                    Toast.makeText(this, "请同意相关权限！", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes a pending write so its callbacks do not touch views of a destroyed activity.
        compositeDisposable.clear()
    }

    private fun startDownLoad(inputStream: InputStream) {
        // The copy runs on the IO scheduler and the results arrive on the main thread, where the
        // views can be changed.
        Observable
                .just(inputStream)
                .map { t -> FileIOUtils.writeFileFromIS(file, t) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean> {
                    // Set from onNext; it stays false if writeFileFromIS reports failure or never
                    // emits.
                    private var written = false

                    // onComplete runs even if writeFileFromIS returned false, so the viewer is
                    // only loaded when onNext reported a successful write.
                    override fun onComplete() {
                        if (!written) return
                        findViewById<PDFView>(R.id.pdf_view)
                                .fromFile(file)
                                .enableSwipe(true)
                                .fitEachPage(true)
                                .pageSnap(true)
                                .pageFling(true)
                                .enableDoubletap(false)
                                .load()
                        // The share button appears only after a successful write, when the file is
                        // sure to exist.
                        findViewById<TextView>(R.id.tv_save).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_admissions_tips).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tv_admissions_tips).text = "保存路径是:" + file.absolutePath
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Registered here so clear in onDestroy can cancel it.
                        compositeDisposable.add(d)
                    }

                    override fun onNext(t: Boolean) {
                        written = t
                    }

                    override fun onError(e: Throwable) {

                    }
                })
    }

    companion object {
        /**
         * Packs flag and id into the extras that initView reads; the defaults open the admission
         * ticket with no id.
         */
        fun open(mContext: Context, flag: Int = 0, id: Int = -1) {
            val intent = Intent(mContext, AdmissionActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("flag", flag)
            bundle.putInt("id", id)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

}
