/*
 * Shows the answer cover list in a two-column grid. initView attaches the fragment to the
 * presenter, sets up the grid, the spacing decoration and the adapter, and then asks the presenter
 * to load. The result comes back through paperListLoadSuccess.
 */
package com.example.open_main.modules.paper_answer_cover

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.main.R
import com.example.open_main.bean.ResItemInfo
import com.example.open_main.modules.widget.RecyclerDecoration

class PaperAnswerCoverFragment : BaseFragment(),IPaperAnswerCoverView {
    private val presenter by lazy { PaperAnswerCoverPresenter() }

    private val adapter by lazy {
        PaperAnswerCoverAdapter(requireActivity())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_compet_listen
    }

    override fun initView(view: View) {
        // Attached before loading, because the presenter hands its result to its attached view.
        presenter.attachView(this)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(requireActivity(), 2)
        val space_12 = resources.getDimensionPixelSize(R.dimen.dp_12)
        val space_24 = resources.getDimensionPixelSize(R.dimen.dp_24)
        val space_15 = resources.getDimensionPixelSize(R.dimen.dp_15)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(RecyclerDecoration(space_12,space_24,space_15))
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        presenter.loadPaperAnswerCoverListInfo()
    }

    companion object{
        fun newInstance():PaperAnswerCoverFragment{
            return PaperAnswerCoverFragment()
        }
    }

    override fun paperListLoadSuccess(list: List<ResItemInfo>) {
        // The empty view is set before the list, so an empty result, including one from a failed
        // load, shows no_data_layout instead of a blank grid.
        adapter.setEmptyView(R.layout.no_data_layout)
        adapter.setNewInstance(list as MutableList<ResItemInfo>)
    }
}
