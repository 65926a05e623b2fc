/*
 * Loads the followed list and toggles follow state through VideoDetailModel, then reports to the
 * attached IMyAttentionView. A failed load reports an empty list through the same success
 * callback. A successful follow toggle updates the item's status in place, posts a home-recommend
 * refresh event and redraws that position.
 */
package com.example.open_main.modules.micro_lesson.my_attention

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.common.util.Event
import com.example.open_main.bean.AttentionInfo
import com.example.open_main.bean.MyAttentionItemInfo
import com.example.open_main.model.VideoDetailModel

import org.greenrobot.eventbus.EventBus

class MyAttentionPresenter : BaseMvpPresenter<IMyAttentionView>() {

    private val model = VideoDetailModel()

    fun loadMyAttentionListInfo(page: Int) {
        model.getMyAttentionListInfo(page, object : MyCallBack<ResponseList<MyAttentionItemInfo>>() {
            override fun success(data: ResponseList<MyAttentionItemInfo>?) {
                mvpView?.myAttentionLoadSuccess(data?.list ?: ArrayList())
            }

            override fun fail(e: ApiException) {
                mvpView?.myAttentionLoadSuccess(ArrayList())
            }
        })
    }

    fun attentionUser(position: Int, item: MyAttentionItemInfo) {
        model.attentionUser(item.followerId ?: "", object : MyCallBack<AttentionInfo>() {
            override fun success(data: AttentionInfo?) {
                //通知首页推荐视频刷新
                EventBus.getDefault().post(Event.RefreshHomeRecommendVideo())
                // A missing status becomes 0. It is stored before refreshItem, so the view reads
                // the updated item.
                item.status = data?.status ?: 0
                mvpView?.refreshItem(position, item.isFollower)
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun startRefreshItem(list: List<MyAttentionItemInfo>, id: String, status: Int) {
        // Only the first item whose followerId equals id changes. If none matches, info is null,
        // indexOf gives -1, and no refresh happens.
        val info = list.filter { it.followerId == id }.firstOrNull()
        info?.status = status
        val index = list.indexOf(info)
        if (index >= 0)
            mvpView?.refreshItem(index, info?.isFollower ?: false)
    }
}
