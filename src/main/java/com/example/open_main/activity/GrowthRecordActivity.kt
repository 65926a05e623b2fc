/*
 * Shows a student's growth record for a month: summary numbers in text views and a line chart of
 * average score by date. initView creates a GrowthRecordPresent, attaches this activity as its
 * view, sets the title from the "name" extra and requests records for today's date. Tapping the
 * month label opens a year-month picker, and a selection rewrites the label and requests that
 * date. showList fills the summary labels and passes the record list, or an empty list when it is
 * null, to setRecordList, which styles the chart and hands the records to getData.
 */
package com.example.open_main.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.example.common.core.BaseActivity
import com.example.common.util.DateUtils
import com.example.main.R
import com.example.open_main.bean.GrowRecordBean
import com.example.open_main.presenter.GrowthRecordPresent
import com.example.open_main.view.GrowthRecordView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import kotlinx.android.synthetic.main.activity_growth_record.*
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class GrowthRecordActivity : BaseActivity(), GrowthRecordView {

    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }


    override fun showerr(err: String) {
    }

    override fun destoryData() {
    }


    override fun getLayoutId() = R.layout.activity_growth_record

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar(R.color.white, true)
    }

    /**
     * Assigned in initView; the picker callback also uses it, so reading it before initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var growthRecordPresent: GrowthRecordPresent


    override fun initView() {
        // The view is attached before the first getGrowthRecord call so the presenter has a view
        // to report to.
        growthRecordPresent = GrowthRecordPresent()
        growthRecordPresent.attachView(this)


        titile.text = intent.getStringExtra("name")
        // The label keeps the "yyyy年MM月" shape because initTimePicker parses it back by splitting
        // on 年 and 月; changing one format means changing the other.
        select_time.text = DateUtils.dateFormat(Date(System.currentTimeMillis()), "yyyy年MM月")
        showContent()
        // Requests use the full "yyyy/MM/dd" form, while the label only shows year and month.
        growthRecordPresent.getGrowthRecord(
            DateUtils.dateFormat(
                Date(System.currentTimeMillis()),
                "yyyy/MM/dd"
            )
        )
    }

    override fun showProgress() {
        chart.visibility = View.GONE
        progress.visibility = View.VISIBLE
    }

    override fun showContent() {
        chart.visibility = View.VISIBLE
        progress.visibility = View.GONE
    }

    override fun initListener() {
        super.initListener()
        back_btn.setOnClickListener {
            finish()
        }

        select_time.setOnClickListener {
            initTimePicker(select_time)
        }
    }

    /**
     * Seeds the picker from the label: for year y and month "03", splitting on 年 gives y and
     * "03月", splitting that on 月 gives "03", and 3 - 1 = 2 because Calendar months start at 0. The
     * day is fixed at 1. A label without both markers or digits makes split or toInt throw.
     */
    private fun initTimePicker(setTime: TextView) {
        val selectedDate = Calendar.getInstance()
        selectedDate.set(
            setTime.text.split("年")[0].toInt(),
            setTime.text.split("年")[1].split("月")[0].toInt() - 1,
            1
        )

        // setType shows only the year and month wheels, and isDialog(true) builds the picker as a
        // dialog. On confirm, the label is rewritten from the chosen date and a new request is
        // sent with that date in "yyyy/MM/dd" form.
        val pvTime = TimePickerBuilder(
            this,
            OnTimeSelectListener { date, _ ->
                setTime.text = DateUtils.dateFormat(date, "yyyy年MM月")
                growthRecordPresent.getGrowthRecord(
                    DateUtils.dateFormat(
                        date,
                        "yyyy/MM/dd"
                    )
                )
            }).setTimeSelectChangeListener(
            OnTimeSelectChangeListener { }
        ) //监听选择时间变动
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件
            .addOnCancelClickListener(View.OnClickListener { })
            .setDate(selectedDate)
            .setItemVisibleCount(5) //若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
            .setLineSpacingMultiplier(2.0f)
            .isAlphaGradient(true)
            .build()

        // The dialog exists only in dialog mode. Its content is then made full width with no side
        // margins and pinned to the bottom, with a slide animation and a 0.3 dim.
        val mDialog = pvTime.dialog
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.dialogContainerLayout.layoutParams = params
            val dialogWindow = mDialog.window
            dialogWindow?.let {
                it.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                it.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                it.setDimAmount(0.3f)
            }
        }
        pvTime.show()
    }

    /**
     * Reapplies every chart setting on each call, so each new result restyles the chart. Touch and
     * drag stay on, and all zoom gestures are off.
     */
    fun setRecordList(list: List<GrowRecordBean.GrowRecord>) {
        val description = Description()
        description.isEnabled = false
        chart.description = description

        chart.setTouchEnabled(true)
        chart.isDragEnabled = true
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)
        chart.setDoubleTapToZoomEnabled(false)
        chart.isScaleXEnabled = false
        chart.setDrawGridBackground(true)
        chart.setGridBackgroundColor(Color.WHITE)

        // The one-second Y animation replays whenever a record list arrives.
        chart.animateY(1000, Easing.Linear)


        chart.setNoDataText("暂无数据") //没有数据时显示的文字
        chart.setNoDataTextColor(ContextCompat.getColor(this, R.color._999999)) //没有数据时显示文字的颜色


        chart.setExtraBottomOffset(0f) //设置底边的偏移量


        // X values are MMdd numbers built in getData, so labels must be converted back rather than
        // shown raw.
        chart.xAxis.run {
            isEnabled = true
            //把MMdd数值显示为MM-dd
            valueFormatter = object : ValueFormatter() {
                // Receives the axis value as a float, which is an MMdd number rather than a time
                // in milliseconds. Example: 715f becomes 715, and DateUtils.initmmdd plus "MM-dd"
                // turns it into a label like 07-15.
                override fun getFormattedValue(timestamp: Float): String {
                    return DateUtils.dateFormat(
                        DateUtils.initmmdd(timestamp.toInt()),
                        "MM-dd"
                    )
                }
            }
            setDrawLabels(true)

            setDrawAxisLine(true)
            axisLineColor = Color.parseColor("#003BFF")
            axisLineWidth = 0.4f

            setDrawGridLines(false)
            textColor = Color.parseColor("#636363")
            textSize = 10f

            position = XAxis.XAxisPosition.BOTTOM
            // One unit of padding on each side keeps the first and last points off the chart
            // edges.
            spaceMin = 1f
            spaceMax = 1f


        }

        chart.axisLeft.run {
            isEnabled = true
            setDrawLabels(true)

            setDrawAxisLine(true)

            setDrawGridLines(true)
            setDrawZeroLine(false)

            zeroLineColor = Color.BLACK
            enableGridDashedLine(0f, 0f, 0f)
            gridColor = Color.parseColor("#AEAEAE")
            gridLineWidth = 0.4f

            axisLineColor = Color.parseColor("#003BFF")
            textColor = Color.parseColor("#626262")
            textSize = 10f

        }
        chart.axisRight.run {
            isEnabled = false
        }
        chart.legend.run {
            isEnabled = false
        }



        getData(list)
    }

    /**
     * Each record becomes one point. endTime is parsed as "yyyy-MM-dd HH:mm:ss" and reformatted as
     * "MMdd", so a time on 07-15 gives "0715", which becomes x = 715f, and avgScore is y. The year
     * is dropped from x. An empty list gives a data set with no entries.
     */
    fun getData(list: List<GrowRecordBean.GrowRecord>) {
        val values: MutableList<Entry> = ArrayList()
        list.forEach {
            values.add(
                Entry(
                    DateUtils.dateFormat(
                        DateUtils.dateParse(
                            it.endTime,
                            "yyyy-MM-dd HH:mm:ss"
                        ), "MMdd"
                    ).toFloat(), it.avgScore.toFloat()
                )
            )
        }


        val lineDataSet1 = LineDataSet(values, "Label")
        lineDataSet1.color = Color.parseColor("#43A5FF")
        lineDataSet1.mode = LineDataSet.Mode.CUBIC_BEZIER
        lineDataSet1.setDrawCircles(false)
        // A text size of zero keeps per-point value labels from showing, and drawing no circles
        // leaves only the smoothed line.
        lineDataSet1.valueTextSize = 0f
        lineDataSet1.lineWidth = 2.88f
        lineDataSet1.valueTextColor = Color.BLUE

        // 通过ILineDataSet创建折线的集合
        val iLineDataSets: ArrayList<ILineDataSet> = ArrayList()
        iLineDataSets.add(lineDataSet1)


        //线的集合丢给LineData
        val lineData = LineData(*iLineDataSets.toTypedArray())
        // Replacing data and calling invalidate redraws the chart with the new points.
        chart.data = lineData
        chart.invalidate()
    }

    @SuppressLint("SetTextI18n")
    override fun showList(data: GrowRecordBean) {
        times.text = "${data.data.fixNum}"
        avg_score.text = "${data.data.avgScore}"
        // avgTime goes through toInt before display, so cost_time shows a whole number.
        val cost_time_int = data.data.avgTime.toInt()
        cost_time.text = cost_time_int.toString()
        student_id.text = data.data.studentName

        // A null list is replaced by an empty one so the chart is still configured and its old
        // points are replaced.
        if (data.data.list != null) {
            setRecordList(data.data.list)
        } else {
            setRecordList(mutableListOf())
        }

    }
}
