/*
 * Leaf entry for the tree adapter: its childNode getter returns null, so it never has children.
 */
package com.example.open_main.model

import com.chad.library.adapter.base.entity.node.BaseNode

data class WrongQuestionsChildItemInfo(
    val id:Int,
    val name:String?,
    val pid:Int,
    val tag:Int,
    val topicType:Int
) : BaseNode() {
    override val childNode: MutableList<BaseNode>?
        get() = null
}
