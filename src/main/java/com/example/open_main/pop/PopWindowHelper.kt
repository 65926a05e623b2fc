/*
 * Builds and shows XPopup popups anchored to a given View, each function assembling one
 * XPopup.Builder chain and showing the result. The list functions pass the caller's item callback
 * down to the popup view that renders the list. Three of them also wrap the caller's hooks in a
 * SimpleCallback, so the hooks run in the popup's beforeShow and beforeDismiss phases. Sizes come
 * from the screen at call time. Each call builds a new popup, and no state is kept between calls.
 */
package com.example.open_main.pop

import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.example.main.R
import com.example.open_main.bean.PopItemInfo
import com.example.open_main.bean.PriceDetailInfo
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.interfaces.SimpleCallback

object PopWindowHelper {

    /**
     * 显示在 RecyclerView 中的弹窗
     * @param mContext 上下文
     * @param view 关联的 View
     * @param array 显示的数据数组
     * @param onItemSelected 选中项回调（默认空实现）
     */
    fun showPopInRecycler(
        mContext: Context,
        view: View,
        array: Array<String>,
        onItemSelected: (position: Int) -> Unit = {}
    ) {
        // hasShadowBg(false) leaves the screen behind the list undimmed. The OnSelectListener
        // drops the selected text and passes only the index to onItemSelected, so position 0 means
        // the first entry of array.
        XPopup.Builder(mContext)
            .hasShadowBg(false)
            .atView(view)
            .asAttachList(
                array,
                null,
                OnSelectListener { position, _ -> onItemSelected(position) }
            )
            .show()
    }

    /**
     * 显示带列表数据的 PopAttachHourPopupView 弹窗
     *
     * @param mContext       上下文
     * @param view           触发弹窗的 View
     * @param list           弹窗展示的列表数据
     * @param onItemSelected 选中 item 回调（默认空实现）
     * @param beforeShow     显示前回调
     * @param beforeDismiss  关闭前回调
     */
    fun showPop(
        mContext: Context,
        view: View,
        list: List<PopItemInfo>,
        onItemSelected: (item: PopItemInfo) -> Unit = {},
        beforeShow: () -> Unit = {},         //显示之前
        beforeDismiss: () -> Unit = {},      //弹窗收起之前
    ) {
        // Width is the screen width minus the dp_15 dimension twice, one margin per side. With a
        // 1080 px screen and a 45 px dimension that is 1080 - 90 = 990 px, and isCenterHorizontal
        // keeps both margins equal.
        val mAttachHourPopupView = XPopup.Builder(mContext)
            .popupWidth(ScreenUtils.getScreenWidth() - mContext.resources.getDimensionPixelSize(R.dimen.dp_15) * 2)
            .isCenterHorizontal(true)
            .atView(view)
            .setPopupCallback(object : SimpleCallback() {
                override fun beforeShow(popupView: BasePopupView?) {
                    super.beforeShow(popupView)
                    // Inside the override, this call invokes the caller's beforeShow lambda after
                    // the library's own step, so the caller's work runs each time the popup is
                    // about to appear.
                    beforeShow()
                }

                override fun beforeDismiss(popupView: BasePopupView?) {
                    super.beforeDismiss(popupView)
                    // Runs the caller's beforeDismiss lambda after the library step, each time the
                    // popup starts to close.
                    beforeDismiss()
                }
            })
            .asCustom(PopAttachHourPopupView(mContext, list, onItemSelected)) as PopAttachHourPopupView
        // The cast is needed because asCustom returns the base popup type. toggle() then opens the
        // freshly built popup.
        mAttachHourPopupView.toggle()
    }

