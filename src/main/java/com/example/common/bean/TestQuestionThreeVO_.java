/*
 * Describes the TestQuestionThreeVO entity to the ObjectBox database: its names and entity id, one
 * Property per persisted field, the id property and how to read it, the cursor factory that reads
 * and writes rows, and three relations to other entities. Every field is static and is built once,
 * in declaration order, around the shared __INSTANCE. The EntityInfo getters at the end return
 * these constants. Query code can use the Property constants, such as TestQuestionThreeVO_.sort,
 * to build conditions, and the RelationInfo constants describe how the question,
 * testQuestionFourList and dbtestQuestionFour links are resolved.
 */
package com.example.common.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class TestQuestionThreeVO_ implements EntityInfo<TestQuestionThreeVO> {

    /**
     * Database-side entity name returned by getDbName; here it equals the Java entity name in
     * __ENTITY_NAME.
     */
    public static final String __DB_NAME = "TestQuestionThreeVO";

    /**
     * Model id of this entity, returned by getEntityId; it has to agree with the id the stored
     * model uses for this entity.
     */
    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "TestQuestionThreeVO";

    public static final Class<TestQuestionThreeVO> __ENTITY_CLASS = TestQuestionThreeVO.class;

    /**
     * Creates TestQuestionThreeVOCursor instances, the objects that move field values between
     * entities and stored rows.
     */
    public static final CursorFactory<TestQuestionThreeVO> __CURSOR_FACTORY = new TestQuestionThreeVOCursor.Factory();

    /**
     * Shared id reader returned by getIdGetter; see TestQuestionThreeVOIdGetter below.
     */
    @Internal
    static final TestQuestionThreeVOIdGetter __ID_GETTER = new TestQuestionThreeVOIdGetter();

    /**
     * Must stay above every Property and RelationInfo field: Java runs static initializers top to
     * bottom, so if this moved lower, each of them would receive null as its owning entity.
     */
    public final static TestQuestionThreeVO_ __INSTANCE = new TestQuestionThreeVO_();

    /**
     * Arguments are owner, ordinal, property id, Java type and name. The ordinal is the position
     * in __ALL_PROPERTIES (isPass is 0 and questionId is 43), while the id is the model's property
     * id and need not match it: isPass has ordinal 0 but id 48.
     */
    public final static Property<TestQuestionThreeVO> isPass = new Property<>(__INSTANCE, 0, 48, int.class, "isPass");

    public final static Property<TestQuestionThreeVO> isShowStudentAnsWer = new Property<>(__INSTANCE, 1, 1, boolean.class, "isShowStudentAnsWer");

    public final static Property<TestQuestionThreeVO> isShowAnalysis = new Property<>(__INSTANCE, 2, 2, boolean.class, "isShowAnalysis");

    public final static Property<TestQuestionThreeVO> hasresult = new Property<>(__INSTANCE, 3, 3, boolean.class, "hasresult");

    public final static Property<TestQuestionThreeVO> testResult = new Property<>(__INSTANCE, 4, 4, String.class, "testResult");

    public final static Property<TestQuestionThreeVO> phoneticSymbols = new Property<>(__INSTANCE, 5, 5, String.class, "phoneticSymbols");

    public final static Property<TestQuestionThreeVO> translate = new Property<>(__INSTANCE, 6, 6, String.class, "translate");

    public final static Property<TestQuestionThreeVO> keyAnswers = new Property<>(__INSTANCE, 7, 7, String.class, "keyAnswers");

    public final static Property<TestQuestionThreeVO> standardAnswer = new Property<>(__INSTANCE, 8, 8, String.class, "standardAnswer");

    public final static Property<TestQuestionThreeVO> imgUrl = new Property<>(__INSTANCE, 9, 9, String.class, "imgUrl");

    public final static Property<TestQuestionThreeVO> studentMp3Length = new Property<>(__INSTANCE, 10, 10, String.class, "studentMp3Length");

    public final static Property<TestQuestionThreeVO> studentMp3Url = new Property<>(__INSTANCE, 11, 11, String.class, "studentMp3Url");

    public final static Property<TestQuestionThreeVO> studentAnswers = new Property<>(__INSTANCE, 12, 12, String.class, "studentAnswers");

    public final static Property<TestQuestionThreeVO> studentFraction = new Property<>(__INSTANCE, 13, 13, double.class, "studentFraction");

    /**
     * Ordinal and id diverge here as well (14 against 46), and from here on ids and ordinals do
     * not run in step, so each pair has to be kept exactly as the model defines it.
     */
    public final static Property<TestQuestionThreeVO> isAnsWerQuestion = new Property<>(__INSTANCE, 14, 46, boolean.class, "isAnsWerQuestion");

    public final static Property<TestQuestionThreeVO> correctType = new Property<>(__INSTANCE, 15, 14, int.class, "correctType");

    public final static Property<TestQuestionThreeVO> classificationOneType = new Property<>(__INSTANCE, 16, 15, int.class, "classificationOneType");

    public final static Property<TestQuestionThreeVO> mp3OpTime = new Property<>(__INSTANCE, 17, 16, String.class, "mp3OpTime");

    public final static Property<TestQuestionThreeVO> mp3EdTime = new Property<>(__INSTANCE, 18, 17, String.class, "mp3EdTime");

    public final static Property<TestQuestionThreeVO> updateDate = new Property<>(__INSTANCE, 19, 26, long.class, "updateDate");

    public final static Property<TestQuestionThreeVO> answerTime = new Property<>(__INSTANCE, 20, 27, int.class, "answerTime");

    public final static Property<TestQuestionThreeVO> mp3TimeLength = new Property<>(__INSTANCE, 21, 28, int.class, "mp3TimeLength");

    public final static Property<TestQuestionThreeVO> sort = new Property<>(__INSTANCE, 22, 29, int.class, "sort");

    public final static Property<TestQuestionThreeVO> analysis = new Property<>(__INSTANCE, 23, 30, String.class, "analysis");

    public final static Property<TestQuestionThreeVO> testQuestionOneId = new Property<>(__INSTANCE, 24, 31, long.class, "testQuestionOneId");

    public final static Property<TestQuestionThreeVO> questionDescribe = new Property<>(__INSTANCE, 25, 32, String.class, "questionDescribe");

    public final static Property<TestQuestionThreeVO> fraction = new Property<>(__INSTANCE, 26, 33, double.class, "fraction");

    public final static Property<TestQuestionThreeVO> topicType = new Property<>(__INSTANCE, 27, 34, String.class, "topicType");

    public final static Property<TestQuestionThreeVO> isDeleted = new Property<>(__INSTANCE, 28, 35, int.class, "isDeleted");

    /**
     * The extra true and "mid" mark this as the entity's id property with database name mid;
     * __ID_PROPERTY and the id getter both depend on it.
     */
    public final static Property<TestQuestionThreeVO> mid = new Property<>(__INSTANCE, 29, 36, long.class, "mid", true, "mid");

    public final static Property<TestQuestionThreeVO> httpid = new Property<>(__INSTANCE, 30, 37, long.class, "httpid");

    public final static Property<TestQuestionThreeVO> answerNumber = new Property<>(__INSTANCE, 31, 38, int.class, "answerNumber");

    public final static Property<TestQuestionThreeVO> mp3Url = new Property<>(__INSTANCE, 32, 39, String.class, "mp3Url");

    public final static Property<TestQuestionThreeVO> readyTimeLength = new Property<>(__INSTANCE, 33, 40, String.class, "readyTimeLength");

    public final static Property<TestQuestionThreeVO> createDate = new Property<>(__INSTANCE, 34, 41, long.class, "createDate");

    public final static Property<TestQuestionThreeVO> deleteDate = new Property<>(__INSTANCE, 35, 42, long.class, "deleteDate");

    public final static Property<TestQuestionThreeVO> isUsed = new Property<>(__INSTANCE, 36, 47, int.class, "isUsed");

    public final static Property<TestQuestionThreeVO> type = new Property<>(__INSTANCE, 37, 51, int.class, "type");

    public final static Property<TestQuestionThreeVO> playMp3Count = new Property<>(__INSTANCE, 38, 54, int.class, "playMp3Count");

    public final static Property<TestQuestionThreeVO> beforeReadyTimeLength = new Property<>(__INSTANCE, 39, 52, int.class, "beforeReadyTimeLength");

    public final static Property<TestQuestionThreeVO> isPlayNoticeMp3 = new Property<>(__INSTANCE, 40, 53, int.class, "isPlayNoticeMp3");

    public final static Property<TestQuestionThreeVO> threeType = new Property<>(__INSTANCE, 41, 50, int.class, "threeType");

    public final static Property<TestQuestionThreeVO> isShowSortNum = new Property<>(__INSTANCE, 42, 55, int.class, "isShowSortNum");

    /**
     * The trailing true selects Property's overload for a virtual property. questionId is handed
     * to the question relation below as the property that holds the target QuestionListBean's id.
     */
    public final static Property<TestQuestionThreeVO> questionId = new Property<>(__INSTANCE, 43, 45, long.class, "questionId", true);

    /**
     * Array order has to equal each property's ordinal, 0 through 43, so a new property is
     * appended with the next ordinal. The array is declared after all the properties so that none
     * of its entries is still null when it is built.
     */
    @SuppressWarnings("unchecked")
    public final static Property<TestQuestionThreeVO>[] __ALL_PROPERTIES = new Property[]{
            isPass,
            isShowStudentAnsWer,
            isShowAnalysis,
            hasresult,
            testResult,
            phoneticSymbols,
            translate,
            keyAnswers,
            standardAnswer,
            imgUrl,
            studentMp3Length,
            studentMp3Url,
            studentAnswers,
            studentFraction,
            isAnsWerQuestion,
            correctType,
            classificationOneType,
            mp3OpTime,
            mp3EdTime,
            updateDate,
            answerTime,
            mp3TimeLength,
            sort,
            analysis,
            testQuestionOneId,
            questionDescribe,
            fraction,
            topicType,
            isDeleted,
            mid,
            httpid,
            answerNumber,
            mp3Url,
            readyTimeLength,
            createDate,
            deleteDate,
            isUsed,
            type,
            playMp3Count,
            beforeReadyTimeLength,
            isPlayNoticeMp3,
            threeType,
            isShowSortNum,
            questionId
    };

    /**
     * Points at mid, so getIdProperty and __ID_GETTER, which reads getMid, agree on a single id.
     */
    public final static Property<TestQuestionThreeVO> __ID_PROPERTY = mid;

    /**
     * To-one link from this entity to QuestionListBean, with the target id kept in questionId. The
     * getter exposes the entity's question ToOne so the library can load or set the target.
     */
    public final static RelationInfo<TestQuestionThreeVO, QuestionListBean> question = new RelationInfo<>(__INSTANCE, QuestionListBean_.__INSTANCE,
            questionId, new ToOneGetter<TestQuestionThreeVO>() {
        @Override
        public ToOne<QuestionListBean> getToOne(TestQuestionThreeVO entity) {
            return entity.question;
        }
    });

    /**
     * To-many link to TestQuestionFour with no target id property. The trailing 2 is the relation
     * id of a standalone stored link, and the library reads the list through
     * getTestQuestionFourList.
     */
    public final static RelationInfo<TestQuestionThreeVO, TestQuestionFour> testQuestionFourList = new RelationInfo<>(__INSTANCE, TestQuestionFour_.__INSTANCE,
            new ToManyGetter<TestQuestionThreeVO>() {
                @Override
                public List<TestQuestionFour> getToMany(TestQuestionThreeVO entity) {
                    return entity.getTestQuestionFourList();
                }
            }, 2);

    /**
     * Backlink: dbtestQuestionFour holds the TestQuestionFour objects whose threeId points at this
     * entity. The ToOne getter gives the library each TestQuestionFour's three link so both sides
     * can be matched.
     */
    public final static RelationInfo<TestQuestionThreeVO, TestQuestionFour> dbtestQuestionFour = new RelationInfo<>(__INSTANCE, TestQuestionFour_.__INSTANCE,
            new ToManyGetter<TestQuestionThreeVO>() {
                @Override
                public List<TestQuestionFour> getToMany(TestQuestionThreeVO entity) {
                    return entity.dbtestQuestionFour;
                }
            }, TestQuestionFour_.threeId,
            new ToOneGetter<TestQuestionFour>() {

                // Returns the to-one on TestQuestionFour whose target id is threeId, the reverse
                // side of this backlink.
                @Override
                public ToOne<TestQuestionThreeVO> getToOne(TestQuestionFour entity) {
                    return entity.three;
                }
            });

    @Override
    public Class<TestQuestionThreeVO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<TestQuestionThreeVO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TestQuestionThreeVO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<TestQuestionThreeVO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TestQuestionThreeVO> getCursorFactory() {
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
     * Reads the id by a direct getter call. getMid has to return the value stored in the mid
     * property, which is __ID_PROPERTY.
     */
    @Internal
    static final class TestQuestionThreeVOIdGetter implements IdGetter<TestQuestionThreeVO> {
        @Override
        public long getId(TestQuestionThreeVO object) {
            return object.getMid();
        }
    }

}
