/*
 * Acts as the home screen's presenter: it asks HomePageModel for data through MyCallBack callbacks
 * and hands the results to the attached view. The view comes from getMvpView() and may be null, so
 * every push to it is guarded. Recommended videos are cached in listRecommendVideo by
 * loadHomeVideoListInfo. changeRecommendVideo later reuses that cache to pick a new set of at most
 * eight, so it depends on a prior successful load. Rx subscriptions are collected in
 * compositeDisposable and released by stopInterval.
 */
package com.example.open_main.modules.home

import com.example.common.bean.HomeInfo
import com.example.common.bean.HomeItemInfo
import com.example.common.bean.Index
import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.BannerBean
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.NotReadTagBean
import com.example.open_main.bean.NotifyInfo
import com.example.open_main.bean.PopItemInfo
import com.example.open_main.bean.VideoItemInfo
import com.example.open_main.model.GradeInfo
import com.example.open_main.model.HomePageModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class HomePresenter : BaseMvpPresenter<IHomeView>() {

    companion object {
        /**
         * Most videos shown at once; a fetched list longer than this also makes the "more videos"
         * header show its extra flag.
         */
        private const val VIDEO_NUM = 8
    }

    /**
     * Created on first use, either by stopInterval or by StartIntervalObserver.onSubscribe.
     * clear() disposes the held subscriptions but leaves the container usable for new ones.
     */
    private val compositeDisposable by lazy {
        CompositeDisposable()
    }

    private val homePageModel = HomePageModel()
    /**
     * Holds a copy of the last successful video fetch; it is replaced whole on each success and
     * left as it was on failure.
     */
    private val listRecommendVideo = ArrayList<VideoItemInfo>()

    fun getNotReadTag() {
        homePageModel.getNotReadCount(object : MyCallBack<NotReadTagBean>() {
            override fun success(data: NotReadTagBean?) {
                // Only a body with code 200 reaches the view; other codes and failures leave the
                // tag display unchanged.
                if (data != null && data.code == 200) {
                    getMvpView()?.showNotReadTag(data.data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun getHomeInfo() {
        homePageModel.getHomeInfo(object : MyCallBack<HomeInfo>() {
            override fun success(data: HomeInfo?) {
                // Each section falls back to an empty list when the response or its sub-object is
                // null, so the view always receives all three calls.
                getMvpView()?.let {
                    it.showBannerListInfo(
                        convertToBannerListInfo(
                            data?.banner?.indexList ?: mutableListOf()
                        )
                    )
                }
                getMvpView()?.let {
                    it.showTabListInfo(data?.ico?.indexList ?: mutableListOf())
                }
                getMvpView()?.let {
                    it.showRankListInfo(data?.background?.indexList ?: mutableListOf())
                }
            }

            override fun fail(e: ApiException) {
                // On failure all three sections are cleared rather than left with stale data.
                getMvpView()?.showBannerListInfo(mutableListOf())
                getMvpView()?.showTabListInfo(mutableListOf())
                getMvpView()?.showRankListInfo(mutableListOf())
            }
        })
    }

    fun getHomeVideoListInfo() {
        loadHomeVideoListInfo()
    }

    private fun loadHomeVideoListInfo() {
        homePageModel.getHomeVideoListInfo(object : MyCallBack<ResponseList<VideoItemInfo>>() {
            override fun success(data: ResponseList<VideoItemInfo>?) {
                val list = data?.list ?: mutableListOf()

                listRecommendVideo.clear()
                listRecommendVideo.addAll(list)

                // Here list is never null, so this only tests for an empty result.
                if (list.isNullOrEmpty()) {
                    getMvpView()?.showTeacherHeaderInfo(null, false)
                    getMvpView()?.showVideoListInfo(mutableListOf())
                } else {
                    // The flag is true only past eight items. For example, 12 videos give a header
                    // with true, and the first 8 are shown in server order.
                    getMvpView()?.showTeacherHeaderInfo(buildHomeItemInfo(), list.size > VIDEO_NUM)
                    if (list.size <= VIDEO_NUM) {
                        getMvpView()?.showVideoListInfo(list)
                    } else {
                        val list1 = list.subList(0, VIDEO_NUM)
                        getMvpView()?.showVideoListInfo(list1)
                    }
                }
            }

            override fun fail(e: ApiException) {
                getMvpView()?.showTeacherHeaderInfo(null, false)
                getMvpView()?.showVideoListInfo(mutableListOf())
            }
        })
    }


    /**
     * 图片地址转换成对象,id, url
     */
    private fun convertToBannerListInfo(listIndex: List<Index>): List<BannerBean.Data> {
        val list = mutableListOf<BannerBean.Data>()
        listIndex.forEach {
            // Nulls in the index become empty strings; the first and sixth fields are always ""
            // and the seventh is always 0.
            list.add(BannerBean.Data("",it.jumpUrl.orEmpty(),it.id,it.imageUrl.orEmpty(),it.title.orEmpty(),"",0,it.jumpType))
        }
        return list
    }

    /**
     * 构建更多课堂的cell，当有大于8条数据的时候显示
     */
    private fun buildHomeItemInfo(): HomeItemInfo {
        // Fixed placeholder cell whose startTime and stateName fields carry display labels instead
        // of real time or state values.
        return HomeItemInfo(
            cid = 0,
            courseName = "",
            subjectId = 1,
            subjectType = 1,
            type = 1,
            position = 1,
            startTime = "更多视频",
            finishTime = "",
            userName = "",
            gradeId = 1,
            userId = 1,
            state = 1,
            stateName = "双师课堂",
            convertString = null,
        )
    }

    /**
     * 随机打乱后取前num条
     */
    private fun startShuffled(list: List<VideoItemInfo>, num: Int): List<VideoItemInfo> {
        // take returns every item when the list is shorter than num, so the result can hold fewer
        // than num entries.
        return list.shuffled().take(num)
    }

    /**
     * 停止定时器
     */
    fun stopInterval() {
        compositeDisposable.clear()
    }

    /**
     * 切换更多课堂视频数据
     */
    fun changeRecommendVideo() {
        // Before the first successful video load the cache is empty, so the view simply receives
        // an empty list.
        startBuildRecommendVideoData(listRecommendVideo)
    }

    /**
     * 处理排序推荐数据：（已关注老师的在前面，未关注的在后面）
     */
    private fun startBuildRecommendVideoData(list: List<VideoItemInfo>) {
        // Worked case: 20 cached videos with 3 followed give those 3 in original order, then 5
        // random unfollowed ones, for 8 in total. With 10 followed, 8 are picked at random from
        // the followed ones only.
        if (list.size <= VIDEO_NUM) {
            getMvpView()?.showVideoListInfo(list)
        } else {
            //已关注推荐视频数
            val listAttentions =
                list.filter { it.isTopRecommendFollowed() }
            if (listAttentions.size >= VIDEO_NUM) {
                val list1 = startShuffled(listAttentions, VIDEO_NUM)
                getMvpView()?.showVideoListInfo(list1)
            } else {
                //随机排序未关注的，取对应的数量
                val listTemp = ArrayList<VideoItemInfo>()

                val list1 = list.filter {
                    !it.isTopRecommendFollowed()
                }

                // This is always between 1 and 8 because this branch needs fewer than eight
                // followed videos. Fewer come back if there are not enough unfollowed ones.
                val listMixed = startShuffled(list1, VIDEO_NUM - listAttentions.size)

                listTemp.addAll(listAttentions)
                listTemp.addAll(listMixed)
                getMvpView()?.showVideoListInfo(listTemp)
            }
        }
    }


    fun getNotifyInfo() {
        homePageModel.getNotifyInfo(object : MyCallBack<NotifyInfo>() {
            override fun success(data: NotifyInfo?) {
                // A null body shows no dialog, and failures are ignored too.
                if (data == null) {
                    return
                }
                getMvpView()?.showNotifyDialogFragment(data)
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun loadUserInfo() {
        homePageModel.getuserinfo(object : MyCallBack<BaseUserInfoBean>() {
            override fun success(data: BaseUserInfoBean?) {
                if (data != null && data.code == 200) {
                    getMvpView()?.userInfoLoadSuccess(data.data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun loadGradeListInfo(currentGradeId: String) {
        homePageModel.getGradeListInfo(object : MyCallBack<List<GradeInfo>>() {
            override fun success(data: List<GradeInfo>?) {
                // A null or empty grade list gives a "no grades" message instead of an empty
                // popup.
                if (data.isNullOrEmpty()) {
                    getMvpView()?.showNoGradeListInfoMsg()
                } else {
                    val list = mutableListOf<PopItemInfo>()
                    data.forEach {
                        list.add(
                            PopItemInfo(
                                it.gradeId.toString(),
                                it.gradeName.orEmpty(),
                                currentGradeId == it.gradeId.toString()
                            )
                        )
                    }
                    getMvpView()?.gradeListLoadSuccess(list)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun updateUserGrade(info: PopItemInfo) {
        homePageModel.updateUserGrade(info.id, object : MyCallBack<String>() {
            override fun success(data: String?) {
                // The response text is not used; the view gets back the same item that was sent.
                getMvpView()?.gradeUpdateSuccess(info)
            }

            override fun fail(e: ApiException) {
            }
        })
    }


    /**
     * On each tick it reshuffles its own fixed list and shows up to eight items. Its subscription
     * is put in compositeDisposable so that stopInterval can end it. Errors and completion are
     * ignored.
     */
    private inner class StartIntervalObserver(private val list: List<VideoItemInfo>) :
        io.reactivex.Observer<Long> {
        override fun onSubscribe(d: Disposable) {
            compositeDisposable.add(d)
        }

        override fun onNext(t: Long) {
            val list1 = startShuffled(list, VIDEO_NUM)
            getMvpView()?.showVideoListInfo(list1)
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }

    }


}
