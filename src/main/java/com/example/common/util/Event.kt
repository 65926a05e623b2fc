package com.example.common.util

import com.example.common.bean.TestQuestionThreeVO

/*事件*/
object Event {
    /*退出聊天页面，刷新状态*/
    class CloseAskForHomeWork()

    //课程二级课程切换， id
    data class GetPayType(
            val twoId: Int
    )

    /*价格切换*/
    data class GetPayPrice(
            val twoId: Int
    )

    /*全部真题页面，一级标签被选择 切换二级标签*/
    data class AllSertchTab(
            val catId: Int //二三级标签的id
    )


    //课程
    data class GetRead(
            val id: Int
    )

    /*个人中心 点击文件 刷新进度*/
    data class UpLoadProGress(
            val progress: Double,
            val fileName: String
    )

    /*点击系统消息 刷新系统消息主页*/
    class RefreshMessageList()

    /*发送系统消息*/
    class SendSerViceMsg(
            val msgTitle: String
    )

    /**
     * Field-less signal, like the other refresh events here: the receiver must reload its own
     * data, because nothing about what changed travels with the event.
     */
    class RefreshTestInfo()

    /*Token 过期*/
    class RefreshToken()

    /**
     * Declared as a plain class rather than a data class, so two instances are never equal; only
     * the type is meaningful to receivers.
     */
    class ShowBottomLayout()

    /*跳转我的提问*/
    class JumpHomeWorkList()

    /*显示加入班级页面*/
    class ShowAddClassPage()

    /**
     * Carries no fields, so every instance is interchangeable and a receiver can only react to the
     * type, not to which amount or plan triggered it.
     */
    class PayMoneyShow()

    /*重新加载主页的接口*/
    class ReFreshHomeWork()

    /*显示课程页面*/
    class ShowClassPage()

    //显示加入班级页面
    data class ShowInviteClass(val inviteBean: String)

    //显示提交答案页面
    data class CommitStr(
            val inputStr: String,
            val typeStr: String
    )

    //点击提交答案成功
    class SubmitSuccess()

    //点击提交答案失败
    class SubmitFailure()

    /*刷新用户信息*/
    class RefreshUserInfo()

    /*刷新考试列表*/
    class ReFreshExamList()

    /*删除成功*/
    data class DeleteErrorQuestionSuccess(val testQuestionOneId: String)

    //退出班级
    class ExitClass()

    // 错题删除 二级
    data class DeleteErrorQuestionOne(val item: Any)

    // 错题删除 三级
    data class DeleteErrorQuestion(val item: Any)

    /*时间选择弹窗选择*/
    data class ErrorDateSelect(val dateType: String)

    /**
     *   刷新二级列表数据
     * @param classificationTwoId 二级课程id
     * @param classificationFourId 四级课程id
     */
    data class OpenErrorOneList(val classificationTwoId: Int = -1, val classificationFourId: Long = -1L)

    /**
     * 前往登录页面
     * @param msg
     */
    data class JumpToLogin(val msg: String)

    //点击搜索Tag化
    data class ChooseHistory(val keyword: String)

    //获取测试id
    data class GetTestId(val classificationThreeId: String)

    // 传递testPaperId
    data class TestPaperId(val testPaperId: Int)

    //下载资料主页面，点击样例时的单元id
    data class DownloadUnit(val classificationThreeId: String)

    //人机互动的默认评分
    class SetDataToDefault

    //人机互动播放，停止播放事件
    class PlayOrRePlayEvent(val itemvo: TestQuestionThreeVO)

    /*刷新口语结果页面*/
    class RefreshSpeakUI

    /*人机互动 广播启动震动提醒*/
    class ShowReMove(val remark: String)

    /*人机互动关闭考试*/
    class CloseExam

    /*首页选择专业*/
    data class SelectSubJect(val id: String)

    /*刷新学习进度*/
    class ReFreshStudyProgress

    /*更新总金额*/
    class UpDateTotalMoney

    /*退出班级后刷新*/
    data class ExitClassRefresh(val id: String)

    /*关闭所有页面*/
    class FinishPage

    /*关闭人机互动页面*/
    class CloseManMachine

    /*关闭支付等待页面*/
    class FinishWaiting

    /**
     * @param id 套餐ID
     * @param charType 微信支付、支付宝支付
     */
    data class BuyEvent(val id: Int, val charType: Int, val isJingSai: Boolean)

    /**
     * 刷新同步测试列表
     */
    data class RefreshSyncTestInfo(val fourId: Int)

    //关注人
    data class AttentionUser(val id:String,val status:Int)

    //刷新首页推荐视频数据
    class RefreshHomeRecommendVideo

    //购买后刷新视频播放页面
    class RefreshVideoAfterBuy
    //刷新推荐
    class RefreshRecommend

}
