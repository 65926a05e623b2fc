package com.example.open_main.modules.picbrowse

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView

/**
 * One zoomable page per picture address for the picture browser's ViewPager2.
 */
class PicBrowsePagerAdapter(private val context: Context, private val listUrl: List<String>) :
    RecyclerView.Adapter<PicBrowsePagerAdapter.PicHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicHolder =
        PicHolder(PhotoView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })

    override fun onBindViewHolder(holder: PicHolder, position: Int) {
        Glide.with(context).load(listUrl[position]).into(holder.photoView)
    }

    override fun getItemCount(): Int = listUrl.size

    class PicHolder(val photoView: PhotoView) : RecyclerView.ViewHolder(photoView)
}
