// Stand-in for top.liziyang.applock.db.package_locked.LockedPackage of the unpublished app-lock
// module: one row of its table of packages registered for locking.
package top.liziyang.applock.db.package_locked;

public class LockedPackage {

    private final String packageName;

    public LockedPackage(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
