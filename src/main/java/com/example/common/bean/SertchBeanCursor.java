package com.example.common.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ALL 自动生成类
 * Cursor for DB Entity SertchBean.
 */
public final class SertchBeanCursor extends Cursor<SertchBean> {

    /**
     * Called by the store for each transaction that needs a cursor for this entity; it adds no
     * state of its own.
     */
    static final class Factory implements CursorFactory<SertchBean> {
        @Override
        public Cursor<SertchBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SertchBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final SertchBean_.SertchBeanIdGetter ID_GETTER = SertchBean_.__ID_GETTER;

    private final static int __ID_keyname = SertchBean_.keyname.id;
    private final static int __ID_keyType = SertchBean_.keyType.id;

    public SertchBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SertchBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SertchBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(SertchBean entity) {
        // A null keyname is passed with property ID 0, which leaves it out of the write.
        String keyname = entity.getKeyname();
        int __id2 = keyname != null ? __ID_keyname : 0;
        // One call holds every property, so it passes both flags: 1 (first) and 2 (complete).
        long __id = collect313311(cursor, entity.getId(), 1 | 2, __id2, keyname, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                __ID_keyType, entity.getKeyType(), 0, 0, 0, 0,
                0, 0, 0, 0);
        // Writes the assigned ID back, so an entity saved with id 0 carries its new ID once put
        // returns.
        entity.setId(__id);
        return __id;
    }

}
