/*
 * Loads the record list through VideoDetailModel, wraps each record in a LookRecordItemWrapper and
 * hands the list to the attached view, which then drives selection and deletion through this
 * presenter. Check-box clicks become one of three toolbar states depending on how many wrappers
 * are checked. A delete click opens a dialog only when something is checked, and a confirmed
 * delete sends the joined ids and then reloads the whole list.
 */
package com.example.open_main.modules.micro_lesson.look_record

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.LookRecordItemInfo
import com.example.open_main.bean.LookRecordItemWrapper
import com.example.open_main.model.VideoDetailModel

class LookRecordPresenter : BaseMvpPresenter<ILookRecordView>() {
    private val model = VideoDetailModel()

    fun loadVideoRecordListInfo() {
        model.getLookRecordListInfo(object : MyCallBack<ResponseList<LookRecordItemInfo>>() {
            override fun success(data: ResponseList<LookRecordItemInfo>?) {
                // A null response or a null list is treated as an empty list, so the view always
                // receives a list.
                val list = data?.list ?: ArrayList()
                val wrapperList = ArrayList<LookRecordItemWrapper>()
                for (info in list) {
                    wrapperList.add(LookRecordItemWrapper(info))
                }

                getMvpView()?.videoRecordLoadSuccess(wrapperList)
            }

            override fun fail(e: ApiException) {
                // A failed load reports an empty list through the same success callback, so the
                // view shows no records rather than an error.
                getMvpView()?.videoRecordLoadSuccess(ArrayList())
            }
        })
    }

    fun startDeleteLookRecord(list: List<LookRecordItemWrapper>) {
        val ids = getDeleteIds(list)
        model.deleteLookRecord(ids, object : MyCallBack<String>() {
            override fun success(data: String?) {
                getMvpView()?.showDeleteSuccessMsg()
                getMvpView()?.resetUi()
                // After a successful delete the list is fetched again from the model instead of
                // items being removed locally.
                loadVideoRecordListInfo()
            }

            override fun fail(e: ApiException) {

            }
        })
    }

    fun onCheckItemClick(list: List<LookRecordItemWrapper>) {
        if (checkAllItemChecked(list)) {
            // 当前为全选状态
            getMvpView()?.buildSelectAllUi()
            getMvpView()?.buildDeleteUi()
        } else if (checkHasSelectedItem(list)) {
            // 只有部分选中的
            getMvpView()?.buildUnSelectAllUi()
            getMvpView()?.buildDeleteUi()
        } else {
            getMvpView()?.buildUnDeleteUi()
            getMvpView()?.buildUnSelectAllUi()
        }
    }

    fun onDeleteItemClick(list: List<LookRecordItemWrapper>) {
        // 判断是否有选中的，如果有就展示删除对话框，否则就提示选择删除项
        val filterList = list.filter { it.isChecked }
        if (filterList.isEmpty()) {
            getMvpView()?.showDeleteNoIteMsg()
        } else {
            getMvpView()?.showDeleteDialog(filterList)
        }
    }

    private fun checkAllItemChecked(list: List<LookRecordItemWrapper>): Boolean {
        // An empty list counts as all checked, because zero checked items equals a size of zero.
        return list.filter { it.isChecked }.size == list.size
    }

    private fun checkHasSelectedItem(list: List<LookRecordItemWrapper>): Boolean {
        return list.filter { it.isChecked }.isNotEmpty()
    }

    private fun getDeleteIds(list: List<LookRecordItemWrapper>): String {
        val buffer = StringBuffer()
        list.forEachIndexed { index, wrapper ->
            buffer.append(wrapper.info.tutorialId ?: "")
            // A comma follows every id except the last. A null tutorialId adds nothing but keeps
            // its comma, so ids 3, null, 5 give "3,,5".
            if (index != list.size - 1) {
                buffer.append(",")
            }
        }

        return buffer.toString()
    }
}
