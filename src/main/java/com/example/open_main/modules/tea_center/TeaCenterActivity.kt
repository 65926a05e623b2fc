/*
 * Shows one teacher's profile and a paged list of their videos, filtered by grade, teaching
 * material and popularity. After the view is attached, initView asks the presenter for the profile
 * and the first page, and the presenter answers through the ITeaCenterView callbacks below. Each
 * filter header opens a bottom wheel dialog. Confirming a choice stores the item's id, or null for
 * the leading "all" entry, and reloads from page 1. The page counter, the three filter ids and
 * userId together are the query sent by loadVideoListInfo.
 */
package com.example.open_main.modules.tea_center

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.bean.GradeListBean
import com.example.open_main.bean.RecommendItemInfo
import com.example.open_main.bean.VideoAuthInfo
import com.example.open_main.ktx.startRotation
import com.example.open_main.modules.recommend_video.RecommendVideoAdapter
import com.example.open_main.modules.tea_search.TeaSearchActivity
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter

import kotlinx.android.synthetic.main.activity_tea_center.*

import org.greenrobot.eventbus.EventBus

/**
 *  教师个人中心界面
 */
class TeaCenterActivity : BaseActivity(), ITeaCenterView {

    /**
     * Teacher whose profile and videos are shown. It is read once from the launching intent and is
     * "" when the extra is absent.
     */
    private var userId = ""
    private val presenter by lazy { TeaCenterPresenter() }
    private val adapter by lazy { RecommendVideoAdapter() }

    /**
     * Null means no filter on that field; a value is the chosen item's id as text.
     */
    private var hotId: String? = null
    private var gradeId: String? = null
    private var materialId: String? = null

    /**
     * One-based page of the video list. It is reset to 1 by refresh and raised by load-more.
     */
    private var page = 1

    override fun getLayoutId(): Int = R.layout.activity_tea_center

    /**
     * attachView must run before any presenter call, and userId must be read before the profile
     * and video requests that use it.
     */
    override fun initView() {
        setDefaultStatusBar(R.color.color_222B3F, false)
        presenter.attachView(this)
        // The key "userId" must match the one written by open in the companion object.
        userId = intent?.extras?.getString("userId", "") ?: ""
        initGrade()
        initRecyclerView()
        presenter.getAuthInfoByAuthId(userId)
        refresh()
    }

    override fun initListener() {
        frame_back.setOnClickListener {
            finish()
        }
        cons_grade.setOnClickListener {
            presenter.getGradeList()
        }
        cons_material.setOnClickListener {
            presenter.getTeachEditionList()
        }
        cons_hot.setOnClickListener {
            presenter.getHotList()
        }
        tv_tea_attention.setOnClickListener {
            presenter.attentionUser(userId)
        }
        frame_search.setOnClickListener {
            TeaSearchActivity.open(this, userId)
        }
        refresh_layout.setOnRefreshListener {
            page = 1
            refresh()
        }
        // The page is raised before the request. videoListLoadSuccess lowers it again if that page
        // turns out empty.
        refresh_layout.setOnLoadMoreListener {
            page += 1
            loadVideoListInfo()
        }
    }

    override fun destoryData() {

    }

    /**
     * The grade filter starts with no id, so the first load covers all grades.
     */
    private fun initGrade() {
        tv_grade_str.text = "全部年级"
        gradeId = null
    }

    private fun initRecyclerView() {
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
    }

    private fun initAttentionUi() {
        tv_tea_attention.text = "已关注"
        tv_tea_attention.setBackgroundResource(R.drawable.bg_tea_no_attention_center)
        tv_tea_attention.setTextColor(ContextCompat.getColor(this, R.color.color_222B3F))
    }

