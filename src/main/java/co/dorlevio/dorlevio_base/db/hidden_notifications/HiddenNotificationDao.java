/*
 * Room queries for hidden notifications: list them all, add new ones and remove one. Room
 * generates the implementation.
 */
package co.dorlevio.dorlevio_base.db.hidden_notifications;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import co.dorlevio.dorlevio_base.db.BaseDao;

import java.util.List;

@Dao
public interface HiddenNotificationDao extends BaseDao {

    /** Oldest first. */
    @Query("SELECT * FROM hidden_notification ORDER BY id")
    List<HiddenNotification> getAll();

    @Insert
    void insert(HiddenNotification... notifications);

    /**
     * Deletes by primary key, so the object must carry the id Room assigned. A record that was
     * never inserted has id 0 and removes nothing.
     */
    @Delete
    void delete(HiddenNotification notification);
}
