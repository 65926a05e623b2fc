/*
 * Shows a list of image URLs as rows followed by one trailing tips row, or a single placeholder
 * row when the list is empty. getItemCount and getItemViewType decide the row kinds from the list
 * size. onCreateViewHolder inflates one layout per kind. onBindViewHolder loads only the image
 * rows through Glide, with a failure drawable if a load fails.
 */
package com.example.open_main.modules.paper.paper_detail.img

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.example.main.R

class PaperDetailImgAdapter(private val list: MutableList<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * View type codes; their numeric values only need to be distinct from each other.
         */
        private const val TYPE_TIPS = 2
        private const val TYPE_IMG = 1
        private const val TYPE_NO_IMG = 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_IMG -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_paper_img, parent, false)
                ImgViewHolder(view)
            }
            TYPE_NO_IMG -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_paper_no_img, parent, false)
                NoImgViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_paper_tips, parent, false)
                TipViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only image rows are bound, because the tips and placeholder rows use static layouts; the
        // bounds check skips any position outside the list.
        if (getItemViewType(position) == TYPE_IMG && holder is ImgViewHolder && list.size > position && position >= 0) {
            val builder: RequestBuilder<Drawable> = Glide.with(holder.itemView)
                .load(list[position])
                .error(R.mipmap.ic_icon_load_failure)
            builder.into(holder.itemView.findViewById<ImageView>(R.id.iv_paper_bg))
        }
    }

    override fun getItemCount(): Int {
        // Example: three URLs give four rows, with positions 0 to 2 as images and position 3 as
        // the tips row; an empty list gives one placeholder row.
        return if (list.isNullOrEmpty())
            1
        else
            list.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (list.isNullOrEmpty())
            TYPE_NO_IMG
        else {
            // Any position at or past list.size is the single trailing tips row.
            if (position < list.size){
                TYPE_IMG
            }else{
                TYPE_TIPS
            }
        }
    }

    private class ImgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private class TipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private class NoImgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
