/*
 * Keeps search-history entities in the local database through one lazily created manager that
 * wraps the DAO from the application's DAO session. Inserting first looks up any stored entity
 * with the same GUid and deletes it, so re-adding a uid replaces the old row instead of adding a
 * second one. Lookup, full listing and bulk delete go straight to the DAO.
 */
package net.ralroren.base.db.manager;

import java.util.List;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.bus.db.SearchHistoryBusEntity;
import net.ralroren.bus.db.dao.SearchHistoryBusEntityDao;

public class SearchHistoryBusManager {

    private static SearchHistoryBusManager searchHistoryBusManager;
    private SearchHistoryBusEntityDao searchHistoryBusEntityDao;

    private SearchHistoryBusManager() {

    }

    /**
     * The DAO is fetched once, on the first call, and reused by every later call.
     */
    public static SearchHistoryBusManager getInstance() {
        if (searchHistoryBusManager == null) {
            searchHistoryBusManager = new SearchHistoryBusManager();
            searchHistoryBusManager.searchHistoryBusEntityDao = BaseApplication.getDaoSession(BaseApplication.getApplication()).getSearchHistoryBusEntityDao();
        }
        return searchHistoryBusManager;
    }

    public Long insert(SearchHistoryBusEntity searchHistoryBus) {
        // Removes the first stored match for the uid; delete ignores the null that findByUid
        // returns when there is no match.
        delete(findByUid(searchHistoryBus.getGUid()));
        return searchHistoryBusEntityDao.insert(searchHistoryBus);
    }

    public List<SearchHistoryBusEntity> select() {
        return searchHistoryBusEntityDao.loadAll();
    }


    public void delete(SearchHistoryBusEntity searchHistoryBus) {
        if (searchHistoryBus == null) {
            return;
        }
        searchHistoryBusEntityDao.delete(searchHistoryBus);
    }

    public SearchHistoryBusEntity findByUid(String uid) {
        List<SearchHistoryBusEntity> entities = searchHistoryBusEntityDao.queryBuilder().where(SearchHistoryBusEntityDao.Properties.GUid.eq(uid)).list();
        // Only the first match is returned, and null when the query finds nothing.
        if (entities != null && entities.size() > 0) {
            return entities.get(0);
        }
        return null;
    }

    public boolean deleteAll() {
        try {
            // Any exception from the DAO is swallowed and reported as false.
            searchHistoryBusEntityDao.deleteAll();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
