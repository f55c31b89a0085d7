/*
 * Base for every scan result: it holds the checked flag inherited from BaseCheckBean and writes it
 * first to a Parcel. Subclasses must therefore call super before writing or reading their own
 * fields.
 */
package co.dorlevio.dorlevio_base.utils.junk;

import android.os.Parcel;
import android.os.Parcelable;

import co.dorlevio.dorlevio_base.bean.BaseCheckBean;

/**
 * One checkable entry of the junk scan. getType() tells the kind: 100 app cache (AppCacheInfo),
 * 200 app junk of the rules database (Rule), 300 log files (LogsInfo), 400 empty folders
 * (OtherJunk). Scan results start checked.
 */
public abstract class JunkItem extends BaseCheckBean implements Parcelable {

    public static final int TYPE_APP_CACHE = 100;
    public static final int TYPE_RULE = 200;
    public static final int TYPE_LOGS = 300;
    public static final int TYPE_OTHER = 400;

    protected JunkItem() {
        setChecked(true);
    }

    /**
     * Reads the flag written by writeToParcel; any nonzero byte counts as checked.
     */
    protected JunkItem(Parcel in) {
        setChecked(in.readByte() != 0);
    }

    public abstract int getType();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isChecked() ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
