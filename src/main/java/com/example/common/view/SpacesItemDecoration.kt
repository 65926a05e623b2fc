package com.example.common.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces in pixels around each list item, from the keys top_space, bottom_space, left_space, right_space. */
class SpacesItemDecoration(private val spaces: Map<String, Int>) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = spaces["top_space"] ?: 0
        outRect.bottom = spaces["bottom_space"] ?: 0
        outRect.left = spaces["left_space"] ?: 0
        outRect.right = spaces["right_space"] ?: 0
    }
}
