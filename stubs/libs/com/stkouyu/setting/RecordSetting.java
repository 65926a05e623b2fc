// Stand-in for RecordSetting (com.stkouyu.setting, stkouyu speech evaluation), which no registry
// serves: only the members this app calls. Describes one evaluation: what kind (a named core type
// such as "sent.eval.pro", or a numbered open-answer mode whose reference text lists the accepted
// answers separated by "|"), the reference text, the score scale and where the recording goes.
package com.stkouyu.setting;

public class RecordSetting {
    /** Core type used by the numbered open-answer constructor. */
    public static final String OPEN_EVAL = "open.eval";

    private final String coreType;
    private final String refText;
    private final int coreTypeCode;
    private String audioType = "wav";
    private String compress = "raw";
    private int output_rawtext;
    private boolean needRequestParamsInResult;
    private double scale = 100;
    private double precision = 1;
    private double slack;
    private String recordName;
    private String recordFilePath;

    public RecordSetting(String coreType, String refText) {
        this.coreType = coreType;
        this.refText = refText;
        this.coreTypeCode = -1;
    }

    public RecordSetting(String refText, int coreTypeCode) {
        this.coreType = OPEN_EVAL;
        this.refText = refText;
        this.coreTypeCode = coreTypeCode;
    }

    public String getCoreType() { return coreType; }
    public String getRefText() { return refText; }
    /** The open-answer mode number, or -1 for a named core type. */
    public int getCoreTypeCode() { return coreTypeCode; }
    public String getAudioType() { return audioType; }
    public void setAudioType(String audioType) { this.audioType = audioType; }
    public String getCompress() { return compress; }
    public void setCompress(String compress) { this.compress = compress; }
    public int getOutput_rawtext() { return output_rawtext; }
    public void setOutput_rawtext(int outputRawtext) { this.output_rawtext = outputRawtext; }
    public boolean isNeedRequestParamsInResult() { return needRequestParamsInResult; }
    public void setNeedRequestParamsInResult(boolean need) { this.needRequestParamsInResult = need; }
    /** Full score; every score in the result is on 0..scale. */
    public double getScaleD() { return scale; }
    public void setScaleD(double scale) { this.scale = scale; }
    /** Scores are rounded to a multiple of this (0: no rounding). */
    public double getPrecision() { return precision; }
    public void setPrecision(double precision) { this.precision = precision; }
    /** Leniency 0..1: shortens the speaking time expected for the reference text by up to half. */
    public double getSlack() { return slack; }
    public void setSlack(double slack) { this.slack = slack; }
    public String getRecordName() { return recordName; }
    public void setRecordName(String recordName) { this.recordName = recordName; }
    public String getRecordFilePath() { return recordFilePath; }
    public void setRecordFilePath(String recordFilePath) { this.recordFilePath = recordFilePath; }
}
