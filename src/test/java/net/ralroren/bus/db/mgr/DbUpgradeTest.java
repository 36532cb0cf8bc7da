/*
 * Builds a version 1 bus.db by hand, with both tables lacking the UPDATE column, then reads and
 * writes it through the app's managers to check that the upgrade keeps old rows and accepts new
 * ones carrying an update date. The raw database has to be fully written, versioned and closed
 * before any manager is touched, so that the managers open this existing file instead of creating
 * a fresh schema.
 */
package net.ralroren.bus.db.mgr;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

import net.ralroren.base.db.manager.CollectionManager;
import net.ralroren.base.db.manager.SearchHistoryBusManager;
import net.ralroren.bus.BusTestSupport;
import net.ralroren.bus.db.CollectionBusLineEntity;
import net.ralroren.bus.db.SearchHistoryBusEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A version 1 database (no UPDATE column) opened through MySQLiteOpenHelper keeps its rows. */
public class DbUpgradeTest extends BusTestSupport {

    @Test
    public void olderDatabaseKeepsCollectedLinesAndHistory() {
        Context app = RuntimeEnvironment.getApplication();
        // The file sits at the path Android gives for bus.db in the app's database folder, the
        // name the managers are expected to open.
        File file = app.getDatabasePath("bus.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String table : new String[]{"COLLECTION_BUS_LINE_ENTITY", "SEARCH_HISTORY_BUS_ENTITY"}) {
            old.execSQL("CREATE TABLE \"" + table + "\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " \"G_UID\" TEXT, \"L_NAME\" TEXT, \"L_DIRECTION\" TEXT)");
        }
        old.execSQL("INSERT INTO COLLECTION_BUS_LINE_ENTITY (G_UID, L_NAME, L_DIRECTION) VALUES (?, ?, ?)",
                new Object[]{"L001", "1路", "火车站 - 南门"});
        old.execSQL("INSERT INTO SEARCH_HISTORY_BUS_ENTITY (G_UID, L_NAME, L_DIRECTION) VALUES (?, ?, ?)",
                new Object[]{"L146", "146路", "南门 - 园区"});
        // Marking the file as version 1 makes it older than the current schema, which is what
        // sends the open helper through its upgrade path.
        old.setVersion(1);
        old.close();

        // get(0) is enough here because exactly one collected line was inserted above.
        CollectionBusLineEntity line = CollectionManager.getInstance().select().get(0);
        assertEquals(Arrays.asList("L001", "1路", "火车站 - 南门"), Arrays.asList(line.getGUid(), line.getLName(), line.getLDirection()));
        SearchHistoryBusEntity seen = SearchHistoryBusManager.getInstance().findByUid("L146");
        assertEquals("146路", seen.getLName());

        // New rows carry the new UPDATE column.
        CollectionBusLineEntity added = new CollectionBusLineEntity();
        added.setGUid("L002");
        added.setUpdate(new Date(1000));
        CollectionManager.getInstance().insert(added);
        // Two rows: the migrated L001 plus the newly inserted L002.
        assertEquals(2, CollectionManager.getInstance().select().size());
    }
}
