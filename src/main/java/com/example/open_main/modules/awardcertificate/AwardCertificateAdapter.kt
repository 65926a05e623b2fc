/*
 * Binds each certificate to a row that shows its goldName, or nothing when that is null. Tapping a
 * row opens AdmissionActivity with 1 and the certificate's id.
 */
package com.example.open_main.modules.awardcertificate

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.AdardCertificateInfo
import com.example.open_main.modules.admission.AdmissionActivity

class AwardCertificateAdapter(private val mContext:Context) : BaseQuickAdapter<AdardCertificateInfo, AwardCertificateAdapter.ItemViewHolder>(
    R.layout.item_award_certificate) {

    override fun convert(holder: ItemViewHolder, item: AdardCertificateInfo) {
        holder.itemView.run {
            val tvTitle = findViewById<TextView>(R.id.tv_item_award_title)
            tvTitle.text = item.goldName ?: ""
            // The listener is set again on every bind, so a recycled row opens the certificate it
            // is bound to now.
            setOnClickListener {
                AdmissionActivity.open(mContext,1,item.id)
            }
        }
    }

    inner class ItemViewHolder(itemView: View):BaseViewHolder(itemView)
}
