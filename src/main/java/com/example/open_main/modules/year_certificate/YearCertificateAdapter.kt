/*
 * Binds each certificate to a row that shows the student and certificate names, with empty text
 * for nulls. The share label on each row hands its item back to the owning screen through the
 * constructor callback.
 */
package com.example.open_main.modules.year_certificate

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.YearCertificationItemInfo

class YearCertificateAdapter(private val onShareItemClick: (YearCertificationItemInfo) -> Unit) :
    BaseQuickAdapter<YearCertificationItemInfo, YearCertificateAdapter.ItemViewHolder>(R.layout.item_year_certificate) {
    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)

    override fun convert(holder: ItemViewHolder, item: YearCertificationItemInfo) {
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.studentName ?: ""
        holder.itemView.findViewById<TextView>(R.id.tv_cert).text = item.certName ?: ""
        /**
         * The listener is reset on every bind, so a recycled row shares the item it currently
         * shows.
         */
        holder.itemView.findViewById<TextView>(R.id.tv_share).setOnClickListener {
            onShareItemClick(item)
        }
    }
}
