// One page per reading book, titled with the book name, listing that book's articles.
package com.example.open_main.modules.kewairead

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.example.open_main.bean.BookListBean

class KeiWaiReadTabPagerAdapter(
    fm: FragmentManager,
    private val typeList: List<BookListBean.Book>,
    private val flag: Int
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = typeList.size

    override fun getItem(position: Int): Fragment =
        KeiWaiReadTabItemFragment.newInstance(flag, typeList[position].testPaperId)

    override fun getPageTitle(position: Int): CharSequence = typeList[position].textbookName
}
