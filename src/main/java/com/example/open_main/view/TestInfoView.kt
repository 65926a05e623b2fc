/*
 * Callbacks for a test info screen: paper detail, which may be null, test data, content with its
 * total score and count, and a finished log upload.
 */
package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.PagerDetailInfo
import com.example.open_main.bean.TestInfoBean
import java.io.File

interface TestInfoView : BaseMvpView {
    /** 数据加载成功 */
    fun dataLoadSuccess(data: PagerDetailInfo?)

    fun showinfo(datum: TestInfoBean.Data)

    fun showContentUi(totalScore: String, list: List<TestInfoBean.PaperItemInfo>, totalNum: Int)

    fun logUploadSuccess(file: File)=Unit

}
