/*
 * Hosts the watch-record list. It wires LookRecordAdapter to a LookRecordPresenter and asks for
 * records when the view is built, and again on startRefreshLookRecord while the fragment is shown.
 * The edit toggle and the select-all toggle keep their state in view tags ("0" off, "1" on), which
 * drive the header text, bottom bar, row overlays and delete button style. Check changes and
 * delete taps hand the adapter's whole list to the presenter, which answers through the
 * ILookRecordView methods here.
 */
package com.example.open_main.modules.micro_lesson.look_record

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseFragment
import com.example.common.util.DialogUtils
import com.example.main.R
import com.example.open_main.bean.LookRecordItemWrapper
import com.example.open_main.modules.micro_lesson.IRefreshLookRecord
import com.example.open_main.modules.video.VideoActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class LookRecordFragment : BaseFragment(), ILookRecordView, IRefreshLookRecord {

    /**
     * Row taps open VideoActivity only outside edit mode; in edit mode a toast is shown instead. A
     * null tutorial id or subject id is passed on as an empty string.
     */
    private val adapter: LookRecordAdapter by lazy {
        LookRecordAdapter({
            presenter.onCheckItemClick(it)
        }, { itemInfo, isEditMode ->
            if (isEditMode) {
                Toast.makeText(requireActivity(), "编辑状态下不可点击", Toast.LENGTH_SHORT).show()
            } else {
                val info = itemInfo.info
                VideoActivity.open(
                    requireActivity(),
                    info.tutorialId ?: "",
                    info.subjectId ?: "",
                    info
                )
            }
        })
    }
    private val presenter: LookRecordPresenter by lazy { LookRecordPresenter() }

    override fun getLayoutId(): Int = R.layout.fragment_look_record

    override fun initView(view: View) {
        // The view is attached and the adapter installed before loading, because
        // videoRecordLoadSuccess fills that adapter.
        presenter.attachView(this)
        initRecyclerView()
        presenter.loadVideoRecordListInfo()
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_edit_done).setOnClickListener { view ->
            val isEditTag = (view.tag?.toString() ?: "0") == "0"
            if (isEditTag) {
                buildEditUi()
            } else {
                buildNormalUi()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_check).setOnClickListener { view ->
            val isSelectAllTag = (view.tag?.toString() ?: "0") == "0"
            if (isSelectAllTag) {
                buildSelectAllUi()
                buildDeleteUi()
                adapter.rebuildData(true)
            } else {
                buildUnSelectAllUi()
                buildUnDeleteUi()
                adapter.rebuildData(false)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_video_delete).setOnClickListener {
            // Sends every row, checked or not.
            presenter.onDeleteItemClick(adapter.data)
        }
    }

    private fun initRecyclerView() {
        // Pull-to-refresh and load-more are both off; reloads come from initView and
        // startRefreshLookRecord.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun showEmptyUi() {
        requireView().findViewById<RelativeLayout>(R.id.rl_top_header).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_bottom_container).visibility = View.GONE
    }

    override fun showTopHeaderUi() {
        requireView().findViewById<RelativeLayout>(R.id.rl_top_header).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_bottom_container).visibility = View.GONE
    }

    override fun videoRecordLoadSuccess(list: List<LookRecordItemWrapper>) {
        // The result can arrive after the view is destroyed, and the requireView calls below would
        // then throw.
        if (view == null) return
        val emptyView = LayoutInflater.from(requireActivity()).inflate(R.layout.no_data_layout, null)
        emptyView.findViewById<TextView>(R.id.tv_empty_tips).text = "暂无观看记录"
        adapter.setEmptyView(emptyView)
        // The adapter takes this list as its data, so later check toggles change these same
        // wrapper objects.
        adapter.setNewInstance(list as MutableList<LookRecordItemWrapper>)
        // An empty result hides both the header and the bottom bar, leaving the adapter's empty
        // view. Otherwise only the header shows, and the bottom bar stays hidden until edit mode.
        if (list.isEmpty()) {
            showEmptyUi()
        } else {
            showTopHeaderUi()
        }
    }

    private fun buildEditUi() {
        // Tag "1" makes the next tap on this button leave edit mode; the adapter needs an explicit
        // redraw to show or hide the overlays.
        requireView().findViewById<TextView>(R.id.tv_edit_done).tag = "1"
        requireView().findViewById<TextView>(R.id.tv_edit_done).text = "完成"
        requireView().findViewById<LinearLayout>(R.id.ll_bottom_container).visibility = View.VISIBLE
        adapter.editEnabled = true
        adapter.notifyDataSetChanged()
    }

    private fun buildNormalUi() {
        requireView().findViewById<TextView>(R.id.tv_edit_done).tag = "0"
        requireView().findViewById<TextView>(R.id.tv_edit_done).text = "编辑"
        requireView().findViewById<LinearLayout>(R.id.ll_bottom_container).visibility = View.GONE
        adapter.editEnabled = false
        adapter.notifyDataSetChanged()
    }

    override fun buildSelectAllUi() {
        requireView().findViewById<LinearLayout>(R.id.ll_check).tag = "1"
        requireView().findViewById<ImageView>(R.id.tv_video_checked).setImageResource(R.mipmap.ic_icon_video_checked_record)
    }

    override fun buildUnSelectAllUi() {
        requireView().findViewById<LinearLayout>(R.id.ll_check).tag = "0"
        requireView().findViewById<ImageView>(R.id.tv_video_checked).setImageResource(R.mipmap.ic_icon_video_un_checked)
    }

    override fun buildDeleteUi() {
        requireView().findViewById<TextView>(R.id.tv_video_delete).setBackgroundResource(R.drawable.shape_delete_enabled)
    }

    override fun buildUnDeleteUi() {
        requireView().findViewById<TextView>(R.id.tv_video_delete).setBackgroundResource(R.drawable.shape_delete_no_enabled)
    }

    override fun showDeleteNoIteMsg() {
        Toast.makeText(requireActivity(), "请选择要删除的记录", Toast.LENGTH_SHORT).show()
    }

    override fun showDeleteDialog(list: List<LookRecordItemWrapper>) {
        DialogUtils.getinstence().showConfirmdia(
            requireActivity(),
            "删除观看记录",
            "确认要删除观看记录?",
            {
            },
            {
                // The second action deletes the list the presenter passed in; the first action is
                // empty.
                presenter.startDeleteLookRecord(list)
            }
        )
    }

    override fun resetUi() {
        // Leaves edit mode and clears the select-all tag and the delete style, but does not
        // uncheck the items themselves.
        buildNormalUi()
        buildUnSelectAllUi()
        buildUnDeleteUi()
    }

    override fun showDeleteSuccessMsg() {
        Toast.makeText(requireActivity(), "删除成功", Toast.LENGTH_SHORT).show()
    }

    override fun startRefreshLookRecord() {
        // Does nothing when the fragment is detached or hidden.
        if (isAdded && isVisible) {
            presenter.loadVideoRecordListInfo()
        }
    }

    companion object {
        fun newInstance(): LookRecordFragment {
            return LookRecordFragment()
        }
    }
}
