/*
 * An immutable pair of file name and absolute path, built by the extension search in FileUtils;
 * both values are fixed at construction.
 */
package co.dorlevio.dorlevio_base.helper.file;

/**
 * A file found on storage: its name and absolute path.
 */
public class FileItem {

    private final String name;
    private final String path;

    public FileItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
