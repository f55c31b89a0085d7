/*
 * An immutable name, path and byte size, with the check state from BaseCheckBean.
 * FileUtils.queryFiles builds one for each existing media-library row, using the size the library
 * records.
 */
package co.dorlevio.dorlevio_base.tools.files;

import co.dorlevio.dorlevio_base.bean.BaseCheckBean;

/**
 * A media or document file in the big-files lists: name, absolute path and size in bytes.
 */
public class BigFileItem extends BaseCheckBean {

    private final String name;
    private final String path;
    private final long size;

    public BigFileItem(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
