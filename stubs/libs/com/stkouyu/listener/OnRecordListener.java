// Stand-in for OnRecordListener (com.stkouyu.listener, stkouyu speech evaluation), which no registry
// serves: only the members this app calls. Called on the main thread.
package com.stkouyu.listener;

public interface OnRecordListener {
    void onRecordStart();

    /** time: milliseconds since recording started; volume: 0..100. */
    void onRecording(int time, int volume);

    /** From SkEgnManager: the evaluation result as JSON. From STRecorder: the recorded file's path, or null if the microphone could not be opened. */
    void onRecordEnd(String result);
}
