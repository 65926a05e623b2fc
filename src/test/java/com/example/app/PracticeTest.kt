package com.example.app

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.example.main.R
import com.example.open_main.activity.ExerciseMainActivity
import com.example.open_main.modules.paper_train.PaperTrainActivity
import com.example.open_main.activity.NewBookUnitListActivity
import com.example.open_main.activity.NewBookUnitListForManMachineActivity
import com.example.open_main.activity.PayForVipActivity
import com.example.open_main.activity.SertchHistoryActivity
import com.example.open_main.activity.TestInfoActivity
import com.example.open_main.bean.OrderBean
import com.example.open_main.fragment.ExerciseFragment
import com.example.open_main.modules.pay.PayBottomDialogFragment
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Browse, filter and search practice books; open a book's units; unlock by purchase. */
@RunWith(RobolectricTestRunner::class)
class PracticeTest : AppTest() {

    private fun login() {
        loginAs("13800000001", "123456")
    }

    private fun RecyclerView.row(text: String): View {
        measure(0, 0); layout(0, 0, 1080, 6000)
        return (0 until childCount).map { getChildAt(it) }.first { row -> texts(row).any { text in it } }
    }

    private fun rows(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 6000)
        return texts(list)
    }

    /** What the pay sheet the screen opened shows. */
    private fun paySheet(screen: FragmentActivity): List<String> {
        waitFor("pay sheet") { (screen.supportFragmentManager.findFragmentByTag("dialog") as? PayBottomDialogFragment)?.view != null }
        return texts((screen.supportFragmentManager.findFragmentByTag("dialog") as PayBottomDialogFragment).requireView())
    }

    /** The order the pay sheet was opened for, as order/add returned it. */
    private fun bill(screen: FragmentActivity) =
        (screen.supportFragmentManager.findFragmentByTag("dialog") as PayBottomDialogFragment).requireArguments().getSerializable("info") as OrderBean.Data

    /** A book's units for purchase, as the book card opens them. */
    private fun openUnits(name: String, bookId: String, chargeType: Int, isRead: Int): NewBookUnitListForManMachineActivity {
        val units = launch(NewBookUnitListForManMachineActivity::class.java, Intent(app, NewBookUnitListForManMachineActivity::class.java)
            .putExtra("unitId", "").putExtra("name", name).putExtra("classificationTwoId", bookId)
            .putExtra("isvip", if (bookId == "201") 2 else 1).putExtra("chargeType", chargeType).putExtra("isRead", isRead))
        waitFor("units") { units.findViewById<RecyclerView>(R.id.unit_list).adapter!!.itemCount > 0 }
        return units
    }

    /** Taps a unit on a fresh units screen and waits for it to open: its lessons are fetched. */
    private fun opensAfterPayment(name: String, bookId: String, chargeType: Int, isRead: Int, unit: String, unitId: String) {
        openUnits(name, bookId, chargeType, isRead).findViewById<RecyclerView>(R.id.unit_list).row(unit)
            .findViewById<View>(R.id.item_book_unit_top).performClick()
        waitFor("unit opened") { backend.lastCall("exercise/classificationFour/queryPage")?.param("classificationThreeId") == unitId }
    }

    /** The book list of the Home "同步阅读" icon (subCatId 1 opens type 19). */
    private fun openType19(): ExerciseMainActivity = launch(
        ExerciseMainActivity::class.java,
        Intent(app, ExerciseMainActivity::class.java).putExtra("type", 19).putExtra("openState", 1)
    )

    @Test
    fun practiceTypeListsItsBooksAndKeepsTheChosenEdition() {
        login()
        val main = openType19()
        val list = main.findViewById<RecyclerView>(R.id.book_list)
        waitFor("books") { list.adapter!!.itemCount > 0 }
        assertTrue(rows(list).contains("人教版英语 七年级上册 同步阅读"))
        assertEquals("19", backend.lastCall("exercise/classificationTwo/pages").param("typeId"))
        assertEquals("7", backend.lastCall("exercise/classificationTwo/pages").param("gradeId"))

        main.findViewById<View>(R.id.select_teach_type).performClick()
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<ExerciseFragment>().first()
        waitFor("edition picker") { fragment.teachpop?.isShowing == true }
        val pop = fragment.teachpop!!.contentView
        pop.findViewById<WheelView>(R.id.select_data).currentItem = 2
        pop.findViewById<View>(R.id.ok_btn).performClick()

        assertEquals("外研版", main.findViewById<TextView>(R.id.quan_name).text.toString())
        waitFor("filtered") { backend.lastCall("exercise/classificationTwo/pages").param("teachingEditionId") == "2" }
        waitFor("empty list") { list.adapter!!.itemCount <= 1 && "人教版英语 七年级上册 同步阅读" !in rows(list) }
        assertEquals("2", SPUtils.getInstance().getString("SELECT_TEACH_ID"))

        val again = openType19()
        assertEquals("外研版", again.findViewById<TextView>(R.id.quan_name).text.toString())
        waitFor("saved filter used") { backend.calls().count { it.path == "exercise/classificationTwo/pages" && it.param("teachingEditionId") == "2" } >= 2 }
    }

    /** The practice tab's search (the tab's host MainActivity is not built; PaperTrainActivity shows the same tab). */
    @Test
    fun practiceTabSearchFindsBooksOfTheTabByName() {
        login()
        val main = launch(PaperTrainActivity::class.java)
        waitFor("books of the first type") { backend.lastCall("exercise/classificationTwo/pages")?.param("typeId") == "1" }
        main.findViewById<View>(R.id.right_btn).performClick()
        val search = follow(nextStarted(), SertchHistoryActivity::class.java)
        search.findViewById<EditText>(R.id.et_search).setText("同步")
        search.findViewById<View>(R.id.tv_search).performClick()
        val list = search.findViewById<RecyclerView>(R.id.book_list)
        waitFor("results") { list.adapter!!.itemCount > 0 }
        assertEquals(listOf("人教版英语 七年级上册 同步练习", "适用于：七年级", "128人已学习", "免费"), rows(list))
        val call = backend.lastCall("exercise/classificationTwo/findPage")
        assertEquals("1", call.param("typeId"))
        assertEquals("同步", call.param("textbookName"))
    }

    @Test
    fun freeUnitOpensItsPaperIntro() {
        login()
        val main = openType19()
        val list = main.findViewById<RecyclerView>(R.id.book_list)
        waitFor("books") { list.adapter!!.itemCount > 0 }
        list.row("同步阅读").findViewById<View>(R.id.book_list).performClick()
        val units = follow(nextStarted(), NewBookUnitListForManMachineActivity::class.java)
        val unitList = units.findViewById<RecyclerView>(R.id.unit_list)
        waitFor("units") { unitList.adapter!!.itemCount > 0 }
        unitList.row("Unit 1 同步阅读").findViewById<View>(R.id.item_book_unit_top).performClick()
        val info = waitStarted()
        assertEquals(TestInfoActivity::class.java.name, info.component!!.className)
        assertEquals("9004", info.getStringExtra("testPaperId"))
        assertEquals("2301", backend.lastCall("exercise/classificationFour/queryPage").param("classificationThreeId"))
    }

    @Test
    fun lockedUnitOpensTheVipPage() {
        login()
        val units = launch(NewBookUnitListActivity::class.java, Intent(app, NewBookUnitListActivity::class.java)
            .putExtra("unitId", "").putExtra("name", "外研版英语 八年级下册 听说训练")
            .putExtra("classificationTwoId", "202").putExtra("isvip", 1))
        val unitList = units.findViewById<RecyclerView>(R.id.unit_list)
        waitFor("units") { unitList.adapter!!.itemCount > 0 }
        unitList.row("Module 3").findViewById<View>(R.id.item_book_unit_top).performClick()
        assertEquals(PayForVipActivity::class.java.name, nextStarted()!!.component!!.className)
        unitList.row("Module 1").findViewById<View>(R.id.item_book_unit_top).performClick()
        val info = waitStarted()
        assertEquals(TestInfoActivity::class.java.name, info.component!!.className)
        assertEquals("9002", info.getStringExtra("testPaperId"))
    }

    @Test
    fun lockedUnitsAreUnlockedOneByOneOncePaid() {
        login()
        val units = openUnits("人教版英语 七年级上册 同步练习", "201", 1, 1)
        val unitList = units.findViewById<RecyclerView>(R.id.unit_list)
        unitList.row("Unit 2").findViewById<View>(R.id.item_book_unit_top).performClick()
        waitFor("price") { units.findViewById<TextView>(R.id.alone_price).text.toString() == "3.00学豆" }
        assertEquals("2102", backend.lastCall("exercise/classificationThree/order/calcAmount").param("ids"))
        units.findViewById<View>(R.id.buy_alone).performClick()
        waitFor("order") { backend.lastCall("order/add") != null }
        val order = backend.lastCall("order/add")
        assertEquals("2020", order.param("orderTypeCode"))
        assertTrue(order.param("orderItemDTOList").contains("\"itemId\":\"2102\""))
        assertEquals(listOf("请帮我支付：单独解锁", "¥3.00"), paySheet(units).take(2))
        // the app sends the unit's list price, 5.0; the stand-in bills its own unlock price
        assertTrue(order.param("orderItemDTOList").contains("\"itemPrice\":\"5.0\""))
        assertEquals("订单金额 3.00 元", bill(units).content)
        assertEquals(null, backend.lastCall("exercise/classificationFour/queryPage"))

        assertTrue(backend.payOrder(bill(units).orderId))
        opensAfterPayment("人教版英语 七年级上册 同步练习", "201", 1, 1, "Unit 2", "2102")
    }

    @Test
    fun wholeBookIsUnlockedAtOnceOncePaid() {
        login()
        val units = openUnits("全国中学生英语能力竞赛 初二组 训练", "204", 2, 20)
        val unitList = units.findViewById<RecyclerView>(R.id.unit_list)
        unitList.row("模拟卷（二）").findViewById<View>(R.id.item_book_unit_top).performClick()
        assertEquals("20.0学豆", units.findViewById<TextView>(R.id.whole_price).text.toString())
        units.findViewById<View>(R.id.whole_layout).performClick()
        waitFor("order") { backend.lastCall("order/add") != null }
        val order = backend.lastCall("order/add")
        assertEquals("2010", order.param("orderTypeCode"))
        assertEquals("204", order.param("bizId"))
        assertEquals("¥20.0", paySheet(units)[1])
        assertEquals("订单金额 20.00 元", bill(units).content)

        assertTrue(backend.payOrder(bill(units).orderId))
        opensAfterPayment("全国中学生英语能力竞赛 初二组 训练", "204", 2, 20, "模拟卷（二）", "2402")
    }

    @Test
    fun lessonOfALockedUnitOpensTheVipPage() {
        login()
        val units = launch(NewBookUnitListForManMachineActivity::class.java, Intent(app, NewBookUnitListForManMachineActivity::class.java)
            .putExtra("unitId", "").putExtra("name", "外研版英语 八年级下册 听说训练")
            .putExtra("classificationTwoId", "202").putExtra("isvip", 1).putExtra("chargeType", 2).putExtra("isRead", 3))
        val unitList = units.findViewById<RecyclerView>(R.id.unit_list)
        waitFor("units") { unitList.adapter!!.itemCount > 0 }
        unitList.row("Module 3").findViewById<View>(R.id.item_book_unit_top).performClick()
        val lessons = unitList.row("Module 3").findViewById<RecyclerView>(R.id.keshi_list)
        lessons.row("听后选择与短文朗读").performClick()
        assertEquals(PayForVipActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}
