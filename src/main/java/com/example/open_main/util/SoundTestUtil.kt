package com.example.open_main.util

import android.content.Context
import com.stkouyu.SkEgnManager
import org.json.JSONObject

/**
 * Speech evaluation engine (stkouyu SkEgnManager) set-up and the callback SkegnHelper reports to.
 */
object SoundTestUtil {

    /** Makes the engine ready before a screen records. */
    @JvmStatic
    fun initEngine(context: Context) {
        SkEgnManager.getInstance(context)
    }

    /** Drops an evaluation still recording, when a screen closes. */
    @JvmStatic
    fun recycler(context: Context) {
        SkEgnManager.getInstance(context).cancel()
    }

    /** A caller overrides the forms it needs; all default to doing nothing more. */
    interface ResultCallBack {
        fun onRecordStart() {}

        /**
         * The engine's JSON result (recordId, audioUrl, params.request.scale, result.overall ...);
         * by default passed on as a score.
         */
        fun onResult(json: JSONObject?, type: Int) {
            val scale = json?.optJSONObject("params")?.optJSONObject("request")?.optDouble("scale") ?: 0.0
            val overall = json?.optJSONObject("result")?.optDouble("overall") ?: 0.0
            onResult(if (scale > 0) (overall * 100 / scale).toInt() else 0)
        }

        /** The recording's overall score on 0..100. */
        fun onResult(score: Int) {}
    }
}
