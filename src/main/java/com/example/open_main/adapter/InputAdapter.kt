/*
 * Binds fill-in-the-blank boxes for one question and grades each edit against the standard answer.
 * All rows share testQuestionThreeVO, so any box writes the same studentAnswers, correctType and
 * studentFraction. examType decides whether the boxes show (2 hides them) and whether each edit
 * rebinds the row (3). The watcher is kept in the EditText's tag so that the next bind can detach
 * it before filling the box.
 */
package com.example.open_main.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.common.bean.TestQuestionFour
import com.example.common.bean.TestQuestionThreeVO
import com.example.main.R

class InputAdapter(val layoutres: Int,private val sortIndex:Boolean=true) :
    BaseQuickAdapter<TestQuestionFour, BaseViewHolder>(layoutres) {
    /**
     * Must be set before binding; while it is null the boxes start empty and edits change nothing
     * in it.
     */
    public var testQuestionThreeVO: TestQuestionThreeVO?= null
    public var examType = 0

    override fun convert(holder: BaseViewHolder, item: TestQuestionFour) {
        holder.getView<TextView>(R.id.order_number).text="(${item.sort})"
        // When sortIndex is false the "(sort)" label is still filled but hidden.
        holder.getView<TextView>(R.id.order_number).visibility=if(sortIndex) View.VISIBLE else View.GONE

        (holder.getView<EditText>(R.id.select_num).tag as? TextWatcher)?.let { holder.getView<EditText>(R.id.select_num).removeTextChangedListener(it) }
        // The old watcher is already detached here, so filling the box with the saved answer is
        // not graded as a new edit. An empty saved answer leaves the box's current text as it is.
        if(testQuestionThreeVO?.studentAnswers?.isNotEmpty() == true){
            holder.setText(R.id.select_num,testQuestionThreeVO?.studentAnswers?:"");
        }
        holder.getView<EditText>(R.id.select_num).setOnClickListener { holder.getView<EditText>(R.id.select_num).requestFocus() }
        // The previous watcher is removed above and a new one is added on every bind, so a
        // recycled box runs one watcher on each edit.
        val watcher = object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // The standard is split on "|" into alternatives, and the trimmed input must equal
                // one of them exactly. For example, with standard "12|15", input " 15 " matches,
                // giving correctType 1 and the full fraction, while "16" gives correctType 2 and
                // 0.0. The alternatives are not trimmed, so spaces beside a "|" stay part of them.
                val standardAnswers = testQuestionThreeVO?.standardAnswer?.trim()?.toString() ?: "";
                val standardAnswerList = standardAnswers.split("|");
                // The untrimmed text is saved, so surrounding spaces come back on the next bind.
                testQuestionThreeVO?.studentAnswers=holder.getView<EditText>(R.id.select_num).text.toString();
                if(standardAnswerList.contains(holder.getView<EditText>(R.id.select_num).text.toString().trim())) {
                    testQuestionThreeVO?.correctType = 1;
                    testQuestionThreeVO?.studentFraction = testQuestionThreeVO?.fraction ?: 0.0;
                }else{
                    testQuestionThreeVO?.correctType = 2;
                    testQuestionThreeVO?.studentFraction = 0.0;
                }
                // Marked as answered after any edit, even one that clears the box.
                testQuestionThreeVO?.isAnsWerQuestion=true
                if(examType==3){
                    // For exam type 3 the row is rebound after each edit; this replaces the
                    // watcher.
                    notifyItemChanged(data.indexOf(item));
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        }
        holder.getView<EditText>(R.id.select_num).addTextChangedListener(watcher)
        holder.getView<EditText>(R.id.select_num).tag = watcher

        // examType 2 hides the box and divider; every other type shows them again, which resets a
        // recycled row.
        if(examType==2){
            holder.setVisible(R.id.select_num,false)
            holder.setVisible(R.id.devide,false)
        }else{
            holder.setVisible(R.id.select_num,true)
            holder.setVisible(R.id.devide,true)
        }



    }
}
