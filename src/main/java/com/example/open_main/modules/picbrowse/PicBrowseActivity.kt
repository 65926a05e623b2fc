/*
 * Image viewer that callers start through open with a URL list, a start index and whether saving
 * is allowed, all passed as intent extras. initView reads those extras, gives the list to a
 * ViewPager2 adapter and shows a "current / total" counter that a page callback keeps up to date.
 * The save button asks for write-storage permission through PermissionX with a callback object for
 * the current page's URL. saveToAlbum turns a bitmap into a file off the main thread behind a wait
 * dialog, and its subscriptions are kept in a CompositeDisposable that onDestroy clears.
 */
package com.example.open_main.modules.picbrowse

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager2.widget.ViewPager2

import com.example.common.core.BaseActivity
import com.example.main.R
import com.kongzue.dialog.v3.WaitDialog
import com.permissionx.guolindev.PermissionX

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class PicBrowseActivity : BaseActivity() {

    private var position: Int = 0
    private var listUrl = ArrayList<String>()
    private var needSave: Boolean = true   //是否显示保存按钮

    companion object {
        /**
         * needSave defaults to true; the keys written here must match the ones handleArgument
         * reads back.
         */
        fun open(mContext: Context, position: Int, listUrl: ArrayList<String>, needSave: Boolean = true) {
            mContext.startActivity(
                Intent(mContext, PicBrowseActivity::class.java).apply {
                    putExtras(Bundle().apply {
                        putInt("position", position)
                        putStringArrayList("list", listUrl)
                        putBoolean("needSave", needSave)
                    })
                }
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pic_browse
    }

    override fun initView() {
        setDefaultStatusBar()
        // Must run before the adapter is built: handleArgument replaces listUrl with a new list,
        // so an adapter created earlier would keep the old empty one.
        handleArgument()
        findViewById<TextView>(R.id.titile).text = "图片浏览"
        findViewById<ViewPager2>(R.id.view_pager).adapter = PicBrowsePagerAdapter(this, listUrl)
        findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(position, false)
        // Position is zero-based, so a start index of 2 in a five-item list shows "3 / 5".
        findViewById<TextView>(R.id.tv_position).text = "${position + 1} / ${listUrl.size}"
        findViewById<TextView>(R.id.tv_save).visibility = if (needSave) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                findViewById<TextView>(R.id.tv_position).text = "${position + 1} / ${listUrl.size}"
            }
        })
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            val currentItem = findViewById<ViewPager2>(R.id.view_pager).currentItem
            // Saves whichever page is showing now, not the one the screen was opened on.
            downLoadImage(listUrl[currentItem])
        }
    }

    private fun handleArgument() {
        // With no extras the defaults stay: page 0, an empty list and the save button visible; a
        // missing list also becomes empty.
        intent?.extras?.let {
            position = it.getInt("position", 0)
            listUrl = it.getStringArrayList("list") ?: arrayListOf()
            needSave = it.getBoolean("needSave", true)
        }
    }

    private fun downLoadImage(urlPath: String) {
        // Blank covers empty and whitespace-only URLs, which stop here before any permission
        // request.
        if (urlPath.isBlank()) {
            Toast.makeText(this, "图片的链接为null", Toast.LENGTH_SHORT).show()
            return
        }
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(DownLoadImageRequestCallback(this, urlPath))
    }

    private val compositeDisposable = CompositeDisposable()
    fun saveToAlbum(bitmap: Bitmap) {
        WaitDialog.build(this).setCancelable(false).setMessage("保存中")
                .apply {
                    showNoAutoDismiss()
                    // The mapping runs on an IO thread and results arrive on the main thread; the
                    // dialog has no auto dismiss, so each end path calls doDismiss, and on error
                    // it closes without a toast.
                    Observable.just(bitmap).map(SaveToAlbumMapper())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Observer<File> {
                                override fun onSubscribe(d: Disposable) {
                                    compositeDisposable.add(d)
                                }

                                override fun onNext(t: File) {
                                }

                                override fun onError(e: Throwable) {
                                    doDismiss()
                                }

                                override fun onComplete() {
                                    doDismiss()
                                    Toast.makeText(this@PicBrowseActivity, "图片已保存到相册", Toast.LENGTH_SHORT).show()
                                }
                            })
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes any save still running, so its observer no longer dismisses the dialog
        // or shows a toast after the activity is gone.
        compositeDisposable.clear()
    }

    override fun destoryData() {
    }
}
