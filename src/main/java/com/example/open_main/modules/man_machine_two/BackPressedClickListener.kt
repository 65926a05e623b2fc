/*
 * A stateless singleton click listener whose onClick ignores the clicked view.
 */
package com.example.open_main.modules.man_machine_two

import android.view.View

internal object BackPressedClickListener : View.OnClickListener {
    override fun onClick(view: View?) {

    }

}
