/*
 * Carries the log file paths and their total size as one checkable item, and moves them through a
 * Parcel in this order: checked flag, path list, size.
 */
package co.dorlevio.dorlevio_base.utils.junk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * All *.log files found on external storage, as one item, with their total size.
 */
public class LogsInfo extends JunkItem {

    private final List<String> logFileList;
    private final long size;

    public LogsInfo(List<String> logFileList, long size) {
        this.logFileList = logFileList;
        this.size = size;
    }

    protected LogsInfo(Parcel in) {
        super(in);
        // The list is created before readStringList because that call fills an existing list.
        logFileList = new ArrayList<>();
        in.readStringList(logFileList);
        size = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: the checked flag from JunkItem, then the
        // paths, then the size.
        super.writeToParcel(dest, flags);
        dest.writeStringList(logFileList);
        dest.writeLong(size);
    }

    public static final Parcelable.Creator<LogsInfo> CREATOR = new Parcelable.Creator<LogsInfo>() {
        @Override
        public LogsInfo createFromParcel(Parcel in) {
            return new LogsInfo(in);
        }

        @Override
        public LogsInfo[] newArray(int size) {
            return new LogsInfo[size];
        }
    };

    @Override
    public int getType() {
        return TYPE_LOGS;
    }

    public List<String> getLogFileList() {
        return logFileList;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        // Prints the file count rather than the paths, for example LogsInfo{3 files, 1324}.
        return "LogsInfo{" + logFileList.size() + " files, " + size + '}';
    }
}
