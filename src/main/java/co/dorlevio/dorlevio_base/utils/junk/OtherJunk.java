/*
 * Holds a list of folder paths as one checkable item of type 400 and writes it to a Parcel after
 * the checked flag written by JunkItem.
 */
package co.dorlevio.dorlevio_base.utils.junk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The empty folders found on external storage, as one item.
 */
public class OtherJunk extends JunkItem {

    private final List<String> location;

    public OtherJunk(List<String> location) {
        this.location = location;
    }

    protected OtherJunk(Parcel in) {
        super(in);
        // readStringList fills an existing list, so an empty one is made first; the order of reads
        // matches writeToParcel.
        location = new ArrayList<>();
        in.readStringList(location);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(location);
    }

    public static final Parcelable.Creator<OtherJunk> CREATOR = new Parcelable.Creator<OtherJunk>() {
        @Override
        public OtherJunk createFromParcel(Parcel in) {
            return new OtherJunk(in);
        }

        @Override
        public OtherJunk[] newArray(int size) {
            return new OtherJunk[size];
        }
    };

    @Override
    public int getType() {
        return TYPE_OTHER;
    }

    public List<String> getLocation() {
        return location;
    }

    @Override
    public String toString() {
        // Prints the whole path list, so the text grows with the number of folders.
        return "OtherJunk{" + location + '}';
    }
}
