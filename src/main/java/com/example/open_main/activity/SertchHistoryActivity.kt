// Search of practice books by name within the practice type the user came from.
package com.example.open_main.activity

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseActivity
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.main.R
import com.example.open_main.adapter.BookListAdapter
import com.example.open_main.bean.BookListBean
import com.example.open_main.model.ExerciseModel

class SertchHistoryActivity : BaseActivity() {
    private val model = ExerciseModel()
    private val adapter = BookListAdapter()

    override fun getLayoutId(): Int = R.layout.activity_sertch_history

    override fun initView() {
        setDefaultStatusBar()
        findViewById<RecyclerView>(R.id.book_list).apply {
            layoutManager = LinearLayoutManager(this@SertchHistoryActivity)
            adapter = this@SertchHistoryActivity.adapter
        }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_search).setOnClickListener { search() }
    }

    private fun search() {
        val name = findViewById<EditText>(R.id.et_search).text.toString().trim()
        val typeId = intent.getStringExtra("classificationOneId") ?: ""
        model.sertchbooklist(typeId, name, object : MyCallBack<BookListBean>() {
            override fun success(data: BookListBean?) {
                adapter.setEmptyView(R.layout.no_data_layout)
                adapter.setNewInstance((data?.data?.list ?: listOf()).toMutableList())
            }

            override fun fail(e: ApiException) {
                adapter.setEmptyView(R.layout.no_data_layout)
                adapter.setNewInstance(mutableListOf())
            }
        })
    }

    override fun destoryData() {}
}
