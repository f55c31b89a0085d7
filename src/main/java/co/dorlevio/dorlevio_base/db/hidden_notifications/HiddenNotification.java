package co.dorlevio.dorlevio_base.db.hidden_notifications;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A notification the app has hidden, kept until the user clears it. Also posted on EventBus when
 * a new one arrives.
 */
@Entity(tableName = "hidden_notification")
public class HiddenNotification {

    /**
     * Zero until inserted. The DAO sorts by this id, so ascending ids give arrival order.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "package_name")
    private String packageName;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "content")
    private String content;

    /**
     * Selection on the cleaner screen; not stored. Read as isChecked() by the list adapter and as
     * isSelected() by the screen: one value under two names.
     */
    @Ignore
    private boolean selected;

    /**
     * The only constructor. Room uses it when loading rows, matching parameters to columns by
     * field name, and then sets id through setId.
     */
    public HiddenNotification(String packageName, String title, String content) {
        this.packageName = packageName;
        this.title = title;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes what both isSelected and isChecked return.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return selected;
    }
}
