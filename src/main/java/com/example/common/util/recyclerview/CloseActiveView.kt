package com.example.common.util.recyclerview

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/** Stops a list's change animation, so rows redrawn in place don't flash. */
object CloseActiveView {
    @JvmStatic
    fun closeDefaultAnimator(recyclerView: RecyclerView) {
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }
}
