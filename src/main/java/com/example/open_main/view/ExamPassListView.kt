package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.ClassMemberBean
import com.example.open_main.bean.ExamPassInfoBean
import com.example.open_main.bean.ExamPassListBean

/** Callbacks of a contest stage's promotion list. */
interface ExamPassListView : BaseMvpView {
    fun showExamPassList(list: List<ExamPassListBean.PassList>)

    fun showExamSelfInfo(data: ExamPassInfoBean.Data)

    fun showMineInfo(info: ExamPassListBean.PassList)

    fun showClassMember(data: ClassMemberBean.Data)

    fun showuserInfo(baseUserInfoBean: BaseUserInfoBean)
}
