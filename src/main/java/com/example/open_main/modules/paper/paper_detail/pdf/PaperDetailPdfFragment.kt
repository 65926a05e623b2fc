/*
 * Downloads a paper and shows it as a PDF. initView attaches the presenter and enqueues the
 * paper's download task. A completed download loads the file into the PDF viewer, and any failure
 * shows the empty view. Whether the file already existed is checked before downloading, so only
 * fresh downloads ask the presenter to raise the count. That count's success posts a refresh event
 * for the subject.
 */
package com.example.open_main.modules.paper.paper_detail.pdf

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.example.common.core.BaseFragment
import com.example.common.util.FileUtils
import com.example.main.R
import com.example.open_main.bean.PaperSubItemInfo
import com.example.open_main.helper.SharePreferencesHelper
import com.example.open_main.modules.pagerdownload.PagerDownLoadActivity
import com.example.open_main.util.Event
import com.github.barteksc.pdfviewer.PDFView
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.kotlin.enqueue4WithSpeed

import org.greenrobot.eventbus.EventBus

class PaperDetailPdfFragment : BaseFragment(), IPaperDetailPdfView {

    companion object {
        /**
         * The paper is passed as a Parcelable under the "info" key, which initView reads back.
         */
        fun newInstance(info: PaperSubItemInfo): PaperDetailPdfFragment {
            val fragment = PaperDetailPdfFragment()
            val bundle = Bundle();
            bundle.putParcelable("info", info);
            fragment.arguments = bundle
            return fragment
        }
    }

    private var info: PaperSubItemInfo? = null
    private val presenter: PaperDetailPdfPresenter by lazy { PaperDetailPdfPresenter() }

    override fun getLayoutId(): Int = R.layout.fragment_paper_detail_pdf

    override fun initView(view: View) {
        presenter.attachView(this)
        info = arguments?.getParcelable("info")
        startDownLoad()
    }

    override fun initListener() {
        requireView().findViewById<ConstraintLayout>(R.id.cons_paper).setOnClickListener {
            // The paper id (-1 without info) is saved before the download screen opens.
            SharePreferencesHelper.saveDownLoadPage(requireActivity(), info?.id ?: -1)
            PagerDownLoadActivity.open(requireActivity())
        }
    }

    private fun startDownLoad() {
        // Without info or a file, nothing is downloaded and the layout stays as inflated.
        val file = info?.getFile() ?: return
        // 下载前是否已存在本地文件，已存在则不计入下载次数
        val exist = file.exists()
        // Only the end callback acts; the other listeners are empty lambdas or null.
        info?.getTask()?.enqueue4WithSpeed({}, { _, _, _ -> }, null, { _, _, _, _ -> }, null, null, null) { _, cause, _, _ ->
            if (cause == EndCause.COMPLETED) {
                updateDownLoadTimes(exist)
                // view is null if the fragment's view is gone when the download ends, and then the
                // safe-call chain loads nothing.
                val pdfView = view?.findViewById<PDFView>(R.id.pdf_view)
                pdfView?.fromFile(file)?.enableSwipe(true)
                    ?.fitEachPage(true)
                    ?.pageSnap(true)
                    ?.pageFling(true)
                    ?.enableDoubletap(false)
                    ?.onLoad { showContentView() }
                    ?.onError {
                        showEmptyView("试卷格式错误, 只能加载pdf文件")
                    }
                    ?.onPageError { _, _ ->
                        showEmptyView("试卷格式错误, 只能加载pdf文件")
                    }?.load()
            } else {
                // With no view to show the failure in, only the local file is deleted;
                // showEmptyView deletes it too.
                if (view != null) showEmptyView("试卷下载失败") else FileUtils.deleteFile(file.absolutePath)
            }
        }

    }

    fun showEmptyView(tips: String) {
        requireView().findViewById<View>(R.id.empty_view).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_container).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_empty_tips).text = tips
        // Deleting the file means a later download of this paper is not seen as already existing,
        // so it is counted then.
        FileUtils.deleteFile(info?.getFile()?.absolutePath ?: "")
    }

    fun showContentView() {
        requireView().findViewById<View>(R.id.empty_view).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.frame_tips).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.cons_paper).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_container).visibility = View.VISIBLE
    }

    fun updateDownLoadTimes(exist: Boolean) {
        // This is reached only after a completed download; a file present beforehand skips the
        // server call.
        if (!exist) {
            presenter.updateDownLoadTimes(info?.id ?: 0)
        }
    }

    /**
     * The posted event carries the paper's subject id, or 0 when info is missing.
     */
    override fun updateSuccess() {
        //通知刷新试卷
        EventBus.getDefault().post(Event.RefreshPaper(info?.subjectId ?: 0))
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the label follows the helper's current answer for this
        // paper id (-1 without info), for example after returning from PagerDownLoadActivity.
        if (SharePreferencesHelper.isViewPagerTips(requireActivity(), info?.id ?: -1)) requireView().findViewById<TextView>(
            R.id.tv_paper_down_tips
        ).text = "查看试卷"
        else requireView().findViewById<TextView>(R.id.tv_paper_down_tips).text = "下载试卷"
    }
}
