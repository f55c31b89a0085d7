/*
 * Stores one package name as a Room row in ignore_package, keyed by that name. It also carries a
 * flag that is never persisted and says whether the package was added to the list or taken off it.
 */
package co.dorlevio.dorlevio_base.db.ignore_package;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * An app whose notifications are left alone. Also posted on EventBus when a row of the ignore list
 * is ticked (ignored true) or unticked (ignored false).
 */
@Entity(tableName = "ignore_package")
public class IgnoredPackage {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "package_name")
    private String packageName;

    /** Carried by the EventBus event only; not stored. */
    @Ignore
    private boolean ignored = true;

    /**
     * Room builds rows with this constructor, so ignored keeps its default of true and every
     * stored package reads as ignored.
     */
    public IgnoredPackage(@NonNull String packageName) {
        this.packageName = packageName;
    }

    /**
     * Room skips this constructor; callers use it to build events whose ignored value can be
     * false.
     */
    @Ignore
    public IgnoredPackage(@NonNull String packageName, boolean ignored) {
        this.packageName = packageName;
        this.ignored = ignored;
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    public boolean isIgnored() {
        return ignored;
    }
}
