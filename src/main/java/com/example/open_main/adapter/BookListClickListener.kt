package com.example.open_main.adapter

import android.view.View
import com.example.common.util.Event
import com.example.common.util.FileUtils
import com.example.open_main.bean.PaperDownLoadBean
import org.greenrobot.eventbus.EventBus

/** A row of the older paper list: an unbought paper is picked for buying or put back, a bought or free one is downloaded. */
class BookListClickListener(
    private val adapter: PaperDownLoadAdapter,
    private val item: PaperDownLoadBean.PaperDownLoadItemBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val position = adapter.data.indexOf(item)
        if (item.isPaid() == 0 && item.price > 0) {
            item.isSelect = !item.isSelect
            adapter.notifyItemChanged(position)
            EventBus.getDefault().post(Event.UpDateTotalMoney())
        } else if (!FileUtils.checkFile(FileUtils.getPaperDownLoadDir() + item.paperName + ".pdf")) {
            adapter.initTask(item.paperName + ".pdf", item.paperAddr ?: "", position)
        }
    }
}
