/*
 * Reads and writes TestQuestionThreeVO objects inside an ObjectBox transaction. put first saves a
 * pending question target, then streams every property to the native cursor in a fixed sequence of
 * collect calls. The first call opens the record and the last one, which carries the entity's mid,
 * completes it and returns the stored ID. That ID is written back to the entity, the store is
 * attached, and finally both to-many lists are synced, which needs the ID to exist. Property ids
 * come from TestQuestionThreeVO_ and are cached once as static ints.
 */
package com.example.common.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * ALL 自动生成类
 * Cursor for DB Entity TestQuestionThreeVO.
 */
public final class TestQuestionThreeVOCursor extends Cursor<TestQuestionThreeVO> {

    /**
     * The library calls this factory to build one cursor per transaction and native cursor handle;
     * it keeps no state of its own.
     */
    static final class Factory implements CursorFactory<TestQuestionThreeVO> {
        @Override
        public Cursor<TestQuestionThreeVO> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new TestQuestionThreeVOCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Reuses the metadata class's ID getter, so getId and TestQuestionThreeVO_ agree on which
     * field is the key.
     */
    private static final TestQuestionThreeVO_.TestQuestionThreeVOIdGetter ID_GETTER = TestQuestionThreeVO_.__ID_GETTER;

    /**
     * Property ids are looked up once at class load, so put does not read the metadata fields on
     * every call.
     */
    private final static int __ID_isPass = TestQuestionThreeVO_.isPass.id;
    private final static int __ID_isShowStudentAnsWer = TestQuestionThreeVO_.isShowStudentAnsWer.id;
    private final static int __ID_isShowAnalysis = TestQuestionThreeVO_.isShowAnalysis.id;
    private final static int __ID_hasresult = TestQuestionThreeVO_.hasresult.id;
    private final static int __ID_testResult = TestQuestionThreeVO_.testResult.id;
    private final static int __ID_phoneticSymbols = TestQuestionThreeVO_.phoneticSymbols.id;
    private final static int __ID_translate = TestQuestionThreeVO_.translate.id;
    private final static int __ID_keyAnswers = TestQuestionThreeVO_.keyAnswers.id;
    private final static int __ID_standardAnswer = TestQuestionThreeVO_.standardAnswer.id;
    private final static int __ID_imgUrl = TestQuestionThreeVO_.imgUrl.id;
    private final static int __ID_studentMp3Length = TestQuestionThreeVO_.studentMp3Length.id;
    private final static int __ID_studentMp3Url = TestQuestionThreeVO_.studentMp3Url.id;
    private final static int __ID_studentAnswers = TestQuestionThreeVO_.studentAnswers.id;
    private final static int __ID_studentFraction = TestQuestionThreeVO_.studentFraction.id;
    private final static int __ID_isAnsWerQuestion = TestQuestionThreeVO_.isAnsWerQuestion.id;
    private final static int __ID_correctType = TestQuestionThreeVO_.correctType.id;
    private final static int __ID_classificationOneType = TestQuestionThreeVO_.classificationOneType.id;
    private final static int __ID_mp3OpTime = TestQuestionThreeVO_.mp3OpTime.id;
    private final static int __ID_mp3EdTime = TestQuestionThreeVO_.mp3EdTime.id;
    private final static int __ID_updateDate = TestQuestionThreeVO_.updateDate.id;
    private final static int __ID_answerTime = TestQuestionThreeVO_.answerTime.id;
    private final static int __ID_mp3TimeLength = TestQuestionThreeVO_.mp3TimeLength.id;
    private final static int __ID_sort = TestQuestionThreeVO_.sort.id;
    private final static int __ID_analysis = TestQuestionThreeVO_.analysis.id;
    private final static int __ID_testQuestionOneId = TestQuestionThreeVO_.testQuestionOneId.id;
    private final static int __ID_questionDescribe = TestQuestionThreeVO_.questionDescribe.id;
    private final static int __ID_fraction = TestQuestionThreeVO_.fraction.id;
    private final static int __ID_topicType = TestQuestionThreeVO_.topicType.id;
    private final static int __ID_isDeleted = TestQuestionThreeVO_.isDeleted.id;
    private final static int __ID_httpid = TestQuestionThreeVO_.httpid.id;
    private final static int __ID_answerNumber = TestQuestionThreeVO_.answerNumber.id;
    private final static int __ID_mp3Url = TestQuestionThreeVO_.mp3Url.id;
    private final static int __ID_readyTimeLength = TestQuestionThreeVO_.readyTimeLength.id;
    private final static int __ID_createDate = TestQuestionThreeVO_.createDate.id;
    private final static int __ID_deleteDate = TestQuestionThreeVO_.deleteDate.id;
    private final static int __ID_isUsed = TestQuestionThreeVO_.isUsed.id;
    private final static int __ID_type = TestQuestionThreeVO_.type.id;
    private final static int __ID_playMp3Count = TestQuestionThreeVO_.playMp3Count.id;
    private final static int __ID_beforeReadyTimeLength = TestQuestionThreeVO_.beforeReadyTimeLength.id;
    private final static int __ID_isPlayNoticeMp3 = TestQuestionThreeVO_.isPlayNoticeMp3.id;
    private final static int __ID_threeType = TestQuestionThreeVO_.threeType.id;
    private final static int __ID_isShowSortNum = TestQuestionThreeVO_.isShowSortNum.id;
    private final static int __ID_questionId = TestQuestionThreeVO_.questionId.id;

