/*
 * Describes how QuestionListBean is stored in ObjectBox: its DB name, its model entity id, the
 * cursor factory, the ID getter, one Property descriptor per stored field, and two to-many
 * relations to TestQuestionThreeVO. The library reaches everything through the single __INSTANCE
 * and the EntityInfo getters. Each getter returns a static field, so it needs no per-call state.
 * Queries use the public Property fields to name columns, and __ALL_PROPERTIES lists them in
 * ordinal order.
 */
package com.example.common.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * ALL 自动生成类
 * Properties for entity "QuestionListBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class QuestionListBean_ implements EntityInfo<QuestionListBean> {

    /** Internal DB name. */
    public final static String __DB_NAME = "QuestionListBean";

    /** Internal ID. */
    public final static int __ENTITY_ID = 1;

    /** Internal entity name. */
    public final static String __ENTITY_NAME = "QuestionListBean";

    /** Internal entity class. */
    public final static Class<QuestionListBean> __ENTITY_CLASS = QuestionListBean.class;

    /** Internal cursor factory. */
    public final static CursorFactory<QuestionListBean> __CURSOR_FACTORY = new QuestionListBeanCursor.Factory();

    /**
     * Shared, stateless ID reader returned by getIdGetter; it reads mid, which is the ID property
     * declared below.
     */
    static final QuestionListBeanIdGetter __ID_GETTER = new QuestionListBeanIdGetter();

    /**
     * Must stay above the Property and RelationInfo fields: static initialisers run top to bottom,
     * and each of those constructors receives __INSTANCE, so moving this line lower would hand
     * them null.
     */
    public final static QuestionListBean_ __INSTANCE = new QuestionListBean_();

    /**
     * The entity class.
     */
    @Override
    public Class<QuestionListBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * The entity name is just the entity class' simple name.
     */
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * The DB name or table name annotated in the entity.
     */
    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns the array built further down; it is only called after class initialisation has
     * finished, so declaring that array later in the class is harmless.
     */
    @Override
    public Property<QuestionListBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * The property which is the ID property aka primary key property.
     */
    @Override
    public Property<QuestionListBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * The internal ID known only by ObjectBox.
     */
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Constructor arguments are the owning entity info, the ordinal (position in
     * __ALL_PROPERTIES), the model property id, the Java type and the property name. Ordinal and
     * id are independent: isSelected is ordinal 0 but property id 25.
     */
    public final static Property<QuestionListBean> isSelected = new Property<>(__INSTANCE,
        0, 25, boolean.class, "isSelected");

    public final static Property<QuestionListBean> isUsed = new Property<>(__INSTANCE,
        1, 26, int.class, "isUsed");

    /**
     * The two extra arguments mark mid as the ID property and give its DB name; __ID_PROPERTY and
     * the ID getter both rely on this field.
     */
    public final static Property<QuestionListBean> mid = new Property<>(__INSTANCE,
        2, 1, long.class, "mid", true, "mid");

    public final static Property<QuestionListBean> currentIndex = new Property<>(__INSTANCE,
        3, 2, int.class, "currentIndex");

    public final static Property<QuestionListBean> classificationOneType = new Property<>(__INSTANCE,
        4, 3, int.class, "classificationOneType");

    public final static Property<QuestionListBean> titleDescribe = new Property<>(__INSTANCE,
        5, 7, String.class, "titleDescribe");

    public final static Property<QuestionListBean> updateDate = new Property<>(__INSTANCE,
        6, 9, String.class, "updateDate");

    public final static Property<QuestionListBean> testPaperId = new Property<>(__INSTANCE,
        7, 10, String.class, "testPaperId");

    public final static Property<QuestionListBean> title = new Property<>(__INSTANCE,
        8, 11, String.class, "title");

    public final static Property<QuestionListBean> type = new Property<>(__INSTANCE,
        9, 12, int.class, "type");

    public final static Property<QuestionListBean> topicType = new Property<>(__INSTANCE,
        10, 13, String.class, "topicType");

    public final static Property<QuestionListBean> fraction = new Property<>(__INSTANCE,
        11, 14, float.class, "fraction");

    public final static Property<QuestionListBean> mp3seconds = new Property<>(__INSTANCE,
        12, 15, String.class, "mp3seconds");

    public final static Property<QuestionListBean> isDeleted = new Property<>(__INSTANCE,
        13, 16, int.class, "isDeleted");

    public final static Property<QuestionListBean> titleDescription = new Property<>(__INSTANCE,
        14, 17, String.class, "titleDescription");

    public final static Property<QuestionListBean> httpid = new Property<>(__INSTANCE,
        15, 18, String.class, "httpid");

    public final static Property<QuestionListBean> mp3Url = new Property<>(__INSTANCE,
        16, 19, String.class, "mp3Url");

    public final static Property<QuestionListBean> createDate = new Property<>(__INSTANCE,
        17, 20, String.class, "createDate");

    public final static Property<QuestionListBean> deleteDate = new Property<>(__INSTANCE,
        18, 21, String.class, "deleteDate");

    public final static Property<QuestionListBean> imgUrl = new Property<>(__INSTANCE,
        19, 22, String.class, "imgUrl");

    public final static Property<QuestionListBean> isshowdetail = new Property<>(__INSTANCE,
        20, 23, boolean.class, "isshowdetail");

    public final static Property<QuestionListBean> testOptions = new Property<>(__INSTANCE,
        21, 24, String.class, "testOptions");

    /**
     * Ordinals follow declaration order while model ids do not: classificationOneId is ordinal 22
     * with id 28, questionType is ordinal 23 with id 27. The ids tie each descriptor to the stored
     * model, so renumbering them to match the order would change which stored property a
     * descriptor names.
     */
    public final static Property<QuestionListBean> classificationOneId = new Property<>(__INSTANCE,
        22, 28, int.class, "classificationOneId");

    public final static Property<QuestionListBean> questionType = new Property<>(__INSTANCE,
        23, 27, int.class, "questionType");

    public final static Property<QuestionListBean> titleMp3Url = new Property<>(__INSTANCE,
        24, 29, String.class, "titleMp3Url");

    public final static Property<QuestionListBean> playType = new Property<>(__INSTANCE,
        25, 30, int.class, "playType");

    public final static Property<QuestionListBean> needRecord = new Property<>(__INSTANCE,
        26, 31, int.class, "needRecord");

    public final static Property<QuestionListBean> titleWaitTimeLength = new Property<>(__INSTANCE,
        27, 34, int.class, "titleWaitTimeLength");

    public final static Property<QuestionListBean> readyTimeLength = new Property<>(__INSTANCE,
        28, 33, int.class, "readyTimeLength");

    public final static Property<QuestionListBean> waitTimeLength = new Property<>(__INSTANCE,
        29, 32, int.class, "waitTimeLength");

    public final static Property<QuestionListBean> playMp3Count = new Property<>(__INSTANCE,
        30, 35, int.class, "playMp3Count");

    /**
     * Must be declared after every descriptor it lists, otherwise its elements would still be null
     * when the array is built. Each element's position must equal the ordinal passed to that
     * Property.
     */
    @SuppressWarnings("unchecked")
    public final static Property<QuestionListBean>[] __ALL_PROPERTIES = new Property[] {
        isSelected,
        isUsed,
        mid,
        currentIndex,
        classificationOneType,
        titleDescribe,
        updateDate,
        testPaperId,
        title,
        type,
        topicType,
        fraction,
        mp3seconds,
        isDeleted,
        titleDescription,
        httpid,
        mp3Url,
        createDate,
        deleteDate,
        imgUrl,
        isshowdetail,
        testOptions,
        classificationOneId,
        questionType,
        titleMp3Url,
        playType,
        needRecord,
        titleWaitTimeLength,
        readyTimeLength,
        waitTimeLength,
        playMp3Count
    };

    /**
     * Alias for mid, so getIdProperty and queries on the key use the same descriptor.
     */
    public final static Property<QuestionListBean> __ID_PROPERTY = mid;

    /**
     * Stand-alone to-many relation with relation id 1. The library reads the current list through
     * the getter below to know which TestQuestionThreeVO objects are linked.
     */
    @SuppressWarnings("unchecked")
    public final static RelationInfo<QuestionListBean, TestQuestionThreeVO> testQuestionThreeVOList
            = new RelationInfo<>(__INSTANCE, TestQuestionThreeVO_.__INSTANCE, new ToManyGetter<QuestionListBean>() {
        @Override
        public List<TestQuestionThreeVO> getToMany(QuestionListBean entity) {
            return entity.getTestQuestionThreeVOList();
        }
    }, 1);

    /** To-many relation backed by the questionId to-one of TestQuestionThreeVO. */
    @SuppressWarnings("unchecked")
    public final static RelationInfo<QuestionListBean, TestQuestionThreeVO> dbtestQuestionThreeVOList
            = new RelationInfo<>(__INSTANCE, TestQuestionThreeVO_.__INSTANCE, new ToManyGetter<QuestionListBean>() {
        @Override
        public List<TestQuestionThreeVO> getToMany(QuestionListBean entity) {
            return entity.dbtestQuestionThreeVOList;
        }
    }, TestQuestionThreeVO_.questionId, new ToOneGetter<TestQuestionThreeVO>() {
        // Lets the library reach each TestQuestionThreeVO's question link, so this backlink list
        // holds exactly the targets whose questionId equals this bean's mid.
        @Override
        public ToOne<QuestionListBean> getToOne(TestQuestionThreeVO entity) {
            return entity.question;
        }
    });

    /**
     * Hands the library the factory it uses to open a QuestionListBeanCursor inside a transaction.
     */
    @Override
    public CursorFactory<QuestionListBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<QuestionListBean> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * getId returns mid as stored on the object; the box uses this value to decide whether a put
     * inserts a new object or updates an existing one.
     */
    static final class QuestionListBeanIdGetter implements IdGetter<QuestionListBean> {
        @Override
        public long getId(QuestionListBean entity) {
            return entity.getMid();
        }
    }
}
