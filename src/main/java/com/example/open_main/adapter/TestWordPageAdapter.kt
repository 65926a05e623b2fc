package com.example.open_main.adapter

// Pages of the wrong-words screen (KeyWordActivity, ViewPager2): one word per page, shown by a
// TestWordAdapter.
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.TestQuestionThreeVO
import com.example.main.R

class TestWordPageAdapter : BaseQuickAdapter<TestQuestionThreeVO, BaseViewHolder>(R.layout.item_preview) {
    private val pages = ArrayList<TestWordAdapter>()

    override fun convert(holder: BaseViewHolder, item: TestQuestionThreeVO) {
        val list = holder.getView<RecyclerView>(R.id.word_list)
        val adapter = list.adapter as? TestWordAdapter ?: TestWordAdapter().also {
            list.layoutManager = LinearLayoutManager(context)
            list.adapter = it
            pages.add(it)
        }
        adapter.setList(listOf(item))
    }

    /** Stops recording and playback on every page and clears their play / record flags. */
    fun setalltodefault() {
        pages.forEach { it.setalltodefault() }
    }
}
