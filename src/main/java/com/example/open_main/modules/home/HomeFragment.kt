/*
 * The home screen: one RecyclerView stacks a banner, feature tabs, a ranking, a teacher header, a
 * video list and an empty-state section, and HomePresenter feeds them data through the IHomeView
 * callbacks. initView attaches the presenter first, builds the list, then asks for home data,
 * videos and notifications. Each show* callback refreshes its section's adapter. onResume reloads
 * the unread count and user info, which sets currentGradeId; the grade popup compares picks
 * against that value. EventBus is registered in onCreate and unregistered in onDestroy, and a
 * refresh event reloads the video list.
 */
package com.example.open_main.modules.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.bumptech.glide.Glide
import com.example.common.bean.HomeItemInfo
import com.example.common.bean.Index
import com.example.common.core.BaseFragment
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.activity.MessageHomePageActivity
import com.example.open_main.bean.BannerBean
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.NotReadTagBean
import com.example.open_main.bean.NotifyInfo
import com.example.open_main.bean.PopItemInfo
import com.example.open_main.bean.VideoItemInfo
import com.example.open_main.helper.SharePreferencesHelper
import com.example.open_main.modules.notify.NotifyDialogFragment
import com.example.open_main.modules.search_book.SearchBookActivity
import com.example.open_main.pop.PopWindowHelper
import com.google.android.material.imageview.ShapeableImageView
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment(), View.OnClickListener, IHomeView {

    val presenter by lazy { HomePresenter() }

    /**
     * Each adapter is lazy and calls requireActivity, so the first access must come after the
     * fragment is attached. initRecyclerView creates all of them when it adds them to the
     * DelegateAdapter.
     */
    private val bannerAdapter: HomeBannerAdapter by lazy {
        HomeBannerAdapter(requireActivity())
    }
    private val featureAdapter: HomeFeatureAdapter by lazy {
        HomeFeatureAdapter(requireActivity(), ArrayList())
    }
    private val rankAdapter: HomeRankAdapter by lazy {
        HomeRankAdapter(requireActivity())
    }
    private val teacherHeaderAdapter: HomeTeacherHeaderAdapter by lazy {
        // Tapping the header's change action asks the presenter for another recommended video. The
        // result comes back through showTeacherHeaderInfo or showVideoListInfo.
        HomeTeacherHeaderAdapter(requireActivity()) {
            presenter.changeRecommendVideo()
        }
    }
    private val videoAdapter: HomeVideoAdapter by lazy {
        HomeVideoAdapter(requireActivity())
    }
    private val emptyAdapter by lazy {
        HomeEmptyVideoAdapter(requireActivity(), 0)
    }

    override fun getLayoutId(): Int = R.layout.fragment_new_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before the view exists, so an event can arrive while there is no
        // view. That is why showVideoListInfo checks view for null.
        EventBus.getDefault().register(this)
    }

    override fun initView(view: View) {
        initStatusBar()
        // The presenter must have its view before any request below, so every callback has a
        // target.
        presenter.attachView(this)
        initRecyclerView(requireView().findViewById(R.id.recycler_view))
        presenter.getHomeInfo()
        loadHomeVideoListInfo()
        presenter.getNotifyInfo()
    }

    override fun initListener() {
        requireView().findViewById<FrameLayout>(R.id.frame_notify).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.frame_search).setOnClickListener(this)
        requireView().findViewById<ShapeableImageView>(R.id.iv_home_avatar).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_switch_grade).setOnClickListener(this)
        // Pull-to-refresh reloads only the video list. The spinner is stopped in showVideoListInfo
        // when the list arrives.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            loadHomeVideoListInfo()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.frame_notify -> openNotifyActivity()
            R.id.frame_search -> openSearchActivity()
            R.id.iv_home_avatar -> openPersonalInfoActivity()
            // Until userInfoLoadSuccess runs, this passes an empty string.
            R.id.ll_switch_grade -> presenter.loadGradeListInfo(currentGradeId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Both values can change on other screens, so they are fetched again on every resume, not
        // only once in initView.
        presenter.getNotReadTag()
        presenter.loadUserInfo()
    }

    /**
     * Holds the user's grade id as a string. It is set from user info and after a successful grade
     * change, and it is empty when user info is null.
     */
    private var currentGradeId = ""
    override fun showNotReadTag(data: NotReadTagBean.Data) {
        val unReadMsgNum = data.msgNoReadCount
        requireView().findViewById<TextView>(R.id.tv_msg_number).visibility =
            if (unReadMsgNum > 0) View.VISIBLE else View.GONE
        // The badge text is capped. For example, 150 or 100 show "99+" and 99 shows "99". A count
        // of 0 hides the badge (see above).
        val msgNumStr = if (unReadMsgNum >= 100) "99+" else "$unReadMsgNum"
        requireView().findViewById<TextView>(R.id.tv_msg_number).text = msgNumStr
    }

    override fun showBannerListInfo(list: List<BannerBean.Data>) {
        val bannerList = arrayListOf<BannerBean.Data>()
        // An empty list is replaced by one placeholder banner that uses a local mipmap image, so
        // the banner section always has an item.
        if (list.isEmpty()) {
            bannerList.add(
                BannerBean.Data(
                    "", "", 0, "", "", "", 0, 0,
                    R.mipmap.ic_icon_home_banner, 1
                )
            )
        } else {
            bannerList.addAll(list)
        }
        bannerAdapter.refresh(bannerList)
    }

    override fun showTabListInfo(list: List<Index>) {
        // With no tabs from the server, the default tab list stored in preferences is shown.
        featureAdapter.refresh(if (list.isEmpty()) SharePreferencesHelper.getDefaultTabListInfo() else list)
    }

    override fun showRankListInfo(list: List<Index>) {
        rankAdapter.refresh(list)
    }

    override fun showTeacherHeaderInfo(info: HomeItemInfo?, showChangeVideo: Boolean) {
        teacherHeaderAdapter.refresh(info, showChangeVideo)
    }

    override fun showVideoListInfo(list: List<VideoItemInfo>) {
        // This callback can arrive after the view is destroyed, for example from the presenter or
        // an EventBus refresh. requireView would throw in that case, so the method returns early.
        if (view == null) return
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        videoAdapter.refresh(list)
    }

    override fun showEmptyListInfo(list: List<String>) {
        emptyAdapter.refresh(list)
    }

    private fun initStatusBar() {
        //初始化沉浸式
        ImmersionBar.with(this).apply {
            statusBarView(requireView().findViewById<View>(R.id.top_view))
            statusBarDarkFont(true)
            init()
            init()
        }
    }


    private fun initRecyclerView(recyclerView: RecyclerView) {
        val virtualLayoutManager = VirtualLayoutManager(requireContext())
        recyclerView.layoutManager = virtualLayoutManager

        // The order of addAdapter calls sets the order of the sections from top to bottom.
        val delegateAdapter = DelegateAdapter(virtualLayoutManager)
        delegateAdapter.addAdapter(bannerAdapter)
        delegateAdapter.addAdapter(featureAdapter)
        delegateAdapter.addAdapter(rankAdapter)
        delegateAdapter.addAdapter(teacherHeaderAdapter)
        delegateAdapter.addAdapter(videoAdapter)
        delegateAdapter.addAdapter(emptyAdapter)

        val recyclerViewPool = RecyclerView.RecycledViewPool()
        recyclerViewPool.setMaxRecycledViews(1, 1)
        recyclerViewPool.setMaxRecycledViews(2, 10)
        recyclerViewPool.setMaxRecycledViews(3, 1)
        recyclerViewPool.setMaxRecycledViews(4, 1)
        recyclerViewPool.setMaxRecycledViews(5, 10)
        // The custom pool limits how many recycled holders are kept for each view type. Sections
        // with many rows keep more.
        recyclerView.setRecycledViewPool(recyclerViewPool)
        recyclerView.adapter = delegateAdapter
    }

    private fun openNotifyActivity() {
        val intent = Intent()
        intent.putExtra("id", "通知")
        // If the fragment is detached, context is null and nothing is started.
        context?.run {
            intent.setClass(this, MessageHomePageActivity::class.java)
            startActivity(intent)
        }
    }

    private fun openSearchActivity() {
        SearchBookActivity.open(requireActivity())
    }

    private fun openPersonalInfoActivity() {
        val bundle = Bundle().apply {
            putString("title", "个人信息")
        }
        // Navigation goes through the route path, and the bundle supplies the target screen's
        // title.
        intentByRouter("/login/UserInfoActivity", bundle)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // The presenter's interval is stopped here so it does not outlive the fragment.
        presenter.stopInterval()
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, because the reload ends in UI updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttentionEvent(event: Event.RefreshHomeRecommendVideo) {
        loadHomeVideoListInfo()
    }

    private fun loadHomeVideoListInfo() {
        presenter.getHomeVideoListInfo()
    }

    override fun showNotifyDialogFragment(info: NotifyInfo) {
        NotifyDialogFragment.newInstance(info).show(childFragmentManager, "notify_dialog")
    }

    override fun userInfoLoadSuccess(info: BaseUserInfoBean.Data?) {
        // A null info or avatar loads an empty string. That load fails and shows the default
        // avatar from error().
        Glide.with(this)
            .load(info?.avatar ?: "")
            .error(R.mipmap.user_ico_default)
            .into(requireView().findViewById<ShapeableImageView>(R.id.iv_home_avatar))

        // For example, gradeId 3 becomes "3". A null info leaves the field empty, and the next
        // popup pick is treated as a change.
        currentGradeId = info?.run {
            gradeId.toString()
        } ?: ""

        requireView().findViewById<TextView>(R.id.tv_home_grade).text = info?.gradeName ?: ""
    }

    override fun showNoGradeListInfoMsg() {
        Toast.makeText(requireActivity(), "暂无年级", Toast.LENGTH_SHORT).show()
    }

    override fun gradeListLoadSuccess(list: MutableList<PopItemInfo>) {
        PopWindowHelper.showPopGrade(
            requireActivity(),
            requireView().findViewById<ConstraintLayout>(R.id.cons_header),
            list
        ) {
            // Picking the grade the user already has sends no update request.
            if (currentGradeId != it.id) {
                presenter.updateUserGrade(it)
            }
        }
    }

    /**
     * Updates the label and currentGradeId, saves the new id and name in the common preferences
     * helper (not the module's own helper imported above), then reloads the videos for the new
     * grade.
     */
    override fun gradeUpdateSuccess(info: PopItemInfo) {
        Toast.makeText(requireActivity(), "更改成功", Toast.LENGTH_SHORT).show()
        currentGradeId = info.id
        requireView().findViewById<TextView>(R.id.tv_home_grade).text = info.name

        com.example.common.helper.SharePreferencesHelper.saveGradeId(info.id)
        com.example.common.helper.SharePreferencesHelper.saveGradeName(info.name)
        loadHomeVideoListInfo()
    }

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }
}
