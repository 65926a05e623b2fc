/*
 * A singleton function object that builds a new TestMainPageAdapter on every invoke, using the
 * man-machine item layout with type set to 5, so no two callers share an adapter.
 */
package com.example.open_main.modules.man_machine_two

import com.example.main.R
import com.example.open_main.adapter.TestMainPageAdapter

internal object ManMachineTwoAdapterFactory :
    () -> TestMainPageAdapter {
    override fun invoke(): TestMainPageAdapter {

        return TestMainPageAdapter(R.layout.item_test_main_page_man_machine).apply {
            type = 5
        }
    }
}
