/*
 * Shows the paper items in a two-column grid. initView attaches the fragment to the presenter,
 * sets up the grid layout, the spacing decoration and the adapter, and then requests the list
 * once. The presenter answers through paperListLoadSuccess, which replaces the adapter's contents.
 * This fragment has no paging or refresh.
 */
package com.example.open_main.modules.paper_listener

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.main.R
import com.example.open_main.bean.ResItemInfo
import com.example.open_main.modules.widget.RecyclerDecoration

/**
 * 报纸听力
 */
class PaperListenerFragment : BaseFragment(), IPaperListenerView {

    private val presenter by lazy { PaperListenerPresenter() }

    /**
     * The adapter is lazy because requireActivity needs the fragment to be attached; initView is
     * where it is first used.
     */
    private val adapter by lazy { PaperListenerAdapter(requireActivity()) }

    companion object {
        fun newInstance() = PaperListenerFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_compet_listen
    }

    override fun initView(view: View) {
        presenter.attachView(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            GridLayoutManager(requireActivity(), 2)
        // These are the pixel sizes of dp_12, dp_24 and dp_15, passed to RecyclerDecoration in
        // that order.
        val dimen12 = resources.getDimensionPixelSize(R.dimen.dp_12)
        val dimen24 = resources.getDimensionPixelSize(R.dimen.dp_24)
        val dimen15 = resources.getDimensionPixelSize(R.dimen.dp_15)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .addItemDecoration(RecyclerDecoration(dimen12, dimen24, dimen15))
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        presenter.loadPaperListenerListInfo()
    }

    /**
     * The empty view is set before the data, so an empty list shows no_data_layout. The cast holds
     * for the ArrayList the presenter sends on a null result or a failure.
     */
    override fun paperListLoadSuccess(list: List<ResItemInfo>) {
        adapter.setEmptyView(R.layout.no_data_layout)
        adapter.setNewInstance(list as MutableList<ResItemInfo>)
    }

    override fun hideLoding() {
    }

    override fun showLoding(msg: String) {
    }

    override fun showerr(err: String) {
    }
}
