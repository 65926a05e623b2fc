/*
 * Shows a list of paper types fetched by the presenter, plus a badge with the number of writable
 * entries in the paper download directory. initView attaches the presenter and installs the
 * adapter before requesting the list, and the presenter answers through showDownLoadTypeList,
 * which fills that adapter. Every onResume rescans the directory on an IO thread and updates the
 * badge on the main thread. Tapping the download area opens PagerDownLoadActivity.
 */
package com.example.open_main.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.common.core.BaseActivity
import com.example.common.util.FileUtils
import com.example.main.R
import com.example.open_main.adapter.PaperTypeAdapter
import com.example.open_main.bean.DownLoadTypeBean
import com.example.open_main.modules.pagerdownload.PagerDownLoadActivity
import com.example.open_main.presenter.PaperTypePresent
import com.example.open_main.view.PaperTypeView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_paper_type.*
import java.io.File

class PaperTypeActivity : BaseActivity(), PaperTypeView {


    private lateinit var paperTypePresent:PaperTypePresent

    override fun getLayoutId(): Int {
        return R.layout.activity_paper_type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
    }

    override fun initListener() {
        super.initListener()
        back_btn.setOnClickListener{
            finish()
        }
    }

    override fun initView() {
        titile.text = "试卷专区"
        paperTypePresent = PaperTypePresent()
        // Attaching before getDownLoadTypeList lets the presenter's reply reach this view through
        // PaperTypeView.
        paperTypePresent.attachView(this)
        type_list.layoutManager = LinearLayoutManager(this)
        // The adapter must be in place before the request, because showDownLoadTypeList casts
        // type_list.adapter to PaperTypeAdapter.
        type_list.adapter = PaperTypeAdapter(R.layout.item_paper_type)
        paperTypePresent.getDownLoadTypeList()
        cons_down_load_pager.setOnClickListener{
            PagerDownLoadActivity.open(this)
        }

    }

    override fun showDownLoadTypeList(data: DownLoadTypeBean) {
        (type_list.adapter as PaperTypeAdapter).setEmptyView(R.layout.no_data_layout)
        (type_list.adapter as PaperTypeAdapter).setNewInstance(data.data as  MutableList<DownLoadTypeBean.Data>)
    }

    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String) {
    }

    override fun destoryData() {
    }

    override fun onResume() {
        super.onResume()


        // Rescanning on each resume keeps the badge current after files change while another
        // screen, such as the download screen, was in front.
        startLoadListFile()
    }

    private fun startLoadListFile(){
        loadListStringFile()

    }

    // Shows the number of writable files in the paper download directory
    private fun loadListStringFile(){

        // A null directory falls back to an empty path instead of failing. The scan runs on the IO
        // scheduler, and onNext runs on the main thread because it touches views.
        Observable.just(FileUtils.getNewPaperDownLoadDir() ?: "").map {
            return@map getListFile(it)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Observer<List<File>>{
                override fun onNext(t: List<File>) {
                    // For example, three writable entries make the badge visible with the text
                    // "3". An empty result hides it.
                    tv_file_number.visibility = if(t.isNotEmpty()) View.VISIBLE else View.GONE
                    tv_file_number.text = "${t.size}"
                }

                override fun onSubscribe(d: Disposable) {

                }

                // A failed scan leaves the badge showing whatever it showed before.
                override fun onError(e: Throwable) {

                }

                override fun onComplete() {
                    
                }

            })
    }

    private fun getListFile(path:String): List<File> {
        val listFiles = arrayListOf<File>()
        // listFiles() gives null when the path is not a readable directory, so the safe call
        // yields an empty list. Writable subdirectories are counted along with files.
        File(path).listFiles()?.forEach{
            if(!it.absolutePath.isNullOrBlank() && it.canWrite()){
                listFiles.add(it)
            }
         }

        return listFiles;
    }
}
