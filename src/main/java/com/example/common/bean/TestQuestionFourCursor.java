package com.example.common.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * ALL 自动生成类
 * Cursor for DB Entity TestQuestionFour.
 */
public final class TestQuestionFourCursor extends Cursor<TestQuestionFour> {

    /**
     * Called by the store for each transaction that needs a cursor for this entity; it adds no
     * state of its own.
     */
    static final class Factory implements CursorFactory<TestQuestionFour> {
        @Override
        public Cursor<TestQuestionFour> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new TestQuestionFourCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * The ID is read through the shared getter in TestQuestionFour_, so both classes read the same
     * field.
     */
    private static final TestQuestionFour_.TestQuestionFourIdGetter ID_GETTER = TestQuestionFour_.__ID_GETTER;

    /**
     * Property IDs are copied into static ints once, so the put calls below avoid a field lookup
     * on every write.
     */
    private final static int __ID_isselected = TestQuestionFour_.isselected.id;
    private final static int __ID_updateDate = TestQuestionFour_.updateDate.id;
    private final static int __ID_isDeleted = TestQuestionFour_.isDeleted.id;
    private final static int __ID_testQuestionThreeId = TestQuestionFour_.testQuestionThreeId.id;
    private final static int __ID_dbid = TestQuestionFour_.dbid.id;
    private final static int __ID_httpid = TestQuestionFour_.httpid.id;
    private final static int __ID_sort = TestQuestionFour_.sort.id;
    private final static int __ID_type = TestQuestionFour_.type.id;
    private final static int __ID_createDate = TestQuestionFour_.createDate.id;
    private final static int __ID_deleteDate = TestQuestionFour_.deleteDate.id;
    private final static int __ID_questionDescribe = TestQuestionFour_.questionDescribe.id;
    private final static int __ID_isTrueAnswer = TestQuestionFour_.isTrueAnswer.id;
    private final static int __ID_testQuestionOneId = TestQuestionFour_.testQuestionOneId.id;
    private final static int __ID_option = TestQuestionFour_.option.id;
    private final static int __ID_imgUrl = TestQuestionFour_.imgUrl.id;
    private final static int __ID_threeId = TestQuestionFour_.threeId.id;

    /**
     * Binds the native cursor handle to this entity's info and keeps the store, so put can attach
     * it to each saved entity.
     */
    public TestQuestionFourCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TestQuestionFour_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TestQuestionFour entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(TestQuestionFour entity) {
        // The related TestQuestionThreeVO is saved first so that its ID exists before threeId is
        // written; otherwise a new target would be stored as 0.
        ToOne<TestQuestionThreeVO> three = entity.three;
        if (three != null && three.internalRequiresPutTarget()) {
            //noinspection unchecked
            Cursor<TestQuestionThreeVO> targetCursor = getRelationTargetCursor(TestQuestionThreeVO.class);
            try {
                three.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // A null string is passed with property ID 0, which leaves the property out of the write;
        // it is not stored as an empty value.
        int __id1 = entity.getTestQuestionThreeId() != null ? __ID_testQuestionThreeId : 0;
        int __id2 = entity.getHttpid() != null ? __ID_httpid : 0;
        int __id3 = entity.getQuestionDescribe() != null ? __ID_questionDescribe : 0;
        int __id4 = entity.getTestQuestionOneId() != null ? __ID_testQuestionOneId : 0;
        // The fourth argument, 1, marks the first collect call of this put; the calls after it
        // pass 0 until the last one.
        collect400000(cursor, 0, 1, __id1, entity.getTestQuestionThreeId(), __id2, entity.getHttpid(), __id3, entity.getQuestionDescribe(), __id4, entity.getTestQuestionOneId());

        int __id5 = entity.getOption() != null ? __ID_option : 0;
        int __id6 = entity.getImgUrl() != null ? __ID_imgUrl : 0;
        collect313311(cursor, 0, 0, __id5, entity.getOption(), __id6, entity.getImgUrl(), 0, null, 0, null,
                __ID_updateDate, entity.getUpdateDate(), __ID_dbid, entity.getDbid(), __ID_createDate, entity.getCreateDate(),
                __ID_isDeleted, entity.isDeleted(), __ID_sort, entity.getSort(), __ID_type, entity.getType(),
                0, 0, 0, 0);

        // The last call passes the current mid and flag 2, which finishes the record; the ID it
        // returns is the one the store assigned, new or kept. The int isTrueAnswer and the boolean
        // isselected (as 1 or 0) go into long slots.
        long __id = collect004000(cursor, entity.getMid(), 2, __ID_deleteDate, entity.getDeleteDate(), __ID_threeId, entity.three.getTargetId(),
                __ID_isTrueAnswer, entity.isTrueAnswer(), __ID_isselected, entity.getIsselected() ? 1 : 0);
        // Writes the assigned ID back, so an entity saved with mid 0 carries its new ID once put
        // returns.
        entity.setMid(__id);

        // Attaching the store lets the "three" relation load lazily after the put.
        attachEntity(entity);
        return __id;
    }

    private void attachEntity(TestQuestionFour entity) {
        entity.__boxStore = boxStoreForEntities;
    }

}
