/*
 * Shows a dialog listing four fixed server environments for choosing the base URL.
 * getEnvironmentListInfo supplies the entries to EnvironmentDialogAdapter, which marks the saved
 * URL, and a click calls onItemClick with the saved URL and the chosen one. Choosing a different
 * environment stores it through BaseUrlPreferencesHelper and relaunches the app, while choosing
 * the current one only closes the dialog.
 */
package com.example.common.dialog_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import com.example.common.R
import com.example.common.bean.EnvironmentItemInfo
import com.example.common.helper.BaseUrlPreferencesHelper

class EnvironmentDialogFragment : DialogFragment() {

    /**
     * Being lazy, the adapter is created on its first use in initRecyclerView, after the view
     * exists.
     */
    private val adapter by lazy {
        EnvironmentDialogAdapter(::onItemClick)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_evenvrionment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        // This is set in onStart because the dialog's window exists by then; on a screen 1080
        // pixels wide it gives 918 pixels, and the height follows the content.
        val width = (ScreenUtils.getScreenWidth() * 0.85).toInt()
        dialog?.window?.run {
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        fun newInstance(): EnvironmentDialogFragment {
            return EnvironmentDialogFragment()
        }
    }

    private fun initRecyclerView() {
        // DividerItemDecoration是RecyclerView的ItemDecoration的子类
        // 它可以把每个Item分开，起到分隔的作用
        // 参数1上下文
        // 参数2列表方向
        val itemDecoration = DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL)
        // 设置自定义的Drawable给LineDecorator
        ContextCompat.getDrawable(requireActivity(), R.drawable.item_decoration)?.let {
            itemDecoration.setDrawable(it)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(requireActivity())
            addItemDecoration(itemDecoration)
            adapter = this@EnvironmentDialogFragment.adapter
        }
        // arrayListOf returns an ArrayList, so the cast to MutableList succeeds.
        adapter.setNewInstance(getEnvironmentListInfo() as MutableList<EnvironmentItemInfo>)
    }

    private fun getEnvironmentListInfo(): List<EnvironmentItemInfo> {
        return arrayListOf<EnvironmentItemInfo>().apply {
            add(
                EnvironmentItemInfo(
                    title = "正式环境",
                    value = "https://api.service.example/"
                )
            )
            add(
                EnvironmentItemInfo(
                    title = "测试环境",
                    value = "https://apitest.service.example/"
                )
            )
            add(
                EnvironmentItemInfo(
                    title = "正式环境(243)",
                    value = "http://203.0.113.243:18888/"
                )
            )
            add(
                EnvironmentItemInfo(
                    title = "测试环境(245)",
                    value = "http://203.0.113.245:18888/"
                )
            )
        }
    }

    /**
     * Nothing is saved when the clicked URL equals the saved one; dismissAllowingStateLoss closes
     * the dialog even after the fragment state has been saved, where dismiss would throw.
     */
    private fun onItemClick(currentUrl: String, item: String) {
        if (currentUrl != item) {
            BaseUrlPreferencesHelper.saveBaseUrl(item)
            AppUtils.relaunchApp()
        }
        dismissAllowingStateLoss()
    }
}
