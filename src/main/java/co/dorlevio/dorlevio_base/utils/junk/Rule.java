/*
 * Holds one rule row and, after a scan, where its folder was found and how big it is. JunkHelper
 * keeps the rules as loaded, and JunkUtils.scanAppJunks turns each existing folder into a new copy
 * via found, so the shared rules never get a path or size. All fields travel through a Parcel
 * after the checked flag.
 */
package co.dorlevio.dorlevio_base.utils.junk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A junk folder of an app, from table RULE of the rules database. dir is relative to the external
 * storage root; a scan that finds the folder fills in its absolute path and size. junkType: 100
 * cache, 101 picture, 102 video, 103 ad, 104 music, 200 logs, 300 temp, 400 junk file, 500
 * thumbnails.
 */
public class Rule extends JunkItem {

    private final String pkg;
    private final String title;
    private final String dir;
    private final int junkType;
    /**
     * absoluteDir and size stay null and 0 unless set on a copy made by found.
     */
    private String absoluteDir;
    private long size;

    public Rule(String pkg, String title, String dir, int junkType) {
        this.pkg = pkg;
        this.title = title;
        this.dir = dir;
        this.junkType = junkType;
    }

    /** This rule as found on storage at absoluteDir, holding size bytes. */
    Rule found(String absoluteDir, long size) {
        // A new object leaves the loaded rule untouched; the copy starts checked, as every
        // JunkItem made by its no-argument constructor does.
        Rule rule = new Rule(pkg, title, dir, junkType);
        rule.absoluteDir = absoluteDir;
        rule.size = size;
        return rule;
    }

    protected Rule(Parcel in) {
        super(in);
        pkg = in.readString();
        title = in.readString();
        dir = in.readString();
        junkType = in.readInt();
        // absoluteDir may be null for a rule that was never found; readString and writeString
        // carry null through.
        absoluteDir = in.readString();
        size = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order must match the reads in the Parcel constructor.
        dest.writeString(pkg);
        dest.writeString(title);
        dest.writeString(dir);
        dest.writeInt(junkType);
        dest.writeString(absoluteDir);
        dest.writeLong(size);
    }

    public static final Parcelable.Creator<Rule> CREATOR = new Parcelable.Creator<Rule>() {
        @Override
        public Rule createFromParcel(Parcel in) {
            return new Rule(in);
        }

        @Override
        public Rule[] newArray(int size) {
            return new Rule[size];
        }
    };

    @Override
    public int getType() {
        return TYPE_RULE;
    }

    public String getPkg() {
        return pkg;
    }

    public String getTitle() {
        return title;
    }

    public String getDir() {
        return dir;
    }

    public int getJunkType() {
        return junkType;
    }

    public String getAbsoluteDir() {
        return absoluteDir;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "Rule{" + pkg + ", " + dir + ", " + junkType + ", " + size + '}';
    }
}
