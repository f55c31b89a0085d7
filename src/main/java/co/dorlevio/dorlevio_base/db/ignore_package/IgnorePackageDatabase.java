/*
 * Room database for the ignore_package table, exposing its DAO through DaoHolder. getInstance
 * returns the helper, from which callers get the database by passing a context.
 */
package co.dorlevio.dorlevio_base.db.ignore_package;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import co.dorlevio.dorlevio_base.db.DaoHolder;

@Database(entities = {IgnoredPackage.class}, version = 1, exportSchema = false)
public abstract class IgnorePackageDatabase extends RoomDatabase implements DaoHolder<IgnorePackageDao> {

    public static IgnorePackageDatabaseHelper getInstance() {
        return IgnorePackageDatabaseHelper.getInstance();
    }

    public abstract IgnorePackageDao ignorePackageDao();

    @Override
    public IgnorePackageDao getDao() {
        return ignorePackageDao();
    }
}
