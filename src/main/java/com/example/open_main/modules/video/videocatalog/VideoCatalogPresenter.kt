/*
 * Fetches a tutorial's catalog through VideoDetailModel, turns each unit into a wrapper with its
 * lessons, marks which unit is expanded and which lessons are checked, then hands the list and the
 * discount state to the view. When info is given, the unit whose id matches info.pid is expanded
 * and its lesson whose id matches info.periodId is checked, with a fallback to the first unit and
 * its first lesson. A null response and a failed request both give the view an empty list and hide
 * the discount label.
 */
package com.example.open_main.modules.video.videocatalog

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.LookRecordItemInfo
import com.example.open_main.bean.VideoCatalogItemInfo
import com.example.open_main.bean.VideoLessonItemInfo
import com.example.open_main.bean.VideoLessonWrapper
import com.example.open_main.bean.VideoUnitItemInfo
import com.example.open_main.bean.VideoUnitItemWrapper
import com.example.open_main.model.VideoDetailModel

/**
 * Description: 视频目录
 */
class VideoCatalogPresenter : BaseMvpPresenter<IVideoCatalogView>() {
    private var videoDetailModel = VideoDetailModel()

    /**
     * 加载视频目录
     * [info] 为null时默认展开第一个单元并选中其第一个视频
     */
    fun loadVideoCatalogListInfo(tutorialId: String, info: LookRecordItemInfo?) {

        videoDetailModel.loadVideoCatalogListInfo(tutorialId, object : MyCallBack<VideoCatalogItemInfo?>(){
            override fun success(data: VideoCatalogItemInfo?) {

                if (data == null) {
                    mvpView?.catalogListLoadSuccess(ArrayList<VideoUnitItemWrapper>())
                    mvpView?.hideDisCountUi()
                } else {
                    // A missing page or list is treated as an empty catalog.
                    val list = data.basePage?.list ?: ArrayList<VideoUnitItemInfo>()

                    if (list.isNotEmpty()) {
                        // Every lesson starts unchecked here; only the lessons of the first
                        // expanded unit get their check state set below.
                        val wrapper = list.mapIndexed { curPosition, childList ->
                            val lessonWrapper =
                                convertToListLessonWrapper(childList.childList ?: ArrayList())
                            val wrapper = VideoUnitItemWrapper(
                                videoUnitItemInfo = childList,
                                listLesson = lessonWrapper
                            )
                            // Example: with info.pid "12" and units with ids 10 and 12, only the
                            // second unit is expanded; every unit whose id matches is expanded.
                            wrapper.isExpanded = if (info == null) {
                                curPosition == 0
                            } else {
                                info.pid == childList.id.toString()
                            }
                            return@mapIndexed wrapper
                        }

                        val findFirst = wrapper.firstOrNull { it.isExpanded == true }
                        findFirst.let {
                            when (findFirst == null) {
                                // No unit matched info.pid, so the first unit is expanded and its
                                // first lesson checked even when info was given; wrapper is
                                // non-empty here because list was checked above.
                                true -> {
                                    wrapper.get(0).let {
                                        it.isExpanded = true
                                        (it.listLesson ?: ArrayList<VideoLessonWrapper>()).mapIndexed { curPostion2, it2 ->
                                            it2.isChecked = curPostion2 == 0
                                        }
                                    }
                                }
                                else -> {
                                   findFirst?.let {
                                       (it.listLesson ?: ArrayList<VideoLessonWrapper>()).mapIndexed { curPostion2, it2 ->
                                           it2.isChecked = if (info == null) {
                                               curPostion2 == 0
                                           } else {
                                               info.periodId == it2.lesson.id
                                           }
                                       }

                                   }
                                }
                            }
                        }
                        mvpView?.catalogListLoadSuccess(wrapper)
                    } else {
                        mvpView?.catalogListLoadSuccess(ArrayList<VideoUnitItemWrapper>())
                    }

                    //处理优惠券；
                    data.discountInfo?.let {
                        // The label is made visible before its text is set from discountInfo.
                        mvpView?.showDiscountUi()
                        mvpView?.buildDisCountUi(it)
                    } ?: run {
                        mvpView?.hideDisCountUi()
                    }

                }
            }

            override fun fail(e: ApiException) {
                mvpView?.catalogListLoadSuccess(ArrayList<VideoUnitItemWrapper>())
                mvpView?.hideDisCountUi()
            }

        })

    }


    /**
     * Wraps each lesson with false as the second argument; a null list gives an empty list.
     */
    private fun convertToListLessonWrapper(list: List<VideoLessonItemInfo>?): List<VideoLessonWrapper> {
        val list2 = ArrayList<VideoLessonWrapper>()
        list?.let {
            it.map { VideoLessonWrapper(it, false) }.let {
                list2.addAll(it)
            }
        }
        return list2
    }

}
