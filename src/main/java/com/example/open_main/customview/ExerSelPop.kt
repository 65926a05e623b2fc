/*
 * Presents a wheel picker popup that lists the names of a Dautm list, with a "全部" entry inserted
 * at the top, and reports the chosen index through OnItemClick. The wheel's changing listener
 * stores the scrolled-to index in selectedIndex, and the OK button reads it. Callers must call
 * setdefaultselect before setdata, because setdata reads selectname to set the starting row.
 * setOnItemClick must be called before OK or a row is tapped. The inner adapter renders Dautm rows
 * with a highlight for the selected one and reports taps through the same callback.
 */
package com.example.open_main.customview

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.R
import com.example.common.view.audiodialog.BasePopupWindow
import com.example.open_main.bean.Dautm
import com.lljjcoder.citypickerview.widget.wheel.OnWheelChangedListener
import com.lljjcoder.citypickerview.widget.wheel.WheelView

class ExerSelPop(context: Context) : BasePopupWindow(context) {

    /**
     * This is lateinit, so it must be set via setOnItemClick before OK or a row is tapped, or the
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var onItemClick: OnItemClick
    private var adapter: ArrayWheelAdapter<String>? = null
    private var selectBean: MutableList<Dautm>? = null
    private var showType = 0
    /**
     * Read by setdata, so setdefaultselect must run first or this lateinit read throws.
     */
    private lateinit var selectname: String
    private lateinit var selectlist: WheelView
    /**
     * -1 means the wheel has not changed since the popup was built, and the OK button then reports
     * 0.
     */
    private var selectedIndex = -1
    /**
     * The init block has already inflated and wired the view by the time width and showType are
     * applied here.
     */
    constructor(context: Context, width: Int, type: Int):this(context) {
        setWidth(width)
        showType = type
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_exerselpop, null)
        selectlist = view.findViewById<WheelView>(R.id.select_data)
        // Only this listener records the index, so the starting currentItem set in setdata is not
        // stored here until the user scrolls.
        selectlist.addChangingListener(OnWheelChangedListener { wheel, oldValue, newValue -> selectedIndex = newValue })
        view.findViewById<TextView>(R.id.cancel_btn).setOnClickListener {
            dismiss()
        }

        view.findViewById<TextView>(R.id.ok_btn).setOnClickListener {
            if(selectedIndex != -1){
                onItemClick.onItemClick(selectedIndex)
            }else{
                onItemClick.onItemClick(0)
            }
            dismiss()
        }

        setContentView(view)
    }

    /**
     * Inserts "全部" at index 0 of the caller's own list, so reported positions are one higher than
     * the original items, and each further call inserts another entry. For example, [A, B] with
     * selectname "B" becomes [全部, A, B] and the wheel starts at 2.
     */
    fun setdata(selectBean: MutableList<Dautm>): ExerSelPop {
        this.selectBean = selectBean
        var type = 0
        when(showType){
            0 -> {
                this.selectBean!!.add(0,
                    Dautm(
                        isselect = false,
                        name ="全部"
                        )
                )
                type = 0
            }
            1 -> {
                this.selectBean!!.add(
                    0,
                    Dautm(
                        isselect = false,
                        name ="全部"
                    )
                )
                type = 1
            }
            2 -> {
                this.selectBean!!.add(
                    0,
                    Dautm(
                        isselect = false,
                        name ="全部"
                    )
                )
                type = 2
            }
            else -> {
                this.selectBean!!.add(
                    0,
                    Dautm(
                        name ="全部"
                    )
                )
                type = 0
            }
        }
        // Marks only entries whose name equals selectname, overwriting the isselect values set in
        // the branches above.
        for (a in this.selectBean!!.iterator()){
            a.isselect = a.name == selectname
        }
        var mdata = mutableListOf<String?>()
        var selectpisition = 0
        // If several names match, the last match's index is used, and if none match, the wheel
        // starts at 0.
        for (a in this.selectBean!!.iterator()) {
            if(a.isselect){
                selectpisition = selectBean.indexOf(a)
            }
            // Every type branch adds the name, so the labels are the same for any showType.
            when(type){
                0 ->{
                    mdata.add(a.name)
                }
                1 ->{
                    mdata.add(a.name)
                }
                2 ->{
                    mdata.add(a.name)
                }
            }
        }
        // Semi-transparent white, applied to all three shadow layers of the wheel.
        val myColor = Color.parseColor("#B3FFFFFF")
        selectlist.setShadowColor(myColor, myColor, myColor)
        selectlist.viewAdapter = com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter(context, mdata.toTypedArray())
        selectlist.currentItem = selectpisition
        return this
    }

    fun setdefaultselect(selectname: String): ExerSelPop {
        this.selectname = selectname
        return this
    }

    fun setOnItemClick(onItemClick:OnItemClick):ExerSelPop{
        this.onItemClick = onItemClick
        return this
    }

    interface OnItemClick {
        fun onItemClick(position:Int)
    }

    inner class TeacherMataAdapter(val layoutres: Int): BaseQuickAdapter<Dautm,BaseViewHolder>(layoutres){
        override fun convert(holder: BaseViewHolder, item: Dautm) {
            // Selected entries get a blue title and the others get grey.
            if(item.isselect){
                holder.getView<TextView>(R.id.select_title).setTextColor(Color.parseColor("#ff44A6FF"))
            }else{
                holder.getView<TextView>(R.id.select_title).setTextColor(Color.parseColor("#ff666666"))
            }
            holder.setText(R.id.select_title, item.name)

            holder.getView<RelativeLayout>(R.id.select_bg).setOnClickListener(
                object :
                    ConvertClickListener(this, item){
                    override fun _click(v: View?) {
                        dismiss()
                        // Dismisses the popup first, then reports the id that getId derives from
                        // the row's data.
                        onItemClick.onItemClick(getId(data))
                    }
                }
            )
        }
    }
}
