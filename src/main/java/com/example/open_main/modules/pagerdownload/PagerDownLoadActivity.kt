/*
 * Scans the paper download directory and shows its files newest first in a list. Tapping a paper
 * opens it in the viewer, or, in edit mode, toggles its selection so selected papers can be
 * deleted. The scan runs on the io scheduler on every onResume, and each result replaces the
 * adapter data and resets edit mode and the title-bar button. Selection lives in the adapter's
 * items and its isEditStatus flag, while the select-all state is kept in the tag of ll_radio.
 */
package com.example.open_main.modules.pagerdownload

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.FileUtils
import com.example.main.R
import com.example.open_main.bean.PaperWrapper
import com.example.open_main.helper.SharePreferencesHelper
import com.example.open_main.modules.paper.paper_viewer.PaperViewerActivity
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class PagerDownLoadActivity : BaseActivity() {

    companion object {
        fun open(mContext: Context) {
            mContext.startActivity(Intent(mContext, PagerDownLoadActivity::class.java))
        }
    }

    /**
     * Row taps go to onItemClick, which reads isEditStatus at tap time to choose between toggling
     * selection and opening the paper.
     */
    private val adapter: PagerDownLoadAdapter by lazy {
        PagerDownLoadAdapter(onItemClick = {onItemClick(it)})
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pager_download
    }

    override fun initView() {
        setDefaultStatusBar()
        findViewById<TextView>(R.id.titile).text = "我的试卷"
        initRecyclerView(findViewById<RecyclerView>(R.id.recycler_view))
    }

    /**
     * Reloading here means that after returning from the viewer, the paper just opened shows as
     * read, because openDetailActivity saved that status before leaving.
     */
    override fun onResume() {
        super.onResume()
        startLoadListFile()
    }

    override fun initListener() {
        //返回按钮
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        //导航栏右侧按钮点击
        findViewById<TextView>(R.id.right_text1).setOnClickListener {
            onRightUiClick()
        }
        //全选
        findViewById<LinearLayout>(R.id.ll_radio).setOnClickListener {
            onRadioClick()
        }
        //删除
        findViewById<TextView>(R.id.tv_paper_delete).setOnClickListener {
            onDeleteItemClick()
        }
    }

    override fun destoryData() {
    }

    /**
     * notifyDataSetChanged is needed because the adapter's convert reads isEditStatus for every
     * row's check icon, so each visible row must rebind.
     */
    private fun onRightUiClick() {
        adapter.isEditStatus = !adapter.isEditStatus
        findViewById<TextView>(R.id.right_text1).text = if (adapter.isEditStatus) "取消" else "编辑"
        adapter.notifyDataSetChanged()
        findViewById<LinearLayout>(R.id.ll_bottom_container).visibility = if (adapter.isEditStatus) View.VISIBLE else View.GONE
    }

    /**
     * Runs after each load, which has just set isEditStatus to false, so the label and bottom bar
     * are reset to match non-edit mode. The Edit button is hidden when there are no papers to
     * edit.
     */
    private fun handleRightUi(list: List<PaperWrapper>) {
        findViewById<TextView>(R.id.right_text1).visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.right_text1).text = "编辑"
        findViewById<LinearLayout>(R.id.ll_bottom_container).visibility = View.GONE
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        val inflate: View = LayoutInflater.from(this).inflate(
            R.layout.no_data_layout,
            null
        )
        val tvEmptyTips = inflate.findViewById<TextView>(R.id.tv_empty_tips)
        tvEmptyTips.text = "暂无试卷"
        // The adapter shows this view in place of rows whenever its data is empty.
        adapter.setEmptyView(inflate)
    }

    /**
     * flag only decides whether the wait dialog is shown. Both callers pass true.
     */
    private fun startLoadListFile(flag: Boolean = true) {
        loadListStringFile(flag)
    }

    private fun loadListStringFile(flag: Boolean) {
        val dia: TipDialog =
            WaitDialog.build(this)
                .setMessage("加载中")
                .setCancelable(true)
        // The directory path is read on the calling thread. The map step, which lists and wraps
        // the files, runs on the io scheduler, and results arrive on the main thread.
        Observable.just(FileUtils.getNewPaperDownLoadDir())
            .map { path: String -> getListFile(path) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<PaperWrapper>> {
                override fun onSubscribe(d: Disposable) {
                    if (flag) {
                        dia.showNoAutoDismiss()
                    }
                }

                // Each load replaces the list and leaves edit mode, so any earlier selection is
                // dropped.
                override fun onNext(list: List<PaperWrapper>) {
                    adapter.isEditStatus = false
                    // setNewInstance replaces the adapter's data with this list. The list built by
                    // getListFile is an ArrayList, so the cast succeeds.
                    adapter.setNewInstance(list as MutableList<PaperWrapper>)
                    handleRightUi(list)
                }

                // On failure only the dialog closes, and the list on screen stays as it was.
                override fun onError(e: Throwable) {
                    dia.doDismiss()
                }

                override fun onComplete() {
                    dia.doDismiss()
                }
            })
    }

    private fun getListFile(path: String): List<PaperWrapper> {
        val rootFile = File(path)
        // listFiles returns null when the path is not a directory or cannot be read, which gives
        // an empty list instead of a crash.
        val listFiles: Array<File> = rootFile.listFiles() ?: arrayOf()
        // Sorting ascending by lastModified and then reversing puts the newest first. Files
        // stamped 100 and 200 come out as 200, 100. Read status is looked up by file name.
        return listFiles
            .mapNotNull { file: File ->
                if (file.absolutePath.isNullOrBlank()) {
                    null
                } else {
                    file
                }
            }
            .sortedBy { file: File -> file.lastModified() }
            .reversed()
            .map { file: File ->
                PaperWrapper(
                    file.name,
                    file.absolutePath,
                    false,
                    SharePreferencesHelper.pagerIsRead(this, file.name)
                )
            }
    }

    /**
     * The first listener does nothing. The second deletes every listed file and clears its read
     * status, so a later file with the same name starts out unread. The list is then reloaded.
     */
    private fun showDeleteDialog(list: List<PaperWrapper>) {
        DialogUtils.getinstence().showConfirmdia(
            this,
            "试卷删除",
            "确认删除试卷?",
            View.OnClickListener {
            },
            View.OnClickListener {
                list.forEach {
                    FileUtils.deleteFile(it.path)
                    SharePreferencesHelper.savePagerReadStatus(this, it.name, false)
                }
                startLoadListFile(true)
            }
        )
    }

    private fun openDetailActivity(info: PaperWrapper) {
        // The paper is marked read before the viewer opens, so the reload in onResume hides its
        // unread marker.
        SharePreferencesHelper.savePagerReadStatus(this, info.name, true)
        PaperViewerActivity.open(this, info.path)
    }

    fun onItemClick(info: PaperWrapper) {
        if (adapter.isEditStatus) {
            onPaperItemClick(info)
        } else {
            openDetailActivity(info)
        }
    }

    /*
        全选
     */
    private fun onRadioClick() {
        // A tag of null counts as "0" (not all selected), so the first press selects every paper.
        // Any other tag clears every selection.
        when(findViewById<LinearLayout>(R.id.ll_radio).tag?.toString() ?: "0") {
            "0" -> {
                initAllCheckedUI()
                refreshPaperUI(true)
            }
            else -> {
                initNoCheckedUI()
                refreshPaperUI(false)
            }
        }
    }

    private fun initAllCheckedUI() {
        findViewById<LinearLayout>(R.id.ll_radio).tag = "1"
        findViewById<ImageView>(R.id.iv_check_status).setImageResource(R.mipmap.ic_icon_video_checked)
    }

    private fun initNoCheckedUI() {
        findViewById<LinearLayout>(R.id.ll_radio).tag = "0"
        findViewById<ImageView>(R.id.iv_check_status).setImageResource(R.mipmap.ic_icon_video_un_checked)
    }

    /**
     * Each item is replaced by a copy with the same flag, because the list is swapped through
     * setNewInstance rather than edited in place.
     */
    private fun refreshPaperUI(isChecked: Boolean) {
        val mutableList = mutableListOf<PaperWrapper>()
        adapter.data.forEach {
            mutableList.add(it.copy(isChecked = isChecked))
        }
        adapter.setNewInstance(mutableList)
    }

    /**
     * Only the item with the matching path flips. The select-all icon then follows the count: with
     * three papers, two selected, tapping the third gives 3 of 3 and shows all-checked, while
     * untapping any one gives 2 of 3 and clears it.
     */
    private fun onPaperItemClick(info: PaperWrapper) {
        var mutableList = mutableListOf<PaperWrapper>()
        val checked = info.isChecked
        adapter.data.forEach {
            mutableList.add(it.copy(isChecked = if (info.path == it.path) !checked else it.isChecked))
        }
        adapter.setNewInstance(mutableList)

        val selectData = mutableList.filter { it.isChecked }

        if (selectData.size == mutableList.size) {
            initAllCheckedUI()
        }

        if (selectData.size == mutableList.size) {
            initAllCheckedUI()
        } else {
            initNoCheckedUI()
        }
    }


    /**
     * Deletion needs at least one selected paper. Otherwise a toast asks the user to choose one
     * and no dialog appears.
     */
    private fun onDeleteItemClick() {
        val selectData = adapter.data.filter {
            it.isChecked
        }
        if (selectData.isEmpty()) {
            Toast.makeText(this, "请选择要删除的试卷", Toast.LENGTH_SHORT).show()
            return
        }
        showDeleteDialog(selectData)
    }
}
