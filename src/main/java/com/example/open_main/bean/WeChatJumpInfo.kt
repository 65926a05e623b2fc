/*
 * Each predicate checks type against one code (1, 2 or 3), so any other type makes all three
 * false; the optional fields default to null.
 */
package com.example.open_main.bean

data class WeChatJumpInfo(val type:Int, val url:String? = null,
                     val classesNo:String?=null,
                     val telephone:String? = null,
                     val code:String? = null,
    ) {

    fun isJoinClass():Boolean{
        return type == 1
    }

    fun isShareCode():Boolean{
        return type == 2
    }

    fun isShareToWeChat():Boolean{
        return type == 3;
    }
}
