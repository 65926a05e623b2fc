package com.example.common.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Metadata for the TestQuestionFour entity, used by ObjectBox to map fields to stored properties.
 * Property order here must match __ALL_PROPERTIES and the cursor that reads and writes them; the
 * ids and types are the ones MyObjectBox.buildEntityTestQuestionFour declares.
 */
public final class TestQuestionFour_ implements EntityInfo<TestQuestionFour> {

    public static final String __DB_NAME = "TestQuestionFour";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "TestQuestionFour";

    public static final Class<TestQuestionFour> __ENTITY_CLASS = TestQuestionFour.class;

    public static final CursorFactory<TestQuestionFour> __CURSOR_FACTORY = new TestQuestionFourCursor.Factory();

    @Internal
    static final TestQuestionFourIdGetter __ID_GETTER = new TestQuestionFourIdGetter();

    public final static TestQuestionFour_ __INSTANCE = new TestQuestionFour_();

    /**
     * Each Property takes an ordinal (its position in __ALL_PROPERTIES) and then a property id.
     * Here the ids run one ahead of the ordinals (isselected is ordinal 0, id 1).
     */
    public final static Property<TestQuestionFour> isselected = new Property<>(__INSTANCE, 0, 1, boolean.class, "isselected");

    public final static Property<TestQuestionFour> updateDate = new Property<>(__INSTANCE, 1, 2, long.class, "updateDate");

    public final static Property<TestQuestionFour> isDeleted = new Property<>(__INSTANCE, 2, 3, int.class, "isDeleted");

    public final static Property<TestQuestionFour> testQuestionThreeId = new Property<>(__INSTANCE, 3, 4, String.class, "testQuestionThreeId");

    public final static Property<TestQuestionFour> dbid = new Property<>(__INSTANCE, 4, 5, long.class, "dbid");

    /**
     * The extra true flag marks mid as the id property, stored under the name "mid"; __ID_PROPERTY
     * and the id getter both rely on this field.
     */
    public final static Property<TestQuestionFour> mid = new Property<>(__INSTANCE, 5, 6, long.class, "mid", true, "mid");

    public final static Property<TestQuestionFour> httpid = new Property<>(__INSTANCE, 6, 7, String.class, "httpid");

    public final static Property<TestQuestionFour> sort = new Property<>(__INSTANCE, 7, 8, int.class, "sort");

    public final static Property<TestQuestionFour> type = new Property<>(__INSTANCE, 8, 9, int.class, "type");

    public final static Property<TestQuestionFour> createDate = new Property<>(__INSTANCE, 9, 10, long.class, "createDate");

    public final static Property<TestQuestionFour> deleteDate = new Property<>(__INSTANCE, 10, 11, long.class, "deleteDate");

    public final static Property<TestQuestionFour> questionDescribe = new Property<>(__INSTANCE, 11, 12, String.class, "questionDescribe");

    public final static Property<TestQuestionFour> isTrueAnswer = new Property<>(__INSTANCE, 12, 13, int.class, "isTrueAnswer");

    public final static Property<TestQuestionFour> testQuestionOneId = new Property<>(__INSTANCE, 13, 14, String.class, "testQuestionOneId");

    public final static Property<TestQuestionFour> option = new Property<>(__INSTANCE, 14, 15, String.class, "option");

    public final static Property<TestQuestionFour> imgUrl = new Property<>(__INSTANCE, 15, 16, String.class, "imgUrl");

    /**
     * threeId has no field in the entity: the true flag marks it virtual, and its value is the
     * target id held by the "three" ToOne below.
     */
    public final static Property<TestQuestionFour> threeId = new Property<>(__INSTANCE, 16, 17, long.class, "threeId", true);

    /**
     * Ordinals in the Property constructors index into this array, so entries must stay in the
     * same order as those ordinals (isselected at 0 through threeId at 16).
     */
    @SuppressWarnings("unchecked")
    public final static Property<TestQuestionFour>[] __ALL_PROPERTIES = new Property[]{
            isselected,
            updateDate,
            isDeleted,
            testQuestionThreeId,
            dbid,
            mid,
            httpid,
            sort,
            type,
            createDate,
            deleteDate,
            questionDescribe,
            isTrueAnswer,
            testQuestionOneId,
            option,
            imgUrl,
            threeId
    };

    /**
     * Must point at the same property that TestQuestionFourIdGetter reads, or ids written and ids
     * read would disagree.
     */
    public final static Property<TestQuestionFour> __ID_PROPERTY = mid;

    /**
     * To-one link to TestQuestionThreeVO, resolved through the threeId property; the getter hands
     * back the entity's own ToOne holder so the box can load or set the target. It is the other
     * side of TestQuestionThreeVO_.dbtestQuestionFour.
     */
    public final static RelationInfo<TestQuestionFour, TestQuestionThreeVO> three = new RelationInfo<>(__INSTANCE, TestQuestionThreeVO_.__INSTANCE,
            threeId, new ToOneGetter<TestQuestionFour>() {
        @Override
        public ToOne<TestQuestionThreeVO> getToOne(TestQuestionFour entity) {
            return entity.three;
        }
    });

    @Override
    public Class<TestQuestionFour> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<TestQuestionFour>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TestQuestionFour> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<TestQuestionFour> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TestQuestionFour> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id through getMid(), matching __ID_PROPERTY; 0 means not yet stored.
     */
    @Internal
    static final class TestQuestionFourIdGetter implements IdGetter<TestQuestionFour> {
        @Override
        public long getId(TestQuestionFour object) {
            return object.getMid();
        }
    }

}
