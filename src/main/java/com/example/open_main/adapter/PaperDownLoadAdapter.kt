/*
 * Lists downloadable papers and downloads one into a shared directory. Each bind decides which of
 * the price label, lock button, download button and selection marker to show, based on the paid
 * state, the price, the isedit flag and whether a PDF named after the paper already exists in that
 * directory. Afterwards isSelect decides the marker. initTask downloads into the same directory
 * and refreshes the given row when the download completes. That row only shows as downloaded if
 * the file name passed in is the paper name plus ".pdf".
 */
package com.example.open_main.adapter

import android.util.Log
import android.widget.RelativeLayout
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.util.FileUtils
import com.example.main.R
import com.example.open_main.bean.PaperDownLoadBean
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.kotlin.enqueue4WithSpeed

import java.io.File

class PaperDownLoadAdapter(val layoutres: Int) :
    BaseQuickAdapter<PaperDownLoadBean.PaperDownLoadItemBean, BaseViewHolder>(layoutres) {
    /**
     * Matters only for unpaid items with a price: when true they show their price in place of the
     * lock.
     */
    internal var isedit = false

    override fun convert(holder: BaseViewHolder, item: PaperDownLoadBean.PaperDownLoadItemBean) {
        // A price of 0 sends the item to the else branch even when isPaid() is 0, so free papers
        // are never locked.
        if(item.isPaid()==0&&item.price>0){
            //可以下载但未购买
            if (isedit) {
                holder.setVisible(R.id.price, true)
                holder.setText(
                    R.id.price,
                    item.price.toString() + "学豆"
                )
                holder.setVisible(R.id.lock_btn, false)
                holder.setVisible(R.id.down_btn, false)
            } else {
                holder.setVisible(R.id.lock_btn, true)
                holder.setVisible(R.id.down_btn, false)
                holder.setVisible(R.id.price, false)
            }
        }else{
            //已购买或免费的
            holder.setVisible(R.id.lock_btn, false)
            // Builds the path by plain concatenation, so the directory string must end with its
            // separator for the check to find the file.
            if (FileUtils.checkFile(FileUtils.getPaperDownLoadDir() + item.paperName + ".pdf")) {
                holder.setVisible(R.id.isseect, false)

                holder.setText(R.id.price, "已下载")
                holder.setVisible(R.id.price, true)
                holder.setVisible(R.id.lock_btn, false)
                holder.setVisible(R.id.down_btn, false)
            } else {
                holder.setVisible(R.id.down_btn, true)
                holder.setVisible(R.id.price, false)
                holder.setVisible(R.id.isseect, true)
            }
        }

        holder.setText(R.id.name, item.paperName)
        // Runs after both branches, so isSelect overrides the marker visibility set above.
        if (item.isSelect) {
            holder.setVisible(R.id.isseect, true)
        } else {
            holder.setVisible(R.id.isseect, false)
        }


        // A new listener tied to this adapter and the item is attached on every bind, replacing
        // the old one on a reused row.
        holder.getView<RelativeLayout>(R.id.book_list)
            .setOnClickListener(BookListClickListener(this, item))
    }

    /**
     * Holds only the most recent download; each initTask call replaces the reference.
     */
    private var task: DownloadTask? = null

    internal fun initTask(filename: String, url: String, indexOf: Int) {
        val dir = FileUtils.getPaperDownLoadDir()
        task = DownloadTask.Builder(url, File(dir))
            .setFilename(filename)
            .setMinIntervalMillisCallbackProcess(16)
            .setPassIfAlreadyCompleted(false)
            .build()
        task?.enqueue4WithSpeed(
            {
                Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show()
                Log.d("sss", "onTaskStart")
            },
            { _, _, _ -> },
            null,
            { _, _, _, _ -> }, null, null, null,
            { task: DownloadTask, cause: EndCause, e: Exception?, taskSpeed: SpeedCalculator ->
                Log.d("sss", "" + cause.toString() + " " + taskSpeed.averageSpeed())
                // Clears the tag once the task ends, whatever the cause.
                task.tag = null
                // Only a COMPLETED end refreshes the row at indexOf; any other cause is only
                // logged.
                if (cause == EndCause.COMPLETED) {
                    Log.d("sss", "下载完成")
                    Toast.makeText(context, "下载完成！", Toast.LENGTH_SHORT).show()
                    notifyItemChanged(indexOf)
                }
            }

        )

    }
}
