/*
 * Parent entry of the expandable question tree, holding its WrongQuestionsChildItemInfo children
 * in son.
 */
package com.example.open_main.model

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

data class WrongQuestionsItemInfo(
    val id:Int,
    val name:String?,
    val tag:String?,
    val son:MutableList<WrongQuestionsChildItemInfo>?
):BaseExpandNode() {
    /**
     * Builds a fresh list on each read, so edits to it don't change son; a null son gives an empty
     * list.
     */
    override val childNode: MutableList<BaseNode>
        get() = ArrayList<BaseNode>(son ?: ArrayList())
}
