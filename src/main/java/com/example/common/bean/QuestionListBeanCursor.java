package com.example.common.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class QuestionListBeanCursor extends Cursor<QuestionListBean> {
    /**
     * Property ids are read once from QuestionListBean_ so that put() passes the ids the model
     * defines, not fixed numbers.
     */
    private static final QuestionListBean_.QuestionListBeanIdGetter ID_GETTER = QuestionListBean_.__ID_GETTER;
    private static final int __ID_isSelected = QuestionListBean_.isSelected.id;
    private static final int __ID_isUsed = QuestionListBean_.isUsed.id;
    private static final int __ID_currentIndex = QuestionListBean_.currentIndex.id;
    private static final int __ID_classificationOneType = QuestionListBean_.classificationOneType.id;
    private static final int __ID_titleDescribe = QuestionListBean_.titleDescribe.id;
    private static final int __ID_updateDate = QuestionListBean_.updateDate.id;
    private static final int __ID_testPaperId = QuestionListBean_.testPaperId.id;
    private static final int __ID_title = QuestionListBean_.title.id;
    private static final int __ID_type = QuestionListBean_.type.id;
    private static final int __ID_topicType = QuestionListBean_.topicType.id;
    private static final int __ID_fraction = QuestionListBean_.fraction.id;
    private static final int __ID_mp3seconds = QuestionListBean_.mp3seconds.id;
    private static final int __ID_isDeleted = QuestionListBean_.isDeleted.id;
    private static final int __ID_titleDescription = QuestionListBean_.titleDescription.id;
    private static final int __ID_httpid = QuestionListBean_.httpid.id;
    private static final int __ID_mp3Url = QuestionListBean_.mp3Url.id;
    private static final int __ID_createDate = QuestionListBean_.createDate.id;
    private static final int __ID_deleteDate = QuestionListBean_.deleteDate.id;
    private static final int __ID_imgUrl = QuestionListBean_.imgUrl.id;
    private static final int __ID_isshowdetail = QuestionListBean_.isshowdetail.id;
    private static final int __ID_testOptions = QuestionListBean_.testOptions.id;
    private static final int __ID_classificationOneId = QuestionListBean_.classificationOneId.id;
    private static final int __ID_questionType = QuestionListBean_.questionType.id;
    private static final int __ID_titleMp3Url = QuestionListBean_.titleMp3Url.id;
    private static final int __ID_playType = QuestionListBean_.playType.id;
    private static final int __ID_needRecord = QuestionListBean_.needRecord.id;
    private static final int __ID_titleWaitTimeLength = QuestionListBean_.titleWaitTimeLength.id;
    private static final int __ID_readyTimeLength = QuestionListBean_.readyTimeLength.id;
    private static final int __ID_waitTimeLength = QuestionListBean_.waitTimeLength.id;
    private static final int __ID_playMp3Count = QuestionListBean_.playMp3Count.id;

    /**
     * Hands the store a new cursor of this type for each transaction that needs one.
     */
    static final class Factory implements CursorFactory<QuestionListBean> {
        @Override // io.objectbox.internal.CursorFactory
        public Cursor<QuestionListBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new QuestionListBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public QuestionListBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, QuestionListBean_.__INSTANCE, boxStore);
    }

    @Override // io.objectbox.Cursor
    public final long getId(QuestionListBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * The fields go across in several collect calls. Only the last one passes the real id and
     * returns the stored id. The earlier ones pass 0L as the id and only queue values.
     */
    @Override // io.objectbox.Cursor
    public final long put(QuestionListBean entity) {
        String titleDescribe = entity.getTitleDescribe();
        // A null String is sent with property id 0 so the store leaves that field out instead of
        // writing it.
        int i = titleDescribe != null ? __ID_titleDescribe : 0;
        String updateDate = entity.getUpdateDate();
        int i2 = updateDate != null ? __ID_updateDate : 0;
        String testPaperId = entity.getTestPaperId();
        int i3 = testPaperId != null ? __ID_testPaperId : 0;
        String title = entity.getTitle();
        // The flag 1 on the first call starts a new object; the later calls pass 0 to add to it,
        // and the last passes 2 to finish it. Changing that order would split or end the record
        // early.
        Cursor.collect400000(this.cursor, 0L, 1, i, titleDescribe, i2, updateDate, i3, testPaperId, title != null ? __ID_title : 0, title);
        String topicType = entity.getTopicType();
        int i4 = topicType != null ? __ID_topicType : 0;
        String mp3seconds = entity.getMp3seconds();
        int i5 = mp3seconds != null ? __ID_mp3seconds : 0;
        String titleDescription = entity.getTitleDescription();
        int i6 = titleDescription != null ? __ID_titleDescription : 0;
        String httpid = entity.getHttpid();
        int i7 = httpid != null ? __ID_httpid : 0;
        Cursor.collect400000(this.cursor, 0L, 0, i4, topicType, i5, mp3seconds, i6, titleDescription, i7, httpid);
        String mp3Url = entity.getMp3Url();
        int i8 = mp3Url != null ? __ID_mp3Url : 0;
        String createDate = entity.getCreateDate();
        int i9 = createDate != null ? __ID_createDate : 0;
        String deleteDate = entity.getDeleteDate();
        int i10 = deleteDate != null ? __ID_deleteDate : 0;
        String imgUrl = entity.getImgUrl();
        Cursor.collect400000(this.cursor, 0L, 0, i8, mp3Url, i9, createDate, i10, deleteDate, imgUrl != null ? __ID_imgUrl : 0, imgUrl);
        String testOptions = entity.getTestOptions();
        int i11 = testOptions != null ? __ID_testOptions : 0;
        String titleMp3Url = entity.getTitleMp3Url();
        // Unused slots are filled with id 0 and null or zero values, which the store ignores.
        Cursor.collect313311(this.cursor, 0L, 0, i11, testOptions, titleMp3Url != null ? __ID_titleMp3Url : 0, titleMp3Url, 0, null, 0, null, __ID_isUsed, entity.isUsed(), __ID_currentIndex, entity.getCurrentIndex(), __ID_classificationOneType, entity.getClassificationOneType(), __ID_type, entity.getType(), __ID_isDeleted, entity.isDeleted(), __ID_classificationOneId, entity.getClassificationOneId(), __ID_fraction, entity.getFraction(), 0, 0.0d);
        Cursor.collect313311(this.cursor, 0L, 0, 0, null, 0, null, 0, null, 0, null, __ID_questionType, entity.getQuestionType(), __ID_playType, entity.getPlayType(), __ID_needRecord, entity.getNeedRecord(), __ID_titleWaitTimeLength, entity.getTitleWaitTimeLength(), __ID_readyTimeLength, entity.getReadyTimeLength(), __ID_waitTimeLength, entity.getWaitTimeLength(), 0, 0.0f, 0, 0.0d);
        // Booleans go across as 1L or 0L. The returned id is the new one when mid was 0, otherwise
        // mid itself.
        long collect004000 = Cursor.collect004000(this.cursor, entity.getMid(), 2, __ID_playMp3Count, entity.getPlayMp3Count(), __ID_isSelected, entity.isSelected() ? 1L : 0L, __ID_isshowdetail, entity.getIsshowdetail() ? 1L : 0L, 0, 0L);
        // The id is written back before the to-many lists are applied, so the related rows can
        // point at this object.
        entity.setMid(collect004000);
        attachEntity(entity);
        // Both the public list and dbtestQuestionThreeVOList are checked, so changes made through
        // either one are saved with this put.
        checkApplyToManyToDb(entity.getTestQuestionThreeVOList(), TestQuestionThreeVO.class);
        checkApplyToManyToDb(entity.dbtestQuestionThreeVOList, TestQuestionThreeVO.class);
        return collect004000;
    }

    private void attachEntity(QuestionListBean entity) {
        // Lets lazy relations on the entity reach the store after the put.
        entity.__boxStore = this.boxStoreForEntities;
    }
}
