/*
 * Contract for reading and setting a tab's index.
 */
package com.example.open_main.modules.wrong_questions

interface IWrongTabView {
    fun getTabIndex(): Int


    fun intTabIndex(tabIndex: Int)
}
