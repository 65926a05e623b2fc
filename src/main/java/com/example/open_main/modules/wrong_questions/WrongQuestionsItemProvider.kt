/*
 * Shows one parent row of an expandable wrong-question list, with its title, its dividers and an
 * arrow whose rotation tracks whether the row is expanded. A full bind sets the arrow rotation
 * directly. When the adapter expands or collapses a row it rebinds it with
 * EXPAND_COLLAPSE_PAYLOAD, and that partial bind animates the arrow instead. Clicking the row
 * toggles it only when it has children; expanding a row also collapses any other expanded rows.
 */
package com.example.open_main.modules.wrong_questions

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.model.WrongQuestionsItemInfo

class WrongQuestionsItemProvider : BaseNodeProvider() {
    companion object{
        /**
         * Passed to the adapter's expand and collapse calls; the payload overload of convert
         * matches on this value so that it animates the arrow rather than rebinding the whole row.
         */
        private const val EXPAND_COLLAPSE_PAYLOAD = 120
    }
    override val layoutId: Int
        get() = R.layout.item_wrong_questions

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        if (item is WrongQuestionsItemInfo) {
            // Only the row at adapter position 0 shows a top divider: position 0 gives VISIBLE,
            // and position 3 gives GONE.
            helper.itemView.findViewById<View>(R.id.top_divider).visibility = if (helper.bindingAdapterPosition == 0) View.VISIBLE else View.GONE
            helper.itemView.findViewById<TextView>(R.id.tv_item_title).text = item.name?:""
            // A full bind snaps the arrow into place, so recycled or refreshed rows do not replay
            // the animation.
            setArrowSpin(helper, item, false)
        }
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        // An empty payload list means a full rebind is requested.
        if (payloads.isEmpty()) {
            convert(helper, item)
            return
        }
        for (payload in payloads) {
            // Any other payload value is ignored, so the row stays as it was.
            if (payload == EXPAND_COLLAPSE_PAYLOAD && item is WrongQuestionsItemInfo) {
                setArrowSpin(helper, item, true)
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        //获取是否有展开的数据 没有展开数据的就不执行动画
        if (data is WrongQuestionsItemInfo) {
            val item = data
            // A null son list counts as empty, so the row shows a toast and is neither expanded
            // nor collapsed.
            val son = item.son ?: mutableListOf()
            if (son.isEmpty()) {
                Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show()
                return
            }
            // isExpanded still holds the state from before the click, because the adapter call
            // below is what changes it.
            if (item.isExpanded) {
                getAdapter()?.collapse(position, parentPayload = EXPAND_COLLAPSE_PAYLOAD)
            } else {
                // Other expanded parents that get collapsed here receive the same payload, so
                // their arrows also animate back.
                getAdapter()?.expandAndCollapseOther(position, expandPayload = EXPAND_COLLAPSE_PAYLOAD, collapsePayload = EXPAND_COLLAPSE_PAYLOAD)
            }
        } else {
            Toast.makeText(context, "未知的数据类型", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setArrowSpin(helper: BaseViewHolder, data: WrongQuestionsItemInfo, isAnimate: Boolean) {
        // The bottom divider is hidden while the row is expanded.
        helper.itemView.findViewById<View>(R.id.bottom_divider).visibility = if (data.isExpanded) View.GONE else View.VISIBLE
        // The arrow points at 180 degrees when expanded and 0 when collapsed; the animated path
        // reaches the same angle over 200 ms.
        val arrow = helper.getView<ImageView>(R.id.iv_wrong_down)
        if (data.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(arrow).setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(180f)
                    .start()
            } else {
                arrow.rotation = 180f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(arrow).setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0f)
                    .start()
            } else {
                arrow.rotation = 0f
            }
        }
    }

    /**
     * This must equal the value WrongQuestionsTabAdapter.getItemType returns for
     * WrongQuestionsItemInfo, so that those nodes are routed to this provider.
     */
    override val itemViewType: Int
        get() = WrongQuestionsTabAdapter.WRONG_ITEM
}
