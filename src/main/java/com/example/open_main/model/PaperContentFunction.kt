/*
 * Stores a paper identifier and, when invoked with an IMainRequest, returns that request's
 * testPaperNewContent Observable, so the call can travel as a plain function.
 */
package com.example.open_main.model

import com.example.common.bean.HttpExciseTestPageBean
import com.example.open_main.api.IMainRequest

import io.reactivex.Observable

/**
 * 功能描述：试卷
 */
internal class PaperContentFunction(private val longExtra: String) :
    Function1<IMainRequest, Observable<HttpExciseTestPageBean>> {
    override fun invoke(receiver: IMainRequest): Observable<HttpExciseTestPageBean> {
        return receiver.testPaperNewContent(longExtra.toString())
    }
}
