package co.dorlevio.dorlevio_base.db.game_boost;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A game the user added to the Game Booster.
 */
@Entity(tableName = "game_boost")
public class GameBoostRecord {

    /**
     * Stays 0 until the row is inserted. Room treats 0 as unset and assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "package_name")
    private String packageName;

    public GameBoostRecord(String packageName) {
        this.packageName = packageName;
    }

    public int getId() {
        return id;
    }

    /**
     * Room calls this to fill in the id when it loads a row.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }
}
