// 报纸训练: the newspaper training books (practice type 15), page by page; a book opens its units.
package com.example.open_main.modules.area_exercise

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.main.R
import com.example.open_main.adapter.BookListAdapter
import com.example.open_main.bean.BookListBean
import com.example.open_main.model.ExerciseModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class PaperExerciseFragment : BaseFragment() {
    private val model = ExerciseModel()
    private val adapter = BookListAdapter()
    private var page = 1

    override fun getLayoutId(): Int = R.layout.fragment_compet_listen

    override fun initView(root: View) {
        root.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = this@PaperExerciseFragment.adapter
        }
        root.findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshListener {
                page = 1
                load()
            }
            setOnLoadMoreListener {
                page++
                load()
            }
        }
        load()
    }

    private fun load() {
        model.getNewListData("", "", "15", "", page.toString(), "10", "", "", null, null,
            object : MyCallBack<BookListBean>() {
                override fun success(data: BookListBean?) {
                    finishLoad()
                    val list = data?.data?.list ?: listOf()
                    adapter.setEmptyView(R.layout.no_data_layout)
                    if (page == 1) adapter.setNewInstance(list.toMutableList()) else adapter.addData(list)
                }

                override fun fail(e: ApiException) {
                    finishLoad()
                    if (page > 1) page--
                }
            })
    }

    private fun finishLoad() {
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.apply {
            finishRefresh()
            finishLoadMore()
        }
    }

    companion object {
        fun newInstance(): PaperExerciseFragment = PaperExerciseFragment()
    }
}
