/*
 * A mutable holder for path and byte size, with the check state from BaseCheckBean. The
 * no-argument constructor leaves the path null and the size 0 until the setters are called.
 */
package co.dorlevio.dorlevio_base.similarphotos.entry;

import co.dorlevio.dorlevio_base.bean.BaseCheckBean;

/**
 * An image in the media library: its path and size in bytes.
 */
public class Photo extends BaseCheckBean {

    private String path;
    private long size;

    public Photo() {
    }

    public Photo(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
