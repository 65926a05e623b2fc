/*
 * Shows the user's cards in a vertical RecyclerView. initView attaches this screen to the
 * presenter, links the list to the adapter, and then asks the presenter to load. Results come back
 * through dataLoadSuccess, which fills the adapter and sets an empty-state view. The loading and
 * error callbacks do nothing here.
 */
package com.example.open_main.modules.my_card

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.bean.MyCardItemInfo

/**
 * 功能描述：我的卡券
 */
class MyCardActivity : BaseActivity(), IMyCardView {

    private val presenter by lazy {
        MyCardPresenter()
    }

    private val adapter by lazy {
        MyCardAdapter()
    }

    companion object {
        fun open(mContext: Context) {
            val intent = Intent(mContext, MyCardActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_card
    }


    override fun initView() {
        setDefaultStatusBar()
        presenter.attachView(this)
        val title = findViewById<TextView>(R.id.titile)
        title.text = "我的卡券"
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The load is started only after the adapter is set on the RecyclerView, so results passed
        // to dataLoadSuccess land in a list that is already on screen.
        presenter.loadMyCard()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
    }

    override fun destoryData() {

    }

    /**
     * A new empty-state view is inflated on each call and set before the list, so an empty list
     * shows the "暂无卡卷" tip.
     */
    override fun dataLoadSuccess(list: MutableList<MyCardItemInfo>) {
        // 空数据提示
        val view = LayoutInflater.from(this).inflate(R.layout.no_data_layout, null)
        val mTips = view.findViewById<TextView>(R.id.tv_empty_tips)
        mTips.text = "暂无卡卷"
        adapter.setEmptyView(view)
        adapter.setList(list)
    }

    override fun hideLoding() {}

    override fun showLoding(msg: String?) {}

    override fun showerr(err: String?) {}

}
