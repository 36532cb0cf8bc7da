/*
 * Gives the app one shared access point to the collected-line table: getInstance builds the
 * manager once and takes its DAO from the application's shared greenDAO session, and the other
 * methods insert, load every row, or look one row up by its GUid column.
 */
package net.ralroren.base.db.manager;

import java.util.List;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.bus.db.CollectionBusLineEntity;
import net.ralroren.bus.db.dao.CollectionBusLineEntityDao;

/**
 * Single shared access point for the collected lines; the DAO is attached only on the first
 * getInstance call.
 */
public class CollectionManager {

    private static CollectionManager collectionManager;
    private CollectionBusLineEntityDao collectionBusLineEntityDao;

    private CollectionManager() {

    }

    public static CollectionManager getInstance() {
        if (collectionManager == null) {
            collectionManager = new CollectionManager();
            // BaseApplication.getApplication() must already be set here, since getDaoSession opens
            // "bus.db" with it on its first call.
            collectionManager.collectionBusLineEntityDao = BaseApplication.getDaoSession(BaseApplication.getApplication()).getCollectionBusLineEntityDao();
        }
        return collectionManager;
    }

    /**
     * Returns the new row id.
     */
    public Long insert(CollectionBusLineEntity collectionBusLine) {
        return collectionBusLineEntityDao.insert(collectionBusLine);
    }

    public List<CollectionBusLineEntity> select() {
        return collectionBusLineEntityDao.loadAll();
    }

    public CollectionBusLineEntity findByUid(String uid) {
        List<CollectionBusLineEntity> entities = collectionBusLineEntityDao.queryBuilder().where(CollectionBusLineEntityDao.Properties.GUid.eq(uid)).list();
        // When several rows share the uid, the first listed is returned; when none match, the
        // result is null.
        if (entities != null && entities.size() > 0) {
            return entities.get(0);
        }
        return null;
    }
}