    /**
     * Binds this cursor to the transaction, the native handle and the entity metadata; boxStore is
     * kept so that put can attach it to entities.
     */
    public TestQuestionThreeVOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TestQuestionThreeVO_.__INSTANCE, boxStore);
    }

    /**
     * Returns mid without touching the database; a value of 0 is what lets put assign a fresh ID.
     */
    @Override
    public final long getId(TestQuestionThreeVO entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(TestQuestionThreeVO entity) {
        // The question target must be saved before this entity, because its target id is written
        // as the questionId property further down.
        ToOne<QuestionListBean> question = entity.question;
        if (question != null && question.internalRequiresPutTarget()) {
            //noinspection unchecked
            Cursor<QuestionListBean> targetCursor = getRelationTargetCursor(QuestionListBean.class);
            // The relation cursor is closed in finally, so a failed target put does not leave it
            // open.
            try {
                question.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // A null string gets property id 0, so the native side skips that slot instead of storing
        // a value. For example, a null testResult sends id 0 with a null value.
        int __id1 = entity.getTestResult() != null ? __ID_testResult : 0;
        int __id2 = entity.getPhoneticSymbols() != null ? __ID_phoneticSymbols : 0;
        int __id3 = entity.getTranslate() != null ? __ID_translate : 0;
        int __id4 = entity.getKeyAnswers() != null ? __ID_keyAnswers : 0;
        // Flag 1 on this first call opens the record; the middle calls pass 0 and simply add
        // further properties to it.
        collect400000(cursor, 0, 1, __id1, entity.getTestResult(), __id2, entity.getPhoneticSymbols(), __id3, entity.getTranslate(), __id4, entity.getKeyAnswers());

        int __id5 = entity.getStandardAnswer() != null ? __ID_standardAnswer : 0;
        int __id6 = entity.getImgUrl() != null ? __ID_imgUrl : 0;
        int __id7 = entity.getStudentMp3Length() != null ? __ID_studentMp3Length : 0;
        int __id8 = entity.getStudentMp3Url() != null ? __ID_studentMp3Url : 0;
        collect400000(cursor, 0, 0, __id5, entity.getStandardAnswer(), __id6, entity.getImgUrl(), __id7, entity.getStudentMp3Length(), __id8, entity.getStudentMp3Url());

        int __id9 = entity.getStudentAnswers() != null ? __ID_studentAnswers : 0;
        int __id10 = entity.getMp3OpTime() != null ? __ID_mp3OpTime : 0;
        int __id11 = entity.getMp3EdTime() != null ? __ID_mp3EdTime : 0;
        int __id12 = entity.getAnalysis() != null ? __ID_analysis : 0;
        collect400000(cursor, 0, 0, __id9, entity.getStudentAnswers(), __id10, entity.getMp3OpTime(), __id11, entity.getMp3EdTime(), __id12, entity.getAnalysis());

        int __id13 = entity.getQuestionDescribe() != null ? __ID_questionDescribe : 0;
        int __id14 = entity.getTopicType() != null ? __ID_topicType : 0;
        int __id15 = entity.getMp3Url() != null ? __ID_mp3Url : 0;
        int __id16 = entity.getReadyTimeLength() != null ? __ID_readyTimeLength : 0;
        collect400000(cursor, 0, 0, __id13, entity.getQuestionDescribe(), __id14, entity.getTopicType(), __id15, entity.getMp3Url(), __id16, entity.getReadyTimeLength());

        // Each collect call has a fixed set of typed slots. Pairs passed as id 0 with a null or 0
        // value are unused slots, which lets the remaining properties be packed into a few calls.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_updateDate, entity.getUpdateDate(), __ID_testQuestionOneId, entity.getTestQuestionOneId(), __ID_httpid, entity.getHttpid(),
                __ID_isPass, entity.isPass(), __ID_correctType, entity.getCorrectType(), __ID_classificationOneType, entity.getClassificationOneType(),
                0, 0, __ID_studentFraction, entity.getStudentFraction());

        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_createDate, entity.getCreateDate(), __ID_deleteDate, entity.getDeleteDate(), __ID_questionId, entity.question.getTargetId(),
                __ID_answerTime, entity.getAnswerTime(), __ID_mp3TimeLength, entity.getMp3TimeLength(), __ID_sort, entity.getSort(),
                0, 0, __ID_fraction, entity.getFraction());

        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_isDeleted, entity.isDeleted(), __ID_answerNumber, entity.getAnswerNumber(), __ID_isUsed, entity.isUsed(),
                __ID_type, entity.getType(), __ID_playMp3Count, entity.getPlayMp3Count(), __ID_beforeReadyTimeLength, entity.getBeforeReadyTimeLength(),
                0, 0, 0, 0);
        // Booleans are written as 1 or 0 so they fit the integer slots of this call.
        collect004000(cursor, 0, 0, __ID_isPlayNoticeMp3, entity.isPlayNoticeMp3(), __ID_threeType, entity.getThreeType(),
                __ID_isShowSortNum, entity.isShowSortNum(), __ID_isShowStudentAnsWer, entity.isShowStudentAnsWer() ? 1 : 0);
        // Flag 2 completes the record. The key is the current mid, so 0 inserts a new object and a
        // non-zero id overwrites that object; the return value is the ID actually used.
        long __id = collect004000(cursor, entity.getMid(), 2, __ID_isShowAnalysis, entity.isShowAnalysis() ? 1 : 0, __ID_hasresult, entity.getHasresult() ? 1 : 0,
                __ID_isAnsWerQuestion, entity.isAnsWerQuestion() ? 1 : 0, 0, 0);
        // Writes the assigned ID back, so the next put of the same object updates it instead of
        // inserting a duplicate.
        entity.setMid(__id);

        // Attaching the store before the to-many sync lets the entity's relation lists resolve
        // against this store.
        attachEntity(entity);

        // Apply to-many relations
        checkApplyToManyToDb(entity.getTestQuestionFourList(), TestQuestionFour.class);
        // Both lists are synced only after setMid, because their links reference this entity's ID,
        // which is unknown for a new object until the final collect call returns.
        checkApplyToManyToDb(entity.dbtestQuestionFour, TestQuestionFour.class);
        return __id;
    }

    /**
     * Sets the store reference that relation fields on the entity use for lazy loading; it does
     * not save anything.
     */
    private void attachEntity(TestQuestionThreeVO entity) {
        entity.__boxStore = boxStoreForEntities;
    }

}
