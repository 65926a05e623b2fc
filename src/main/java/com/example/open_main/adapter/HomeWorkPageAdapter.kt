package com.example.open_main.adapter

// Pages of a word homework and its analysis (ViewPager2): one page per topic type, its words shown
// by a TestWordAdapter, which the page's bean keeps as testadapter.
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.HomeWorkSmallTransBean

class HomeWorkPageAdapter(layoutResId: Int) :
    BaseQuickAdapter<HomeWorkSmallTransBean, BaseViewHolder>(layoutResId) {
    private var lifecycleOwner: LifecycleOwner? = null
    private var isHomeWork = false
    private var isJieXi = false

    fun setLifecycleOwner(owner: LifecycleOwner) {
        lifecycleOwner = owner
    }

    fun setHomeWork(homeWork: Boolean) {
        isHomeWork = homeWork
    }

    fun setJieXi(jieXi: Boolean) {
        isJieXi = jieXi
    }

    override fun convert(holder: BaseViewHolder, item: HomeWorkSmallTransBean) {
        val list = holder.getView<RecyclerView>(R.id.word_list)
        val adapter = list.adapter as? TestWordAdapter ?: TestWordAdapter().also {
            list.layoutManager = LinearLayoutManager(context)
            list.adapter = it
        }
        adapter.isHomeWork = isHomeWork
        adapter.isJieXi = isJieXi
        adapter.lifecyclerOwner = lifecycleOwner
        adapter.setList(item.list)
        item.testadapter = adapter
    }

    /** Stops recording and playback on the page at position and clears its play / record flags. */
    fun setstatetodefault(position: Int) {
        (data.getOrNull(position)?.testadapter as? TestWordAdapter)?.setalltodefault()
    }

    fun stopPlayer(position: Int) {
        (data.getOrNull(position)?.testadapter as? TestWordAdapter)?.stopPlayer()
    }
}
