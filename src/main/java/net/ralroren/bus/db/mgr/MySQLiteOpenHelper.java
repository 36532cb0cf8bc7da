/*
 * On a version change, onUpgrade hands MigrationHelper the two DAO classes and a listener whose
 * callbacks drop and recreate the tables through DaoMaster; a new entity needs its DAO class added
 * to that call.
 */
package net.ralroren.bus.db.mgr;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import net.ralroren.bus.db.dao.CollectionBusLineEntityDao;
import net.ralroren.bus.db.dao.DaoMaster;
import net.ralroren.bus.db.dao.SearchHistoryBusEntityDao;

import org.greenrobot.greendao.database.Database;

/**
 * 需要注意的是，在做时候，一定要保证映射的javaBean文件不要有缺失。比如你需要在原有的数据中增加一个字段或者删除一个字段，
 * 那么其原有javaBean类肯定相应的需要增加或者删除其中的字段。而不能直接新建javaBean文件前，直接在原有的实体文件上进行修改
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public  MySQLiteOpenHelper(Context context,String name, SQLiteDatabase.CursorFactory factory) {
        super(context,name, factory);
    }

    /**
     * Neither version number is checked, so every upgrade step runs the same migration.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        //下面就是升级表结构啦！！！非常简单，只需要将想要另外两个方法中的参数传进去就行了
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                // The ifNotExists flag comes from MigrationHelper and is passed straight on to
                // DaoMaster.
                DaoMaster.createAllTables(db, ifNotExists);
            }
            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, CollectionBusLineEntityDao.class, SearchHistoryBusEntityDao.class); //**注意**:table类   ——>  必须和你实体bean一一对应
    }
}
