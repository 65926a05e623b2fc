/*
 * Binds each download type to a tile that shows its name and opens PaperActivity when tapped. The
 * caller sets bgIndex, subjectId and subjectName on the adapter, and every row shares them.
 * bgIndex picks a background from two parallel seven-entry image lists, and the length of the name
 * picks the list.
 */
package com.example.open_main.adapter

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.DownLoadTypeBean
import com.example.open_main.modules.paper.paper.PaperActivity

class PaperTwoTypeAdapter(val layoutres: Int) :
    BaseQuickAdapter<DownLoadTypeBean.DownLoadType, BaseViewHolder>(layoutres) {
    /**
     * This index must stay within 0..6 because both image lists hold seven drawables.
     */
    var bgIndex = 0
    var subjectId = 0
    var subjectName = ""

    var imgbg1 = mutableListOf<Int>(R.mipmap.type_yingyu_1,R.mipmap.type_yuwen1,R.mipmap.type_shuxue1,R.mipmap.type_kexue1,R.mipmap.type_wuli1,R.mipmap.type_huaxue1,R.mipmap.type_shengwu1)
    var imgbg2 = mutableListOf<Int>(R.mipmap.type_yingyu_2,R.mipmap.type_yuwen2,R.mipmap.type_shuxue2,R.mipmap.type_kexue2,R.mipmap.type_wuli2,R.mipmap.type_huaxue2,R.mipmap.type_shengwu2)

    override fun convert(viewHolder: BaseViewHolder, item: DownLoadTypeBean.DownLoadType) {
        viewHolder.apply {
            setText(R.id.type_text,item.name)
            // Names longer than two characters use the second list. For example, with bgIndex 2 a
            // three-character name gets type_shuxue2.
            if(item.name.length > 2) {
                setBackgroundResource(R.id.bg_rl,imgbg2[bgIndex])
            }else {
                setBackgroundResource(R.id.bg_rl,imgbg1[bgIndex])
            }
            getView<RelativeLayout>(R.id.bg_rl).setOnClickListener {
                // subjectId is read when the tile is tapped, so a later change to it affects tiles
                // already drawn.
                PaperActivity.open(context,subjectId,item.id,item.name?:"")
            }
        }
    }
}
