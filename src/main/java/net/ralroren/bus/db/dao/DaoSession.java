/*
 * Holds one DAO for each entity class on a single database handle. Each DAO is built from a clone
 * of the config that DaoMaster registered, so this session's identity scope belongs to it alone.
 * DaoMaster.newSession builds the session, and the DAOs live exactly as long as it does.
 */
package net.ralroren.bus.db.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import net.ralroren.bus.db.CollectionBusLineEntity;
import net.ralroren.bus.db.SearchHistoryBusEntity;

// Written by hand in the form greenDAO 3 generates for the entities in net.ralroren.bus.db.

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig collectionBusLineEntityDaoConfig;
    private final DaoConfig searchHistoryBusEntityDaoConfig;

    private final CollectionBusLineEntityDao collectionBusLineEntityDao;
    private final SearchHistoryBusEntityDao searchHistoryBusEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope out of the master's map and out of other
        // sessions. If the DAO class was not registered in DaoMaster, get returns null and this
        // line throws.
        collectionBusLineEntityDaoConfig = daoConfigMap.get(CollectionBusLineEntityDao.class).clone();
        // With IdentityScopeType.Session, loading the same key twice in this session returns the
        // same object.
        collectionBusLineEntityDaoConfig.initIdentityScope(type);

        searchHistoryBusEntityDaoConfig = daoConfigMap.get(SearchHistoryBusEntityDao.class).clone();
        searchHistoryBusEntityDaoConfig.initIdentityScope(type);

        collectionBusLineEntityDao = new CollectionBusLineEntityDao(collectionBusLineEntityDaoConfig, this);
        searchHistoryBusEntityDao = new SearchHistoryBusEntityDao(searchHistoryBusEntityDaoConfig, this);

        // Registering by entity class lets the session's generic insert, load and delete calls
        // find the right DAO.
        registerDao(CollectionBusLineEntity.class, collectionBusLineEntityDao);
        registerDao(SearchHistoryBusEntity.class, searchHistoryBusEntityDao);
    }
    
    public CollectionBusLineEntityDao getCollectionBusLineEntityDao() {
        return collectionBusLineEntityDao;
    }

    public SearchHistoryBusEntityDao getSearchHistoryBusEntityDao() {
        return searchHistoryBusEntityDao;
    }

}
