/*
 * Shows one candidate's exam score and lets the user switch between exams. initView reads an
 * optional "id" extra, attaches the presenter and asks it for the filter list. The presenter
 * answers with scoreFilterLoadSuccess, which caches the list, and then startLoadQueryInfo, which
 * records the chosen filter and asks for its score. scoreInfoQuerySuccess then fills every view.
 * Tapping the filter bar opens a popup built from the cached list, and picking an entry runs
 * startLoadQueryInfo again. When the score info is null, each view falls back to placeholder text.
 */
package com.example.open_main.modules.scorequery

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.activity.ExamListActivity
import com.example.open_main.bean.PopItemInfo
import com.example.open_main.bean.ScoreFilterInfo
import com.example.open_main.bean.ScoreInfo
import com.example.open_main.ktx.startRotation
import com.example.open_main.pop.PopWindowHelper
import com.google.android.material.imageview.ShapeableImageView

class ScoreQueryActivity : BaseActivity(), IScoreQueryView {

    companion object {
        /**
         * -1 is the default when no exam is given. The presenter then selects a filter whose id
         * equals it if one exists, and otherwise the first filter.
         */
        fun open(mContext: Context, id: Int = -1) {
            val intent = Intent(mContext, ScoreQueryActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("id", id)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    /**
     * Created on first use, which happens in initView.
     */
    private val presenter: ScoreQueryPresenter by lazy { ScoreQueryPresenter() }

    /**
     * Cached filters, replaced on each successful load. Until then it is empty, so tapping the
     * filter bar only shows a toast.
     */
    private val list = ArrayList<ScoreFilterInfo>()
    /**
     * String form of the shown filter's id, matched against popup item ids to mark the current
     * choice. It is "" when no filter is chosen.
     */
    private var currentId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_score_query
    }

    override fun initView() {
        setDefaultStatusBar(R.color.color_2999FF, false)
        // Stays -1 when the intent has no extras or no "id" key.
        var id = -1
        intent?.extras?.apply {
            id = getInt("id", -1)
        }
        // Attaching before the query lets the presenter's callbacks reach this view.
        presenter.attachView(this)
        presenter.queryFilterListInfo(id)

        findViewById<TextView>(R.id.tv_sign).paint.flags = Paint.UNDERLINE_TEXT_FLAG
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        findViewById<ConstraintLayout>(R.id.cons_filter).setOnClickListener {
            // With no cached filters there is nothing to pick, so a toast is shown and no popup
            // opens.
            if (list.isEmpty()) {
                Toast.makeText(this, "暂无筛选条件", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Each filter becomes an item with its id as a string, its name (or "") and a selected
            // flag. For example, currentId "12" marks the filter whose id is 12.
            ArrayList<PopItemInfo>().apply {
                list.forEach {
                    add(
                        PopItemInfo(
                            it.id.toString(),
                            it.examName ?: "",
                            it.id.toString() == currentId
                        )
                    )
                }
                // The popup is anchored to view_divider, and the arrow rotates when it opens and
                // closes. A picked item is mapped back to a filter by string id. If nothing
                // matches, temp is null, and the load clears the name and queries with zero ids.
                PopWindowHelper.showPop(
                    this@ScoreQueryActivity, findViewById(R.id.view_divider),
                    this,
                    onItemSelected = { item ->
                        val temp = list.find { it.id?.toString() == item.id }
                        startLoadQueryInfo(temp)
                    },
                    beforeDismiss = {
                        findViewById<ImageView>(R.id.iv_arrow).startRotation()
                    },
                    beforeShow = {
                        findViewById<ImageView>(R.id.iv_arrow).startRotation(180f, 0f)
                    }
                )
            }
        }
    }

    /**
     * The cached list is cleared and refilled in place, not reassigned.
     */
    override fun scoreFilterLoadSuccess(list: List<ScoreFilterInfo>) {
        this.list.apply {
            clear()
            addAll(list)
        }
    }

    /**
     * A null filter leaves currentId and the shown name empty. The presenter is still asked to
     * query.
     */
    override fun startLoadQueryInfo(scoreFilterInfo: ScoreFilterInfo?) {
        currentId = scoreFilterInfo?.id?.toString() ?: ""
        findViewById<TextView>(R.id.tv_filter_name).text = scoreFilterInfo?.examName ?: ""

        presenter.queryScoreInfo(scoreFilterInfo)
    }

    /**
     * info is null when the load failed or found nothing. Each text then falls back to "无", "0分"
     * or a not-promoted/no-award label, and the avatar shows the default image.
     */
    override fun scoreInfoQuerySuccess(info: ScoreInfo?) {
        Glide.with(this).load(info?.avatar).error(R.mipmap.user_ico_default)
            .into(findViewById<ShapeableImageView>(R.id.iv_user_avatar))
        findViewById<TextView>(R.id.tv_user_name).text = info?.realname ?: "无"
        findViewById<TextView>(R.id.tv_card_number).text = "准考证号：${info?.examNo ?: "无"}"
        findViewById<TextView>(R.id.tv_grade).text = "年级：${info?.gradeName ?: "无"}"
        findViewById<TextView>(R.id.tv_phone_number).text =
            "手机号码：${info?.telephone ?: "无"}"

        // While the written score is unpublished, the placeholder text is shown instead of a score
        findViewById<TextView>(R.id.score_write).text =
            if (info?.isPublishedWrittenScore == 0) info.replaceShowText ?: "" else
                "${info?.writtenScore ?: 0}分"
        findViewById<TextView>(R.id.score_write_result).text =
            info?.writtenPromotionText ?: "未晋级"
        findViewById<TextView>(R.id.score_write_rank).text = info?.writtenWinName ?: "未获奖"

        // The oral score is always shown as a number, with no unpublished placeholder.
        findViewById<TextView>(R.id.score_listener).text = "${info?.oralScore ?: 0}分"
        // The total score also uses the placeholder while the written score is unpublished. With
        // null info the check is null == 0, which is false, so "0分" is shown.
        findViewById<TextView>(R.id.score_listener_total).text =
            if (info?.isPublishedWrittenScore == 0) info.replaceShowText ?: "" else
                "${info?.totalScore ?: 0}分"
        findViewById<TextView>(R.id.score_listener_result).text =
            info?.promotionText ?: "未晋级"
        findViewById<TextView>(R.id.score_listener_rank).text = info?.oralWinName ?: "未获奖"
        findViewById<TextView>(R.id.score_listener_next).text =
            info?.intoSemiFinalsText ?: "未晋级"

        findViewById<TextView>(R.id.tv_bonus).text = info?.getBonusStr() ?: "无"

        // The result rows, their dividers and ll_exam show only when getShowResult returns true.
        // Null info hides them.
        val visible = (info?.getShowResult() == true)

        findViewById<LinearLayout>(R.id.ll_write_result).visibility =
            if (visible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.divider_write_result).visibility =
            if (visible) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_oral_result).visibility =
            if (visible) View.VISIBLE else View.GONE
        findViewById<View>(R.id.divider_oral_result).visibility =
            if (visible) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.ll_exam).visibility =
            if (visible) View.VISIBLE else View.GONE

        // Green is used only when the flag is exactly 1. Any other value, including null, gives
        // red. The next two colour settings follow the same rule.
        findViewById<TextView>(R.id.score_write_result).setTextColor(
            if (info?.isWrittenPromotion == 1)
                ContextCompat.getColor(this, R.color.color_24AC78)
            else
                ContextCompat.getColor(
                    this,
                    R.color.color_FF3838
                )
        )
        findViewById<TextView>(R.id.score_listener_result).setTextColor(
            if (info?.isPromotion == 1)
                ContextCompat.getColor(this, R.color.color_24AC78)
            else
                ContextCompat.getColor(
                    this,
                    R.color.color_FF3838
                )
        )
        findViewById<TextView>(R.id.score_listener_next).setTextColor(
            if (info?.isFinalPromotion == 1)
                ContextCompat.getColor(this, R.color.color_24AC78)
            else
                ContextCompat.getColor(
                    this,
                    R.color.color_FF3838
                )
        )
        // The underlined sign-up text appears only for candidates promoted to the final.
        findViewById<TextView>(R.id.tv_sign).visibility =
            if (info?.isFinalPromotion == 1) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_sign).text = info?.intoText ?: ""

        // Each new result replaces the listener, so it always uses the latest info. A click does
        // nothing unless isFinalPromotion is 1. Otherwise it opens ExamListActivity with CLEAR_TOP
        // set.
        findViewById<LinearLayout>(R.id.ll_exam).setOnClickListener {
            if (info?.isFinalPromotion == 1) {
                val intent = Intent()
                // Both extras are passed as strings. A null id or name becomes "".
                intent.putExtra("examinationId", "${info.examId ?: ""}")
                intent.putExtra("examinationTitle", "${info.examName ?: ""}")
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setClass(
                    this as Context,
                    ExamListActivity::class.java
                )
                this.startActivity(intent)
            }
        }
    }

    /**
     * Loading and error callbacks do nothing here. The presenter reports failures by passing null
     * to scoreInfoQuerySuccess.
     */
    override fun destoryData() {
    }

    override fun hideLoding() {
    }

    override fun showLoding(msg: String?) {
    }

    override fun showerr(err: String?) {
    }
}
