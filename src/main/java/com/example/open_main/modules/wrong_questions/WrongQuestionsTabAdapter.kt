/*
 * Expandable list adapter with two node providers: one for parent rows and one for child rows. The
 * delete and item click callbacks go only to the child provider. getItemType maps each node's
 * class to a constant, and that constant must match the itemViewType of the provider registered
 * for it.
 */
package com.example.open_main.modules.wrong_questions

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.example.open_main.model.WrongQuestionsChildItemInfo
import com.example.open_main.model.WrongQuestionsItemInfo

class WrongQuestionsTabAdapter(onDeleteItemClick: (WrongQuestionsChildItemInfo) -> Unit, onItemClick: (WrongQuestionsChildItemInfo) -> Unit) : BaseNodeAdapter() {
    init {
        addNodeProvider(WrongQuestionsItemProvider())
        addNodeProvider(WrongQuestionsChildItemProvider(onDeleteItemClick,onItemClick))
    }
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        if (node is WrongQuestionsItemInfo) {
            return WRONG_ITEM
        } else if (node is WrongQuestionsChildItemInfo) {
            return WRONG_CHILD_ITEM
        }
        // Any other node class gets -1, which neither registered provider declares.
        return -1
    }

    companion object{
        /**
         * These values are shared with each provider's itemViewType.
         */
        const val WRONG_ITEM = 1
        const val WRONG_CHILD_ITEM = 2
    }
}
