/*
 * Draws image-based answer options for one question and records the student's choice on the shared
 * TestQuestionThreeVO. In examType 2 each row shows a right or wrong marker built from the stored
 * answers. Otherwise a tap, when allowed, selects the option and writes the answer, correctness
 * and score onto the question. It then calls the refresh listener and redraws every row.
 */
package com.example.open_main.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.TestQuestionFour
import com.example.common.bean.TestQuestionThreeVO
import com.example.main.R

class QuestImgListAdapter(layoutres: Int) : BaseQuickAdapter<TestQuestionFour, BaseViewHolder>(layoutres) {
    var canClick = false //true可以点击false不可以点击
    /**
     * This listener is handed the shared question record after a tap updates it.
     */
    var shouldRefreshLister: TestTopicQuestAdapter.ShouldRefreshLister? = null
    var examType = 0
    /**
     * Taps write the answer fields on this record, and convert reads them back in examType 2.
     */
    var testQuestionThreeVO : TestQuestionThreeVO? = null
    override fun convert(viewHolder: BaseViewHolder, item: TestQuestionFour) {

        // Suppose the student chose A and the answer is B. Row A shows jiexi_wrong, row B shows
        // jiexi_right, and the other rows hide the marker. A correct choice shows only jiexi_right
        // on that row.
        if(examType == 2) {
            testQuestionThreeVO?.apply {
                if(studentAnswers == item.option) {
                    if(studentAnswers == standardAnswer) {
                        viewHolder.setGone(R.id.right_btn,false)
                        viewHolder.setImageResource(R.id.right_btn,R.mipmap.jiexi_right)
                    }else {
                        viewHolder.setGone(R.id.right_btn,false)
                        viewHolder.setImageResource(R.id.right_btn,R.mipmap.jiexi_wrong)
                    }
                }else {
                    if(item.option == standardAnswer) {
                        viewHolder.setGone(R.id.right_btn,false)
                        viewHolder.setImageResource(R.id.right_btn,R.mipmap.jiexi_right)
                    }else {
                        viewHolder.setGone(R.id.right_btn,true)
                    }
                }
            }
        }else {
            viewHolder.setGone(R.id.right_btn,true)
        }
        val imgUrl = item.imgUrl
        // A stored local image path is used first, and imgUrl is used when that path is null or
        // blank.
        var loaclPathUrl = if(item.localImagePath.isNullOrBlank()) "" else item.localImagePath
        if(loaclPathUrl.isNullOrBlank()) {
            loaclPathUrl = imgUrl
        }
        Glide.with(context).load(loaclPathUrl).into(viewHolder.getView<ImageView>(R.id.img_icon))
        viewHolder.apply {
            setBackgroundResource(R.id.select_option,if(item.isselected) R.drawable.ov_blue else R.drawable.ov_tran_gray)
            setTextColor(R.id.select_option,if(item.isselected) Color.WHITE else 0xff666666.toInt())
            setText(R.id.select_option,item?.option)
            getView<RelativeLayout>(R.id.item_question_list).setOnClickListener {
                // A tap does nothing unless canClick is true and examType is neither 1 nor 2.
                if(!(canClick && examType != 2 && examType != 1)) return@setOnClickListener
                data?.forEach {
                    // Rows are matched by httpid, so every option with the tapped option's httpid
                    // becomes selected and all others are cleared.
                    if(it?.httpid == item?.httpid) {
                        it?.isselected = true
                        testQuestionThreeVO?.apply {
                            testQuestionThreeVO?.studentAnswers = it.option
                            // A correct choice sets correctType 1 and the full fraction. A wrong
                            // choice sets correctType 2 and a score of 0.0.
                            if(testQuestionThreeVO?.standardAnswer == testQuestionThreeVO?.studentAnswers) {
                                this?.correctType = 1
                                this?.studentFraction = this.fraction
                            }else {
                                this?.correctType = 2
                                this?.studentFraction = 0.0
                            }
                            this?.isAnsWerQuestion = true
                            shouldRefreshLister?.refresh(testQuestionThreeVO!!)
                        }
                    }else {
                        it?.isselected = false
                    }
                }
                // Redrawing all rows resets the colors of the previously selected option.
                notifyDataSetChanged()
            }
        }
    }
}