    private fun initNoAttentionUi() {
        tv_tea_attention.text = "关注"
        tv_tea_attention.setBackgroundResource(R.drawable.bg_tea_no_attention_center_already)
        tv_tea_attention.setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    /**
     * A null info still fills the views: the name is empty, the slogan falls back to the default
     * text, and the button shows the not-followed state.
     */
    override fun authInfoLoadSuccess(info: VideoAuthInfo?) {
        Glide.with(this)
            .load(info?.avatar)
            .error(R.mipmap.user_ico_default)
            .into(iv_tea_avatar)
        tv_tea_name.text = info?.nickName ?: ""
        tv_tea_desc.text = info?.slogan ?: "暂无签名"
        if (info?.isFollow() == true) {
            initAttentionUi()
        } else {
            initNoAttentionUi()
        }
    }


    /**
     * Posts AttentionUser with 1 after following and 0 after cancelling on the default EventBus,
     * so any subscriber can update for this userId.
     */
    override fun attentionSuccess() {
        initAttentionUi()
        Toast.makeText(this, "关注成功", Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(Event.AttentionUser(userId, 1))
    }

    override fun cancelAttentionSuccess() {
        initNoAttentionUi()
        Toast.makeText(this, "取消关注成功", Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(Event.AttentionUser(userId, 0))
    }

    /**
     * Both finish calls run on every reply, so whichever of refresh or load-more started the
     * request stops its indicator.
     */
    override fun videoListLoadSuccess(list: List<RecommendItemInfo>) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()

        adapter.setEmptyView(R.layout.no_data_layout)
        // Page 1 replaces the whole list, and any later page is appended.
        if (page == 1) {
            adapter.setNewInstance(list.toMutableList())
        }else {
            adapter.addData(list)
            // An empty later page rolls the counter back. For example, if page 3 returns nothing,
            // page becomes 2 and the next load-more asks for page 3 again.
            if (list.isEmpty()) page--
        }

    }

    override fun showGradeList(list: List<GradeListBean.Data>) {
        showBottomSheetDialog(list, "选择年级", "全部", tv_grade_str.text.toString(), {
            iv_grade_arrow.startRotation(180f, 0f)
        }, { position ->
            if (position == 0) {
                tv_grade_str.text = "全部年级"
                gradeId = null
            } else {
                // Wheel position 0 is the "all" label, so item k sits at position k+1. For list
                // [A, B] the wheel is [全部, A, B], and position 2 picks B. The range check ignores
                // any position outside the list.
                val index = position - 1
                if (index in 0 until list.size) {
                    gradeId = list[index].id.toString()
                    tv_grade_str.text = list[index].name ?: ""
                }
            }
            // Any confirmed choice, including the same one again, reloads from page 1.
            refresh()
        }, {
            iv_grade_arrow.startRotation()
        })

    }

    override fun showMaterialList(list: List<GradeListBean.Data>) {
        showBottomSheetDialog(list, "选择教材", "全部", tv_material_str.text.toString(), {
            iv_material_arrow.startRotation(180f, 0f)
        }, { position ->
            if (position == 0) {
                tv_material_str.text = "全部教材"
                materialId = null
            } else {
                val index = position - 1
                if (index in 0 until list.size) {
                    materialId = list[index].id.toString()
                    tv_material_str.text = list[index].name ?: ""
                }
            }
            refresh()
        }, {
            iv_material_arrow.startRotation()
        })
    }

    override fun showHotList(list: List<GradeListBean.Data>) {
        showBottomSheetDialog(list, "选择热度", "不限", tv_hot_str.text.toString(), {
            iv_hot_arrow.startRotation(180f, 0f)
        }, { position ->
            if (position == 0) {
                tv_hot_str.text = "不限"
                hotId = null
            } else {
                val index = position - 1
                if (index in 0 until list.size) {
                    hotId = list[index].id.toString()
                    tv_hot_str.text = list[index].name ?: ""
                }
            }
            refresh()
        }, {
            iv_hot_arrow.startRotation()
        })
    }


    /**
     * Builds the bottom wheel dialog. onShow runs just before it appears, onDismiss runs on every
     * dismissal (OK, cancel or outside), and onOkItemClick gets the wheel position only on OK.
     */
    private fun showBottomSheetDialog(
        list: List<GradeListBean.Data>,
        titleStr: String,
        label: String,
        currentLabel: String,
        onDismiss: () -> Unit,
        onOkItemClick: (Int) -> Unit,
        onShow: () -> Unit
    ) {
        val dialog = DialogUtils.getinstence().initDialog(this, R.layout.dia_select_school, Gravity.BOTTOM)
        val choos_type_str = dialog.findViewById<TextView>(R.id.choos_titile)
        choos_type_str.text = titleStr
        val mViewProvince = dialog.findViewById<WheelView>(R.id.id_province)
        dialog.findViewById<TextView>(R.id.cancel_btn).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.okbtn).setOnClickListener {
            dialog.dismiss()
            // The dialog is dismissed, which fires onDismiss, before the chosen position is passed
            // on.
            onOkItemClick.invoke(mViewProvince.currentItem)
        }
        dialog.setOnDismissListener {
            onDismiss.invoke()
        }


        mViewProvince.setShadowColor(Color.parseColor("#B3FFFFFF"), Color.parseColor("#B3FFFFFF"), Color.parseColor("#B3FFFFFF"))

        // first entry is the "all" label, followed by the item names
        val nameList = mutableListOf<String?>()
        list.forEach {
            nameList.add(it.name)
        }
        // The label is put at index 0 after the names, which gives the position offset used by the
        // callers.
        nameList.add(0, label)
        val arrayOfNulls = nameList.toTypedArray()
        val mAllGradeAdapter = ArrayWheelAdapter(this, arrayOfNulls)
        mViewProvince.viewAdapter = mAllGradeAdapter
        // The wheel starts on the entry matching the header text. "全部年级" is not in [全部, …], so
        // indexOf gives -1 and the wheel starts at 0. For duplicate names, the first match wins.
        val index = nameList.indexOf(currentLabel)
        mViewProvince.currentItem = if (index >= 0) index else 0
        onShow.invoke()
        dialog.show()
    }

    /**
     * Resets paging so the reply lands in the replace branch of videoListLoadSuccess.
     */
    private fun refresh() {
        page = 1
        loadVideoListInfo()
    }
    private fun loadVideoListInfo() {
        presenter.loadVideoListInfo(userId, gradeId, materialId, hotId, page)
    }

    companion object {
        /**
         * Starts this screen for the given teacher, passing userId in the extras under the key
         * initView reads.
         */
        fun open(mContext: Context, userId: String) {
            val intent = Intent(mContext, TeaCenterActivity::class.java)
            val bundle = Bundle()
            bundle.putString("userId", userId)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

}
