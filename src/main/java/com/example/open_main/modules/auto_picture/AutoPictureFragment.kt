package com.example.open_main.modules.auto_picture

import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.example.common.bean.Response
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import java.io.File

/**
 * Timed photo capture during a contest exam that needs it (isNeedCapture): while the exam page is
 * shown it takes a front-camera photo at once and then every few minutes, and uploads it for the
 * exam, stage, paper and attempt number.
 */
class AutoPictureFragment : Fragment() {

    private val model = AutoPictureModel()
    private val handler = Handler(Looper.getMainLooper())
    private val capture = object : Runnable {
        override fun run() {
            takePicture()
            handler.postDelayed(this, CAPTURE_INTERVAL)
        }
    }

    override fun onResume() {
        super.onResume()
        handler.post(capture)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(capture)
    }

    @Suppress("DEPRECATION")
    private fun takePicture() {
        val camera = Camera.open(frontCameraId())
        camera.setPreviewTexture(SurfaceTexture(0))
        camera.startPreview()
        camera.takePicture(null, null) { data, _ ->
            camera.release()
            val file = File(requireContext().cacheDir, "capture_${System.currentTimeMillis()}.jpg")
            file.writeBytes(data)
            val args = requireArguments()
            model.savePicture(
                file, args.getString(EXAM_ID, "0"), args.getString(STAGE_ID, "0"),
                args.getString(PAPER_ID, "0"), args.getString(NUMBER, "0"),
                object : MyCallBack<Response<String>>() {
                    override fun success(data: Response<String>?) {
                        file.delete()
                    }

                    override fun fail(e: ApiException) {
                        file.delete()
                    }
                })
        }
    }

    @Suppress("DEPRECATION")
    private fun frontCameraId(): Int {
        val info = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return id
        }
        return 0
    }

    companion object {
        private const val TAG = "AutoPictureFragment"
        private const val EXAM_ID = "examId"
        private const val STAGE_ID = "stageId"
        private const val PAPER_ID = "paperId"
        private const val NUMBER = "number"

        /** 拍照间隔 5 分钟 */
        private const val CAPTURE_INTERVAL = 5 * 60 * 1000L

        /** Adds the fragment to the container once; a second call finds it by tag and does nothing. */
        fun injectIfNeededIn(
            fragmentManager: FragmentManager, containerId: Int,
            examId: String, stageId: String, paperId: String, number: String
        ) {
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            val fragment = AutoPictureFragment()
            fragment.arguments = Bundle().apply {
                putString(EXAM_ID, examId)
                putString(STAGE_ID, stageId)
                putString(PAPER_ID, paperId)
                putString(NUMBER, number)
            }
            fragmentManager.beginTransaction().add(containerId, fragment, TAG).commit()
        }
    }
}
