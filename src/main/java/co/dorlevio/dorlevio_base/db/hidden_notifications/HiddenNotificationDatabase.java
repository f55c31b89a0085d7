/*
 * Room database for the hidden_notification table, exposing its DAO through DaoHolder. getInstance
 * returns the helper, not a database; callers then get the database from the helper by passing a
 * context.
 */
package co.dorlevio.dorlevio_base.db.hidden_notifications;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import co.dorlevio.dorlevio_base.db.DaoHolder;

@Database(entities = {HiddenNotification.class}, version = 1, exportSchema = false)
public abstract class HiddenNotificationDatabase extends RoomDatabase implements DaoHolder<HiddenNotificationDao> {

    public static HiddenNotificationDatabaseHelper getInstance() {
        return HiddenNotificationDatabaseHelper.getInstance();
    }

    public abstract HiddenNotificationDao hiddenNotificationDao();

    @Override
    public HiddenNotificationDao getDao() {
        return hiddenNotificationDao();
    }
}
