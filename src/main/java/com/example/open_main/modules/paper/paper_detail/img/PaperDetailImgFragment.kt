/*
 * Shows a paper's details: it reads a PaperSubItemInfo from its arguments, shows the price and
 * image list, and lets the buy button ask the presenter to submit an order. The presenter reports
 * a successful order back through showShareDia, which opens the payment bottom sheet. Create the
 * fragment with newInstance so the info argument is present.
 */
package com.example.open_main.modules.paper.paper_detail.img

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.main.R
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.PaperSubItemInfo
import com.example.open_main.modules.pay.PayBottomDialogFragment

class PaperDetailImgFragment : BaseFragment(),IPaperDetailImgView {
    private var info: PaperSubItemInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_paper_detail_img
    }

    override fun initView(view: View) {
        // The view is attached before the buy listener can call submitOrder, so the success
        // callback has a view to reach.
        presenter.attachView(this)
        info = arguments?.getParcelable<PaperSubItemInfo?>("info")
        // With no info, the price shows as 0.0.
        requireView().findViewById<TextView>(R.id.tv_paper_price).text = "${info?.price?: 0.0}学豆"
        // A missing image list becomes an empty list, which the adapter renders as its placeholder
        // row.
        val listImage = info?.getListImage()?.toMutableList() ?: mutableListOf()
        val paperDetailImgAdapter = PaperDetailImgAdapter(listImage)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = paperDetailImgAdapter
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_paper_buy_now).setOnClickListener {
            presenter.submitOrder(info)
        }
    }

    private val presenter: PaperDetailImgPresenter by lazy { PaperDetailImgPresenter() }

    companion object {
        fun newInstance(
            info: PaperSubItemInfo
        ) =
            PaperDetailImgFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("info", info)
                }
            }
    }

    override fun showShareDia(data: OrderBean.Data,price:String) {
        PayBottomDialogFragment.newInstance(price,data).show(childFragmentManager, "dialog")
    }

}
