package com.example.common.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Metadata for the SertchBean entity, used by ObjectBox to map fields to stored properties. The
 * id and keyname fields are stored under the names S_ID and S_keyname
 * (MyObjectBox.buildEntitySertchBean).
 */
public final class SertchBean_ implements EntityInfo<SertchBean> {

    public static final String __DB_NAME = "SertchBean";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "SertchBean";

    public static final Class<SertchBean> __ENTITY_CLASS = SertchBean.class;

    public static final CursorFactory<SertchBean> __CURSOR_FACTORY = new SertchBeanCursor.Factory();

    @Internal
    static final SertchBeanIdGetter __ID_GETTER = new SertchBeanIdGetter();

    public final static SertchBean_ __INSTANCE = new SertchBean_();

    /**
     * The true flag marks id as the id property; the last argument is its stored name, S_ID.
     */
    public final static Property<SertchBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "S_ID");

    /**
     * Not an id (false); stored under the name S_keyname.
     */
    public final static Property<SertchBean> keyname = new Property<>(__INSTANCE, 1, 2, String.class, "keyname", false, "S_keyname");

    public final static Property<SertchBean> keyType = new Property<>(__INSTANCE, 2, 3, int.class, "keyType");

    /**
     * Ordinals in the Property constructors index into this array, so entries must stay in the
     * same order as those ordinals (id at 0 through keyType at 2).
     */
    @SuppressWarnings("unchecked")
    public final static Property<SertchBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            keyname,
            keyType
    };

    public final static Property<SertchBean> __ID_PROPERTY = id;

    @Override
    public Class<SertchBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<SertchBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SertchBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SertchBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SertchBean> getCursorFactory() {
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
     * Reads the id through getId(), matching __ID_PROPERTY; 0 means not yet stored.
     */
    @Internal
    static final class SertchBeanIdGetter implements IdGetter<SertchBean> {
        @Override
        public long getId(SertchBean object) {
            return object.getId();
        }
    }

}
