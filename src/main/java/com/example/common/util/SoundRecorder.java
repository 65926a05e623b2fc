/*
 * Records microphone audio into a WAV file through the STRecorder singleton, which is obtained
 * with the application context. startRecording picks the target file and begins recording,
 * stopRecording ends the session, and getAudioFile returns the path chosen by the most recent
 * startRecording. That path is set even if starting failed after the file was chosen, and it is
 * unset before the first call.
 */
package com.example.common.util;

import android.media.MediaRecorder;
import android.util.Log;

import com.example.common.MyApplication;
import com.orhanobut.logger.Logger;
import com.stkouyu.STRecorder;

import java.io.File;

public class SoundRecorder {

    private static final String LOG_TAG = "SoundRecorder";
    private File audioFile;
    private STRecorder recorder;
    private MediaRecorder mRecorder;

    public SoundRecorder() {

    }

    public void startRecord(File file) {
        String filepath = file.getAbsolutePath();
        recorder = STRecorder.getInstance(MyApplication.context);
        // The recorder writes straight to this absolute path; the second argument is passed as
        // null.
        recorder.start(filepath, null);
    }

    public void stopRecord() {
        try {
            if (recorder != null) {
                recorder.stop();
                // The reference is dropped after stopping, so a repeated stop does nothing until
                // the next start.
                recorder = null;
            }
        } catch (Exception ignored) {
        }
    }

    public void startRecording(String... questionCode) {
        try {
            if (questionCode != null && questionCode.length > 0) {
                // The first question code names the file in the record directory, for example
                // "q12" gives "q12.wav". Any further codes are ignored, and the same code
                // overwrites the earlier file.
                audioFile = new File(FileUtils.getRecordDir(), questionCode[0] + ".wav");
            } else {
                // Without a code, a unique "record_*.wav" file is created in the default temporary
                // directory.
                audioFile = File.createTempFile("record_", ".wav");
            }
            startRecord(audioFile);
        } catch (Exception e) {
            Log.e(LOG_TAG, "prepare() failed" + e.getMessage());
            Logger.d(" 准备录音失败 msg = }" + e.getMessage());
        }
    }

    public String getAudioFile() {
        return audioFile.getAbsolutePath();
    }

    public void stopRecording() {
        stopRecord();
    }
}
