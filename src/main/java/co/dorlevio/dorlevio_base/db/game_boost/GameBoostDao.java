/*
 * Room queries for the game_boost table: read every game, add or remove one, and look one up by
 * package name. Room generates the implementation.
 */
package co.dorlevio.dorlevio_base.db.game_boost;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import co.dorlevio.dorlevio_base.db.BaseDao;

import java.util.List;

@Dao
public interface GameBoostDao extends BaseDao {

    @Query("SELECT * FROM game_boost")
    List<GameBoostRecord> getAll();

    @Insert
    void insert(GameBoostRecord... records);

    @Delete
    void delete(GameBoostRecord record);

    /**
     * Returns null when the package is not in the table.
     */
    @Query("SELECT * FROM game_boost WHERE package_name = :packageName LIMIT 1")
    GameBoostRecord findByName(String packageName);
}
