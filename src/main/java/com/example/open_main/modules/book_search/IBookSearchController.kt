/*
 * Implemented by the host activity to receive header-item clicks from BookSearchFragment.
 */
package com.example.open_main.modules.book_search

interface IBookSearchController {

    fun onHeaderItemClick()
}
