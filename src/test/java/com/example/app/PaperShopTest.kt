package com.example.app

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.common.util.FileUtils
import com.example.main.R
import com.example.open_main.activity.PaperTypeActivity
import com.example.open_main.bean.OrderBean
import com.example.open_main.modules.pagerdownload.PagerDownLoadActivity
import com.example.open_main.modules.paper.paper.PaperActivity
import com.example.open_main.modules.paper.paper_detail.PaperDetailActivity
import com.example.open_main.modules.paper.paper_detail.img.PaperDetailImgFragment
import com.example.open_main.modules.paper.paper_detail.pdf.PaperDetailPdfFragment
import com.example.open_main.modules.paper.paper_viewer.PaperViewerActivity
import com.example.open_main.modules.pay.PayBottomDialogFragment
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.OkDownloadProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Find exam papers by type and name, buy one (the order stays unpaid), download a paid one, read it. */
@RunWith(RobolectricTestRunner::class)
class PaperShopTest : AppTest() {

    @Before
    fun setUpDownloads() {
        // Robolectric installs no content providers: OkDownloadProvider would hand OkDownload the app.
        OkDownloadProvider.context = app
        OkDownload::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
    fun papersAreFoundByTypeAndName() {
        loginAs("13800000001", "123456")
        val types = launch(PaperTypeActivity::class.java)
        val subjects = types.findViewById<RecyclerView>(R.id.type_list)
        waitFor("subjects") { (subjects.adapter?.itemCount ?: 0) == 2 }
        layOut(subjects)
        assertEquals(listOf("英语", "上册", "下册", "全一册"), texts(subjects.getChildAt(0)))

        subjects.getChildAt(0).findViewById<RecyclerView>(R.id.type_list).getChildAt(0).performClick()
        val paper = follow(nextStarted(), PaperActivity::class.java)
        val list = paper.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("papers") { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals(1, paper.findViewById<TextView>(R.id.tv_category_str).lineCount)
        assertEquals("1", backend.lastCall("exam/down/all").param("subjectId"))
        assertEquals("1", backend.lastCall("exam/down/all").param("periodId"))
        assertEquals(listOf("七年级英语上册期中测试卷", "七年级英语上册期末测试卷"), paperNames(list))

        paper.findViewById<EditText>(R.id.et_search_value).setText("期末")
        waitFor("search") { backend.lastCall("exam/down/all").param("paperName") == "期末" && list.adapter?.itemCount == 1 }
        assertEquals(listOf("七年级英语上册期末测试卷"), paperNames(list))
    }

    @Test
    fun buyingAPaperCreatesAnUnpaidOrderAndKeepsThePreview() {
        loginAs("13800000001", "123456")
        launch(PaperDetailActivity::class.java, Intent(app, PaperDetailActivity::class.java).putExtra("id", 999))
        waitFor("an unknown paper's message") { latestToast() == "试卷获取失败" }

        val preview = openDetail(102) as PaperDetailImgFragment
        assertEquals("5.0学豆", preview.requireView().findViewById<TextView>(R.id.tv_paper_price).text.toString())

        val pay = buy(preview)
        val order = backend.lastCall("order/add")
        assertEquals("1004", order.param("orderTypeCode"))
        assertEquals("试卷下载", order.param("orderName"))
        assertEquals("¥5.0", pay.requireView().findViewById<TextView>(R.id.tv_pay_const).text.toString())

        assertTrue(openDetail(102) is PaperDetailImgFragment)
        assertEquals(null, backend.lastCall("exam/down/times"))
    }

    @Test
    fun aPaidPaperIsDownloadedAndCounted() {
        loginAs("13800000001", "123456")
        val pay = buy(openDetail(102) as PaperDetailImgFragment)
        assertTrue(backend.payOrder((pay.requireArguments().getSerializable("info") as OrderBean.Data).orderId))

        val pdf = openDetail(102) as PaperDetailPdfFragment
        waitFor("download counted") { backend.lastCall("exam/down/times") != null }
        assertEquals("102", backend.lastCall("exam/down/times").param("id"))
    }

    @Test
    fun myPapersListsDownloadsAndOpensThemInTheViewer() {
        val file = File(FileUtils.getNewPaperDownLoadDir(), "七年级英语上册期中测试卷.pdf")
        file.writeBytes(File("stubs/server/data/paper_shop.pdf").readBytes())
        loginAs("13800000001", "123456")
        val types = launch(PaperTypeActivity::class.java)
        waitFor("file count") { types.findViewById<TextView>(R.id.tv_file_number).text.toString() == "1" }

        types.findViewById<View>(R.id.cons_down_load_pager).performClick()
        val mine = follow(nextStarted(), PagerDownLoadActivity::class.java)
        val list = mine.findViewById<RecyclerView>(R.id.recycler_view)
        // the empty view counts as a row until the files are read
        waitFor("files") { (list.adapter as BaseQuickAdapter<*, *>).data.size == 1 }
        layOut(list)
        assertEquals(listOf(file.name), texts(list.getChildAt(0)))

        mine.findViewById<View>(R.id.right_text1).performClick()
        mine.findViewById<View>(R.id.tv_paper_delete).performClick()
        assertEquals("请选择要删除的试卷", latestToast())
        mine.findViewById<View>(R.id.right_text1).performClick()

        list.getChildAt(0).performClick()
        val viewer = follow(nextStarted(), PaperViewerActivity::class.java)
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.tv_share).visibility)
        assertTrue(file.exists())
    }

    private fun openDetail(id: Int): androidx.fragment.app.Fragment {
        val detail = launch(PaperDetailActivity::class.java, Intent(app, PaperDetailActivity::class.java).putExtra("id", id))
        waitFor("paper detail") { detail.supportFragmentManager.findFragmentById(R.id.frame_container)?.view != null }
        return detail.supportFragmentManager.findFragmentById(R.id.frame_container)!!
    }

    private fun buy(preview: PaperDetailImgFragment): PayBottomDialogFragment {
        preview.requireView().findViewById<View>(R.id.tv_paper_buy_now).performClick()
        waitFor("pay sheet") { preview.childFragmentManager.findFragmentByTag("dialog")?.view != null }
        return preview.childFragmentManager.findFragmentByTag("dialog") as PayBottomDialogFragment
    }

    private fun layOut(list: RecyclerView) {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
    }

    private fun paperNames(list: RecyclerView): List<String> {
        layOut(list)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_paper_name).text.toString() }
    }
}
