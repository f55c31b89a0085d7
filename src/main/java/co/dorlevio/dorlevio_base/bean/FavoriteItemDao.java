/*
 * Maps FavoriteItem to its table for greenDAO. Properties gives each column's index and name,
 * bindValues writes an entity into a statement, and readEntity and readKey read a cursor row back.
 * updateKeyAfterInsert and hasKey tie the entity's id to the row id. Property index i, bind
 * position i+1 and cursor column offset+i must stay in step with createTable, so a column change
 * touches all four.
 */
package co.dorlevio.dorlevio_base.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import co.dorlevio.dorlevio_base.db.DaoSession;

/**
 * DAO for table "FAVORITE_ITEM".
 */
public class FavoriteItemDao extends AbstractDao<FavoriteItem, Long> {

    public static final String TABLENAME = "FAVORITE_ITEM";

    /**
     * Properties of entity FavoriteItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks Id as the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
    }


    public FavoriteItemDao(DaoConfig config) {
        super(config);
    }

    public FavoriteItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT means ids only grow and are never reused, so descending id lists the
        // newest favourites first.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"URL\" TEXT," + // 2: url
                "\"ICON\" TEXT);"); // 3: icon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteItem entity) {
        // Clearing first matters because statements are reused: a null field is skipped below and
        // must read as NULL, not as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, so column index 0 binds at 1; leaving id unbound lets
            // SQLite assign one on insert.
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
    }

    /**
     * The same bindings for the platform SQLiteStatement; both overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; it is 0 for a plain query
        // on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FavoriteItem readEntity(Cursor cursor, int offset) {
        // Example at offset 0: column 0 gives id, 1 title, 2 url and 3 icon; SQL NULL becomes Java
        // null.
        FavoriteItem entity = new FavoriteItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // icon
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FavoriteItem entity, int offset) {
        // Refills an existing entity in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(FavoriteItem entity, long rowId) {
        // rowId is the new key, because an INTEGER PRIMARY KEY column holds the row id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FavoriteItem entity) {
        if (entity != null) {
            // Returns null both for a null entity and for one that has not been saved.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavoriteItem entity) {
        // greenDAO's save() checks this: a null id inserts and any other id updates.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update() on stored favourites.
        return true;
    }

}