    /**
     * 显示带列表数据的 PopAwardPopupView 弹窗
     *
     * @param mContext       上下文
     * @param view           触发弹窗的 View
     * @param list           弹窗展示的列表数据
     * @param onItemSelected 选中 item 回调（默认空实现）
     * @param beforeShow     显示前回调
     * @param beforeDismiss  关闭前回调
     */
    fun showPopWithAward(
        mContext: Context,
        view: View,
        list: List<PopItemInfo>,
        onItemSelected: (item: PopItemInfo) -> Unit = {},
        beforeShow: () -> Unit = {},         //显示之前
        beforeDismiss: () -> Unit = {},      //弹窗收起之前
    ) {
        // Same chain as showPop, but it uses the dp_13 margin and PopAwardPopupView. With a 39 px
        // dimension on a 1080 px screen the width is 1080 - 78 = 1002 px.
        val mAttachHourPopupView = XPopup.Builder(mContext)
            .popupWidth(ScreenUtils.getScreenWidth() - mContext.resources.getDimensionPixelSize(R.dimen.dp_13) * 2)
            .isCenterHorizontal(true)
            .atView(view)
            .setPopupCallback(object : SimpleCallback() {
                override fun beforeShow(popupView: BasePopupView?) {
                    super.beforeShow(popupView)
                    beforeShow()
                }

                override fun beforeDismiss(popupView: BasePopupView?) {
                    super.beforeDismiss(popupView)
                    beforeDismiss()
                }
            })
            .asCustom(PopAwardPopupView(mContext, list, onItemSelected)) as PopAwardPopupView
        mAttachHourPopupView.toggle()
    }

    /**
     * 显示 PopPriceDetailPopupView 弹窗
     *
     * @param mContext      上下文
     * @param view          触发弹窗的 View
     * @param info          价格详情数据
     * @param beforeShow    显示前回调
     *  @param beforeDismiss  关闭前回调
     */
    fun showPriceDetailPop(
        mContext: Context,
        view: View,
        info: PriceDetailInfo,
        beforeShow: () -> Unit = {},         //显示之前
        beforeDismiss: () -> Unit = {},      //弹窗收起之前
    ) {
        // Fixed height of 71% of the screen, truncated by toInt(): a 2400 px screen gives 1704 px.
        // PopupPosition.Top places the popup above the anchor view instead of letting the library
        // choose a side.
        val height: Int = (ScreenUtils.getScreenHeight() * 0.71).toInt()
        val mPopPriceDetailPopupView = XPopup.Builder(mContext)
            .popupHeight(height)
            .popupPosition(PopupPosition.Top)
            .atView(view)
            .setPopupCallback(object : SimpleCallback() {
                override fun beforeShow(popupView: BasePopupView?) {
                    super.beforeShow(popupView)
                    beforeShow()
                }

                override fun beforeDismiss(popupView: BasePopupView?) {
                    super.beforeDismiss(popupView)
                    beforeDismiss()
                }
            })
            .asCustom(PopPriceDetailPopupView(mContext, info)) as PopPriceDetailPopupView
        mPopPriceDetailPopupView.toggle()
    }

    /**
     * 显示带等级选择的弹窗
     * @param mContext       上下文
     * @param view           触发弹窗的 View
     * @param list           弹窗展示的列表数据
     * @param onItemSelected 选中 item 回调（默认空实现）
     */
    fun showPopGrade(
        mContext: Context,
        view: View,
        list: List<PopItemInfo>,
        onItemSelected: (item: PopItemInfo) -> Unit = {}
    ) {
        // maxHeight caps the popup at half the screen (2400 px gives 1200 px) but lets a short
        // list be smaller, unlike the fixed popupHeight in showPriceDetailPop.
        val height: Int = (ScreenUtils.getScreenHeight() * 0.5).toInt()
        val mPopAttachGradePopView = XPopup.Builder(mContext)
            .maxHeight(height)
            .isCenterHorizontal(true)
            .atView(view)
            .setPopupCallback(object : SimpleCallback() {
                override fun beforeShow(popupView: BasePopupView?) {
                    super.beforeShow(popupView)
                }

                override fun beforeDismiss(popupView: BasePopupView?) {
                    super.beforeDismiss(popupView)
                }
            })
            .asCustom(PopAttachGradePopView(mContext, list, onItemSelected)) as PopAttachGradePopView
        mPopAttachGradePopView.toggle()
    }


}
