/*
 * Binds child rows of the wrong-question node list: it shows the node's name, forwards taps on the
 * delete button to onDeleteItemClick and taps on the whole row to onItemClick. Nodes of other
 * types are ignored in both paths.
 */
package com.example.open_main.modules.wrong_questions

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.model.WrongQuestionsChildItemInfo

class WrongQuestionsChildItemProvider(
    private val onDeleteItemClick: ((WrongQuestionsChildItemInfo) -> Unit),
    private val onItemClick: ((WrongQuestionsChildItemInfo) -> Unit)
) : BaseNodeProvider() {
    /**
     * The owning node adapter picks this provider for nodes whose item type matches this value.
     */
    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = R.layout.item_wrong_child_questions

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        if (item is WrongQuestionsChildItemInfo) {
            helper.itemView.run {
                findViewById<TextView>(R.id.tv_item_child_title).text = item.name ?: ""
                // A new listener is set on each bind, so a reused holder always deletes its
                // current item.
                findViewById<FrameLayout>(R.id.frame_delete).setOnClickListener {
                    onDeleteItemClick(item)
                }

            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (data is WrongQuestionsChildItemInfo) {
            onItemClick(data)
        }
    }
}
