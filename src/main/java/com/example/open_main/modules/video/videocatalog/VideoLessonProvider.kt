/*
 * Draws a lesson row in a node-tree list and handles taps on it. convert only reads state from a
 * VideoLessonWrapper: its isChecked flag sets the icon and name colour, and isPreLook() and the
 * isPaid code choose the status label. onClick changes that state. It walks the adapter's whole
 * data set and moves the selection to the tapped lesson's id, in nested unit lists and in
 * top-level rows alike. It then passes the lesson to the constructor callback and redraws
 * everything. The checked flags live in the wrapper objects the adapter holds, so convert shows
 * whatever onClick last wrote.
 */
package com.example.open_main.modules.video.videocatalog

import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.VideoLessonItemInfo
import com.example.open_main.bean.VideoLessonWrapper
import com.example.open_main.bean.VideoUnitItemWrapper
import kotlinx.android.synthetic.main.item_video_lesson.view.*

class VideoLessonProvider(private val onLessonItemClick: (lessonItemInfo: VideoLessonItemInfo) -> Unit) : BaseNodeProvider() {
    // The node adapter uses view type 2 to send lesson nodes to this provider, so it has to differ
    // from the types of the other providers on the same adapter.
    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = R.layout.item_video_lesson

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Nodes that are not VideoLessonWrapper are not bound at all, so a recycled row of another
        // kind would keep its old text.
        when (item) {
            is VideoLessonWrapper -> {
                helper.itemView.run {
                    tv_lesson_name.text = item.lesson.periodName ?: ""
                    // Both branches set the icon and the colour, because a recycled row would
                    // otherwise keep the last row's highlight. INVISIBLE rather than GONE keeps
                    // the icon's space, so names stay aligned.
                    if (item.isChecked) {
                        iv_lesson_icon.visibility = View.VISIBLE
                        tv_lesson_name.setTextColor(ContextCompat.getColor(context, R.color.color_44A6FF))
                    } else {
                        iv_lesson_icon.visibility = View.INVISIBLE
                        tv_lesson_name.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                    }
                    // Preview status wins over payment status: a preLook lesson shows 预告 whatever
                    // its isPaid code is.
                    if (item.lesson!!.isPreLook()) {
                        tv_lesson_status.text = "预告"
                        tv_lesson_status.setTextColor(ContextCompat.getColor(context, R.color.color_44A6FF))
                    } else {
                        val freeTimeDuration = item.lesson!!.freeTimeLength

                        // With code 2, freeTimeLength picks the label. For example, 30 gives 试看
                        // and 0 gives 未解锁. Codes other than 0, 1 and 2 clear the label.
                        when (item.lesson!!.isPaid) {
                            0 -> {
                                tv_lesson_status.text = "免费"
                                tv_lesson_status.setTextColor(ContextCompat.getColor(context, R.color.color_06B066))
                            }
                            1 -> {
                                tv_lesson_status.text = "已解锁"
                                tv_lesson_status.setTextColor(ContextCompat.getColor(context, R.color.color_06B066))
                            }
                            2 -> {
                                if (freeTimeDuration > 0) {
                                    tv_lesson_status.text = "试看"
                                    tv_lesson_status.setTextColor(ContextCompat.getColor(context, R.color.color_EC4243))
                                } else {
                                    tv_lesson_status.text = "未解锁"
                                    tv_lesson_status.setTextColor(ContextCompat.getColor(context, R.color.color_EC4243))
                                }
                            }
                            else -> {
                                tv_lesson_status.text = ""
                                tv_lesson_status.setTextColor(ContextCompat.getColor(context, R.color.color_06B066))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        when (data) {
            is VideoLessonWrapper -> {
                // A preview lesson only shows a toast and returns before any flag changes, so the
                // current highlight stays and the callback is not called.
                if (data.lesson!!.isPreLook()) {
                    Toast.makeText(context, "课程即将上线", Toast.LENGTH_SHORT).show()
                    return
                }
                // If there is no adapter, the loop runs over an empty list, but the callback still
                // fires.
                val datas = this.getAdapter()?.data ?: ArrayList()
                datas.run {
                    forEach {
                        when (it) {
                            is VideoUnitItemWrapper -> {
                                // Lessons are matched by id, not by object, so every wrapper with
                                // the tapped id is checked and all others are cleared.
                                it.listLesson.forEach { m ->
                                    m.isChecked = m.lesson!!.id == data.lesson!!.id
                                }
                            }
                            is VideoLessonWrapper -> {
                                it.isChecked = it.lesson!!.id == data.lesson!!.id
                            }
                        }
                    }
                }
                // The callback runs after the flags are updated but before the redraw.
                onLessonItemClick.invoke(data.lesson!!)
                // The whole list is refreshed because a row in any unit may have changed its flag.
                this.getAdapter()?.notifyDataSetChanged()
            }
            else -> {
                Toast.makeText(context, "未知的数据类型", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
