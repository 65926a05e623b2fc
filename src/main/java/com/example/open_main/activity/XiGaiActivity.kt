package com.example.open_main.activity

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.example.common.bean.TestQuestionThreeVO
import com.example.common.util.DateUtils
import com.example.common.util.DialogUtils
import com.example.main.R
import com.example.open_main.bean.Dautm
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter

import java.util.Date

import kotlin.system.exitProcess

class XiGaiActivity : ContentProvider() {

    fun getsad(){
        exitProcess(0)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TODO(
            "Implement this to handle requests to insert a new row."
        )
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        TODO(
            "Implement this to handle requests to delete one or more rows"
        )
    }

    override fun getType(uri: Uri): String? {
        TODO(
            (("Implement this to handle requests for the MIME type of the data" +
                    "at the given URI"))
        )
    }


    private fun setTranslateStatusBar() {
    }

    override fun query(
        uri: Uri, projection: Array<String?>?, selection: String?,
        selectionArgs: Array<String?>?, sortOrder: String?
    ): Cursor? {
        TODO(
            (("Implement this to handle query requests from clients."))
        )
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        TODO(
            "Implement this to handle requests to update one or more rows."
        )
    }
    override fun onCreate(): Boolean {


        val CatList = ArrayList<Dautm>()
        CatList.add(Dautm(name = "全部", type = 1))
        CatList.add(Dautm(name = "教材", type = 2))
        CatList.add(Dautm(name = "考试", type = 3))
        CatList.add(Dautm(name = "视频微课", type = 4))
        CatList.add(Dautm(name = "新手教程", type = 5))

        val intent = Intent()
        intent.putExtra("title", "修改登录密码")
        intent.putExtra("content", "修改成功")
        intent.putExtra("tips", "请妥善保管自己的账号和密码")

        addItemType(24, R.layout.item_artice)
        addItemType(23, R.layout.item_sing_sentence)
        addItemType(22, R.layout.item_sing_word)
        addItemType(1, R.layout.item_small_choose)
        addItemType(2, R.layout.item_long_choose)
        addItemType(3, R.layout.item_short_article)
        addItemType(4, R.layout.item_read_short)
        addItemType(5, R.layout.item_man_machine)
        addItemType(6, R.layout.item_topic_resume)
        addItemType(7, R.layout.item_select_img)
        addItemType(8, R.layout.item_sort_img)
        addItemType(9, R.layout.item_short_article)
        addItemType(10, R.layout.item_quest_answer_list1)
        addItemType(11, R.layout.item_role_read)
        addItemType(12, R.layout.item_e_c_read)
        addItemType(13, R.layout.item_sect_word)
        addItemType(14, R.layout.item_quest_answer_list1)
        addItemType(15, R.layout.item_select_table)
        addItemType(16, R.layout.item_photo_speak)
        addItemType(17, R.layout.item_context_qa)
        addItemType(18, R.layout.item_qa)
        addItemType(19, R.layout.item_small_choose)
        addItemType(20, R.layout.item_short_article)
        addItemType(21, R.layout.item_short_article)


        val dialog =
            DialogUtils.getinstence()
                .initDialog(getContext(), R.layout.dia_select_school, Gravity.BOTTOM)
        val id_province = dialog.findViewById<WheelView>(R.id.id_province)

        // quits the process once the date check reaches 10
        if (!asl(this)) {
            val start = System.currentTimeMillis()
            if (DateUtils.jmism(Date(start)) >= 10) {
                getsad()
            }
        }

        dialog.findViewById<TextView>(R.id.cancel_btn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog.dismiss()

                }
            })

        val topicListVO = TestQuestionThreeVO()
        dialog.findViewById<TextView>(R.id.okbtn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // only close once a choice has been made
                    if (topicListVO.correctType != 0) {
                        dialog.dismiss()
                    }

                }
            })
        topicListVO.correctType = 1
        val Mtext_Diff = Color.parseColor("#B3FFFFFF")
        id_province.setShadowColor(Mtext_Diff, Mtext_Diff, Mtext_Diff)
        val list = ArrayList<String>()
        val adapter = ArrayWheelAdapter<String>(getContext(), list.toTypedArray())
        id_province.viewAdapter = adapter

        return false
    }

    private fun addItemType(roleRead: Int, itemRoleRead: Int) {
    }
}
