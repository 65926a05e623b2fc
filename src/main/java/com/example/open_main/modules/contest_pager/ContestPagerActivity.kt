/*
 * Lists the units of a contest paper, lets the user check unpaid units and pay for them, and opens
 * test papers for paid units. The list arrives in loadSuccess after initView asks the presenter
 * for it, and checked state lives only in the adapter's data as CompleteTrainWrapper copies. Each
 * tap on an item flows through checkItemClick, onItemClick and buildBottomUI, which redraws the
 * select-all row and the price. The price comes either from the whole-book price in the intent's
 * info or from the presenter through alonePriceLoadSuccess. payNow places a whole or per-unit
 * order, and closing the pay dialog finishes the activity.
 */
package com.example.open_main.modules.contest_pager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.activity.TestInfoActivity
import com.example.open_main.bean.CompleteTrainWrapper
import com.example.open_main.bean.ContestPagerInfo
import com.example.open_main.bean.OrderBean
import com.example.open_main.modules.pay.PayBottomDialogFragment

import kotlinx.android.synthetic.main.activity_contest_pager.*

class ContestPagerActivity : BaseActivity(), IContestPagerView {

    private val presenter: ContestPagerPresenter by lazy {
        ContestPagerPresenter()
    }

    companion object {
        /**
         * Stores info under the "info" key, which initView reads back.
         */
        fun open(mContext: Context, info: ContestPagerInfo) {
            val intent = Intent(mContext, ContestPagerActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("info", info)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    private var info: ContestPagerInfo? = null

    private val adapter: ContestPagerAdapter by lazy {
        // Paid items go to the presenter to open their papers; unpaid items flip their check flag
        // and then refresh the bottom bar.
        ContestPagerAdapter { info, _ ->
            checkItemClick(info) {
                onItemClick(info)
                buildBottomUI()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_contest_pager

    override fun initView() {
        setDefaultStatusBar()

        presenter.attachView(this)

        // The safe cast leaves info null when the extra is missing or has another type, so the
        // title is empty and an empty id is requested.
        info = intent?.extras?.getSerializable("info") as? ContestPagerInfo
        titile.text = if(info == null){""} else {info?.textbookName.orEmpty()}
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        presenter.loadContestPagerListInfo(if(info == null){""} else {info?.id.toString()})
    }

    override fun initListener() {
        super.initListener()

        // 返回按钮点击
        back_btn.setOnClickListener {
            finish()
        }
        tv_pay_now.setOnClickListener {
            payNow()
        }
        ll_radio.setOnClickListener {
            // Tag "0" is the unchecked state, so a tap checks every item and buildAllCheckUI
            // switches the tag to "1"; any other tag unchecks them all.
            when (ll_radio.tag.toString()) {
                "0" -> {
                    buildContentUI(true)
                    buildAllCheckUI()
                }
                else -> {
                    buildContentUI(false)
                    buildAllNoCheckUI()
                }
            }
        }
    }

    override fun loadSuccess(list: List<CompleteTrainWrapper>) {
       // The empty view is set before the data, so an empty list shows no_data_layout.
       adapter.setEmptyView(R.layout.no_data_layout)
       adapter.setNewInstance(list as MutableList<CompleteTrainWrapper>)
    }

    override fun showBottomUi() {
        ll_container.visibility = View.VISIBLE
    }

    override fun hideBottomUi() {
        ll_container.visibility = View.GONE
    }

    private fun buildAllCheckUI() {
        ll_radio.tag = "1"
        tv_tips_value.text = "取消"
        iv_icon_checked.setImageResource(R.mipmap.ic_icon_video_checked)
        tv_origin_price.visibility = View.VISIBLE
        // The price is loaded only after the tag and labels are set.
        loadUnitPrice()
    }


    private fun buildAllNoCheckUI() {
        ll_radio.tag = "0"
        tv_tips_value.text = "全选"
        iv_icon_checked.setImageResource(R.mipmap.ic_icon_video_un_checked)
        tv_origin_price.visibility = View.GONE
        // With nothing selected, the discounted price is reset to zero without calling the
        // presenter.
        tv_dis_price.text = "0学豆"
    }

    private fun buildContentUI(isCheck: Boolean) {
        val data = adapter.data ?: mutableListOf()
        val newData = mutableListOf<CompleteTrainWrapper>()
        data.forEach {
           // The copy's first argument is the new check value, and it is applied to paid items
           // too.
           newData.add(it.copy(isCheck))
        }
        data.clear()
        data.addAll(newData)
        adapter.notifyDataSetChanged()
    }

    internal fun onItemClick(currentItem: CompleteTrainWrapper) {
        val data = adapter.data ?: mutableListOf()
        val newData = mutableListOf<CompleteTrainWrapper>()
        data.forEach {

            // Matching is by info.id, and the new flag is the opposite of the tapped item's flag.
            if (currentItem.info.id == it.info.id) {
                newData.add(it.copy(!currentItem.isCheck))
            } else {
                newData.add(it)
            }
        }
        data.clear()
        data.addAll(newData)
        adapter.notifyDataSetChanged()
    }

    internal fun buildBottomUI() {
        val data = adapter.data ?: mutableListOf()
        // Only unpaid items count, so when every item is paid, both lists are empty and the
        // all-checked branch runs.
        val enableData = data.filter { !it.info.isPaided }
        val checkdData = enableData.filter { it.isCheck }
        val isAllCheck = enableData.size == checkdData.size
        if (isAllCheck) {
            buildAllCheckUI()
        } else if (checkdData.isEmpty()) {
            // 全不选
            buildAllNoCheckUI()
        } else {
            // In a partial selection, for example 2 of 3 unpaid units checked, the bar keeps the
            // "全选" state but still shows and loads the price.
            buildAllNoCheckUI()
            tv_origin_price.visibility = View.VISIBLE
            tv_dis_price.text = "0学豆"
            loadUnitPrice()
        }
    }

    internal fun checkItemClick(
        item: CompleteTrainWrapper,
        onItemClick: (item: CompleteTrainWrapper)->Unit
    ) {
        if (item.info.isPaided) {
            // Paid units skip selection and ask the presenter for their papers with a second
            // argument of 0.
            presenter.getBookList(item.info.id.toString(), 0)
        } else {
            onItemClick(item)
        }
    }

    override fun showErrorMsg() {
        Toast.makeText(this, "该单元/课时下暂时没有试卷", Toast.LENGTH_SHORT).show()
    }

    override fun openActivity(id: String) {
        val intent = Intent()
        intent.putExtra("testPaperId", id)
        intent.putExtra("isExam", false)
        intent.setClass(this, TestInfoActivity::class.java)
        startActivity(intent)
    }

    override fun alonePriceLoadSuccess(price: String) {
        tv_dis_price.text = "${price}学豆"
        tv_origin_price.text = "${price}学豆"
    }

    /**
     * 加载价格
     */
    private fun loadUnitPrice() {
        // This is a whole-book purchase only if every item in the list is checked and unpaid; with
        // 4 items and 1 paid, at most 3 can match, so the ids are sent joined, such as "5,7".
        if (!checkIsWholeBuy()) {
            val data = adapter.data ?: mutableListOf()
            val resultData = data.filter { it.isCheck && !it.info.isPaided }
            val value = resultData.joinToString(",") {
                it.info.id.toString()
            }
            presenter.getAlonePrice(value)
        } else {
            // A missing info price shows as "0.0".
            val price = if(info?.price == null) "0.0" else {info?.price.toString()}
            tv_dis_price.text = "${price}学豆"
            tv_origin_price.text = "${price}学豆"
        }
    }

    private fun checkIsWholeBuy(): Boolean {
        val data = adapter.data ?: mutableListOf()
        val resultData = data.filter { it.isCheck && !it.info.isPaided }
        // An empty list counts as a whole-book purchase because 0 equals 0.
        return data.size == resultData.size
    }

    private fun payNow() {
        val data = adapter.data ?: mutableListOf()
        val resultData = data.filter { it.isCheck && !it.info.isPaided }
        if (resultData.isEmpty()) {
            Toast.makeText(this,"请选择要解锁的单元", Toast.LENGTH_SHORT).show()
            return
        }
        if (checkIsWholeBuy()) {
            presenter.submitOrderJinSaiWholePrice(this.info)
        } else {
            // The displayed text, including its "学豆" suffix, is passed on as the amount.
            val disPrice = tv_dis_price.text.toString()
            presenter.submitOrderJinSaiAlonePrice(resultData, disPrice)
        }
    }

    override fun showShareDia(data: OrderBean.Data, amount: String) {
        // The "学豆" suffix is stripped so the dialog receives only the number.
        val value = if (amount.contains("学豆")) amount.replace("学豆", "") else amount
        val dia = PayBottomDialogFragment.newInstance(value, data)
        dia.setListener(object : PayBottomDialogFragment.OnDismissListener {
            override fun onDismiss() {
                finish()
            }
        })
        dia.show(this.supportFragmentManager, "dialog")
    }

    override fun destoryData() {

    }

}
