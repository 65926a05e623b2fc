/*
 * Spaces items in a two-column RecyclerView grid: every item gets space below, only the first row
 * gets space above, and each column gets leftRight on its outer edge and middle on its inner edge.
 */
package com.example.open_main.modules.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RecyclerDecoration(private val space: Int, private val leftRight: Int, private val middle: Int) :
    RecyclerView.ItemDecoration() {

    //显示两列
    private val spanCount:Int = 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        outRect.bottom = space

        // Add top margin only for the items of the first row
        outRect.top = if (parent.getChildAdapterPosition(view) < spanCount) space else 0

        // The column is the position modulo spanCount, so position 5 gives 1 and lands in the
        // right column.
        when (parent.getChildAdapterPosition(view) % spanCount) {
            0 -> {
                outRect.left = leftRight
                outRect.right = middle
            }
            1 -> {
                outRect.right = leftRight
                outRect.left = middle
            }
        }
    }


}
