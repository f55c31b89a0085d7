/*
 * Room database holding the game_boost table. Room generates the subclass and gameBoostDao(), and
 * getDao exposes that DAO through DaoHolder for generic screens.
 */
package co.dorlevio.dorlevio_base.db.game_boost;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import co.dorlevio.dorlevio_base.db.DaoHolder;

@Database(entities = {GameBoostRecord.class}, version = 1, exportSchema = false)
public abstract class GameBoostDatabase extends RoomDatabase implements DaoHolder<GameBoostDao> {

    public abstract GameBoostDao gameBoostDao();

    @Override
    public GameBoostDao getDao() {
        return gameBoostDao();
    }
}
