/*
 * Mutable row model for the APK list, filled through setters. PackageUtils.parseApk sets type 0
 * with the file's name, path, version, icon and installed state, and leaves fileSize for the
 * caller to set.
 */
package co.dorlevio.dorlevio_base.utils.packages;

import android.graphics.drawable.Drawable;

import co.dorlevio.dorlevio_base.bean.BaseCheckBean;

/**
 * An .apk file found on storage, or a header row of the APK list: type 0 is a file, 1 the
 * "installed" header and 2 the "not installed" header. The file size is in MB.
 */
public class ApkInfo extends BaseCheckBean {

    /**
     * Kind of row; only type 0 rows come from parseApk, which fills the file fields.
     */
    private int type;
    private String fileName;
    private String filePath;
    private String fileSize;
    private String versionName;
    /**
     * Null when the archive had no application info, since parseApk then skips loading an icon.
     */
    private Drawable icon;
    /**
     * Whether a package with the archive's package name is installed, not whether the same version
     * is.
     */
    private boolean installed;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
