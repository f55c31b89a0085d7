/*
 * Holds a photo path paired with a checked flag, both changeable through setters; the no-argument
 * constructor leaves the path null and the flag false.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo;

public class SelectablePhoto {

    private String path;// 照片的绝对路径
    private boolean checked;  // 是否选中


    public SelectablePhoto() {
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public SelectablePhoto(String path) {
        this.path = path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
