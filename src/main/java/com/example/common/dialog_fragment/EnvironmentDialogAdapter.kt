/*
 * Lists environment entries, shows a check mark on the entry whose URL equals the saved base URL,
 * and on a click passes both the saved URL and the clicked URL to the caller's callback.
 */
package com.example.common.dialog_fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.R
import com.example.common.bean.EnvironmentItemInfo
import com.example.common.helper.BaseUrlPreferencesHelper

class EnvironmentDialogAdapter(
    private val onItemClick: (String, String) -> Unit
) : BaseQuickAdapter<EnvironmentItemInfo, EnvironmentDialogAdapter.ItemViewHolder>(R.layout.item_dialog_envrionment) {

    private var currentUrl = ""

    /**
     * Read once when the adapter is created and never refreshed, so the check mark stays on the
     * same entry until a new adapter is made.
     */
    init {
        currentUrl = BaseUrlPreferencesHelper.getBaseUrl(
            "https://api.service.example/"
        )
    }

    override fun convert(holder: ItemViewHolder, item: EnvironmentItemInfo) {
        holder.itemView.run {
            val url = item.value
            findViewById<TextView>(R.id.tv_item_environment).text = item.title
            findViewById<ImageView>(R.id.iv_item_checked).isVisible = url == currentUrl
            setOnClickListener {
                onItemClick.invoke(currentUrl, url)
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)
}
