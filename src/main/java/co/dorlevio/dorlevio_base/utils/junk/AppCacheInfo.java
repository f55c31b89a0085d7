/*
 * A JunkItem of type TYPE_APP_CACHE that holds a package name, a folder path and a byte size. It
 * can travel in a Parcel, where the superclass's fields are written before its own.
 */
package co.dorlevio.dorlevio_base.utils.junk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The external cache folder of one app (Android/data/&lt;package&gt;/cache) and its size.
 */
public class AppCacheInfo extends JunkItem {

    private final String packageName;
    private final String path;
    private final long size;

    public AppCacheInfo(String packageName, String path, long size) {
        this.packageName = packageName;
        this.path = path;
        this.size = size;
    }

    /**
     * Reads in exactly the order writeToParcel writes, after the superclass has read its part.
     * Changing one order without the other corrupts the values.
     */
    protected AppCacheInfo(Parcel in) {
        super(in);
        packageName = in.readString();
        path = in.readString();
        size = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(packageName);
        dest.writeString(path);
        dest.writeLong(size);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AppCacheInfo> CREATOR = new Parcelable.Creator<AppCacheInfo>() {
        @Override
        public AppCacheInfo createFromParcel(Parcel in) {
            return new AppCacheInfo(in);
        }

        @Override
        public AppCacheInfo[] newArray(int size) {
            return new AppCacheInfo[size];
        }
    };

    @Override
    public int getType() {
        return TYPE_APP_CACHE;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        // Prints the package, path and size in that order, for logs.
        return "AppCacheInfo{" + packageName + ", " + path + ", " + size + '}';
    }
}
