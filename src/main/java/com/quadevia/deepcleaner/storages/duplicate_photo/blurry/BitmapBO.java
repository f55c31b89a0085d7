/*
 * Mutable bean filled one field at a time through its setters; until they are set, id and size are
 * 0, path is null and checked is false.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo.blurry;

/**
 * An image of the media library checked for blur: its media id, path and size in bytes.
 */
public class BitmapBO {

    private long id;
    private String path;
    private long size;
    private boolean checked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
