/*
 * Shows the pass ranking for one stage along with the current user's own row. initView builds the
 * adapter and the presenter, then uses the "flag" extra to choose one of two request paths. The
 * presenter's results come back through the show callbacks. showMineInfo and showExamSelfInfo
 * write to the same avatar, name and status views, so the result that arrives last is the one
 * shown.
 */
package com.example.open_main.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.adapter.ExamPassListAdapter
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.ClassMemberBean
import com.example.open_main.bean.ExamPassInfoBean
import com.example.open_main.bean.ExamPassListBean
import com.example.open_main.presenter.ExamPassListPresent
import com.example.open_main.view.ExamPassListView
import kotlinx.android.synthetic.main.activity_exam_pass_list.*

class ExamPassListActivity : BaseActivity(), ExamPassListView {

    private lateinit var examPassListPresent: ExamPassListPresent
    override fun getLayoutId(): Int {
        return R.layout.activity_exam_pass_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTranslateStatusBar()
    }

    override fun initView() {

        rank_list.layoutManager = LinearLayoutManager(this)
        // Later callbacks cast rank_list.adapter back to ExamPassListAdapter, so this must stay
        // that type.
        rank_list.adapter = ExamPassListAdapter(R.layout.item_exam_pass_list)

        examPassListPresent = ExamPassListPresent()
        examPassListPresent.attachView(this)
        // Flag 1 asks only getPassListInfo; any other value, including the default 0, sends the
        // list and self-info requests instead.
        if (intent.getIntExtra("flag",0) == 1){
            examPassListPresent.getPassListInfo(intent.getStringExtra("stageDetailId")?:"")
        }else{
            examPassListPresent.getExamPassList(intent.getStringExtra("stageDetailId")?:"",intent.getStringExtra("examStatus")?:"")
            examPassListPresent.examSingleInfo(intent.getStringExtra("stageDetailId")?:"")
        }

    }

    override fun initListener() {
        super.initListener()
        back_btn.setOnClickListener {  finish() }
    }

    // The empty view is shown when the list has no items; setNewInstance takes a MutableList,
    // hence the cast.
    override fun showExamPassList(list: List<ExamPassListBean.PassList>) {
        (rank_list.adapter as ExamPassListAdapter).setEmptyView(R.layout.no_data_layout)
        (rank_list.adapter as ExamPassListAdapter).setNewInstance(list as MutableList<ExamPassListBean.PassList>)
    }

    override fun showExamSelfInfo(data: ExamPassInfoBean.Data) {
        Glide.with(this).load(data.avatar).into(user_ico_self)
        user_name_self.text = data.realname
        self_state.text = data.examStatusName
    }

    override fun showMineInfo(info: ExamPassListBean.PassList) {
        Glide.with(this).load(info.avatar).into(user_ico_self)
        user_name_self.text = info.realname
        // An isPromotion of 1 gives the promoted label; any other value gives the unfinished
        // label.
        self_state.text = if (info.isPromotion == 1) "晋级" else "未完成"
    }

    override fun showClassMember(data: ClassMemberBean.Data) {

    }

    override fun showuserInfo(baseUserInfoBean: BaseUserInfoBean) {

    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String?) {

    }

    override fun destoryData() {

    }

}
