/*
 * Room queries for the ignore list, keyed by package name: list it, add packages, find one by name
 * and remove one. Room generates the implementation.
 */
package co.dorlevio.dorlevio_base.db.ignore_package;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import co.dorlevio.dorlevio_base.db.BaseDao;

import java.util.List;

@Dao
public interface IgnorePackageDao extends BaseDao {

    @Query("SELECT * FROM ignore_package")
    List<IgnoredPackage> getAll();

    /** Throws when a package is already on the list (the package name is the primary key). */
    @Insert
    void insert(IgnoredPackage... packages);

    /**
     * Returns null when the package is not listed. Checking this before insert avoids the
     * duplicate-key throw.
     */
    @Query("SELECT * FROM ignore_package WHERE package_name = :packageName LIMIT 1")
    IgnoredPackage findByPackageName(String packageName);

    /**
     * Matches rows on the package-name key.
     */
    @Delete
    void delete(IgnoredPackage ignoredPackage);
}
