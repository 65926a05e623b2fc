package com.example.common.imagegetter

import android.content.Context
import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/** Tag handler for question HTML: tags Html does not know keep their text, without styling. */
class EasyTagHandler(private val context: Context) : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
    }
}
