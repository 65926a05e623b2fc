// Stand-in for SkEgnManager (com.stkouyu, stkouyu speech evaluation), which no registry serves: only the
// members this app calls. No evaluation server exists here: startRecord records the microphone through
// STRecorder into recordFilePath/recordName, and after stopRecord the recording is scored locally from
// its loudness and voiced duration (see Evaluator) and the JSON result goes to onRecordEnd.
package com.stkouyu;

import android.content.Context;

import com.stkouyu.listener.OnRecordListener;
import com.stkouyu.setting.RecordSetting;

import java.io.File;
import java.util.UUID;

public class SkEgnManager {
    private static SkEgnManager instance;
    private final STRecorder recorder = new STRecorder();
    private final File defaultDir;

    private SkEgnManager(Context context) {
        defaultDir = context.getApplicationContext().getFilesDir();
    }

    public static synchronized SkEgnManager getInstance(Context context) {
        if (instance == null) instance = new SkEgnManager(context);
        return instance;
    }

    /** Starts recording for one evaluation; an evaluation still recording is cancelled. */
    public void startRecord(final RecordSetting setting, final OnRecordListener listener) {
        final String recordId = UUID.randomUUID().toString().replace("-", "");
        String name = setting.getRecordName() != null ? setting.getRecordName() : recordId;
        if (name.lastIndexOf('.') <= 0) name = name + "." + setting.getAudioType();
        File dir = setting.getRecordFilePath() != null ? new File(setting.getRecordFilePath()) : defaultDir;
        final File file = new File(dir, name);
        recorder.start(file.getPath(), new OnRecordListener() {
            @Override
            public void onRecordStart() {
                listener.onRecordStart();
            }

            @Override
            public void onRecording(int time, int volume) {
                listener.onRecording(time, volume);
            }

            @Override
            public void onRecordEnd(String path) {
                listener.onRecordEnd(path == null
                        ? Evaluator.error(setting, recordId, file, "microphone could not be opened or written")
                        : Evaluator.evaluate(setting, file, recordId));
            }
        });
    }

    /** Stops recording; the result follows on the main thread. */
    public void stopRecord() {
        recorder.stop();
    }

    /** Stops recording without a result. */
    public void cancel() {
        recorder.cancel();
    }
}
