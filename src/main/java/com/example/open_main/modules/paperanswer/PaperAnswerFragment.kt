/*
 * Lists the paper answers of one group, page by page. initView attaches the presenter, reads the
 * group id and wires the list and the pull actions. onResume and the refresh action reset to page
 * 1, and load-more advances the page. Each result returns through paperAnswerLoadSuccess, which
 * reads the current page to decide between replacing and appending. A tapped item opens either the
 * PDF viewer or an online document viewer.
 */
package com.example.open_main.modules.paperanswer

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.common.util.FileUtils
import com.example.main.R
import com.example.open_main.bean.ListenItemInfo
import com.example.open_main.modules.doc_viewer.DocViewerActivity
import com.example.open_main.modules.paper_answer_viewer.PaperAnswerViewActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.File

class PaperAnswerFragment: BaseFragment(), IPaperAnswerView {


    /**
     * Read from the "id" argument set by newInstance; it defaults to 0.
     */
    private var groupId = 0
    private val presenter by lazy {
        PaperAnswerPresenter()
    }
    private val adapter by lazy {
        PaperAnswerAdapter {
            openPaperAnswer(it)
        }
    }
    /**
     * The page is 1-based. The success callback reads its value when the response arrives, not the
     * value that was requested.
     */
    private var page = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_paper_answer
    }

    override fun initView(view: View) {
        presenter.attachView(this)
        groupId = arguments?.getInt("id", 0) ?: 0

        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = this@PaperAnswerFragment.adapter
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            setOnLoadMoreListener {
                // The page is advanced before the request, so the call asks for the next page.
                page++
                loadData()
            }
            setOnRefreshListener {
                page = 1
                loadData()
            }
        }

    }

    private fun loadData() {
        presenter.loadPaperAnswerListInfo(groupId, page)
    }

    override fun onResume() {
        super.onResume()
        page = 1
        loadData()
    }

    override fun paperAnswerLoadSuccess(list: List<ListenItemInfo>) {
        // Results can arrive after the view is destroyed; requireView would throw then, so they
        // are dropped.
        if (view == null) return
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        adapter.setEmptyView(R.layout.no_data_layout)
        if (page == 1) {
            // Page 1 replaces the whole list, which also clears data from earlier pages.
            adapter.setNewInstance(list as MutableList<ListenItemInfo>)
        } else {
            adapter.addData(list)
            // An empty extra page undoes the increment: if page 3 comes back empty, page returns
            // to 2 and the next load-more asks for 3 again.
            if (list.isEmpty()) page--
        }
    }

    companion object {
        /**
         * Stores the id under "id", which initView reads back.
         */
        fun newInstance(id: Int): PaperAnswerFragment {
            val fragment = PaperAnswerFragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            fragment.arguments = bundle

            return fragment
        }
    }

    private fun openPaperAnswer(info: ListenItemInfo) {
        val dir = FileUtils.getPaperAnswerDownLoadDir()
        val path = File(dir, info.fileName).absolutePath

        // The check looks for ".pdf" anywhere in the local path, not only at its end, so a name
        // like "a.pdf.docx" still takes the PDF route.
        if (path.contains(".pdf")) {
            PaperAnswerViewActivity.open(requireActivity(), info)
        } else {
            // audioPath is inserted as-is as the src value of the viewer URL.
            val resultUrl =
                "https://view.officeapps.live.com/op/view.aspx?src=${info.audioPath}"
            DocViewerActivity.open(requireActivity(), resultUrl)
        }

    }
}
