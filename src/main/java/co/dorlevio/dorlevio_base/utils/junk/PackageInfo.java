/*
 * Plain holder for one PACKAGE_INFO row that PackageInfoDao reads and writes. id is a Long so that
 * null can mean the row has not been inserted yet.
 */
package co.dorlevio.dorlevio_base.utils.junk;

/**
 * A package known to the rules database, with its app name (greenDAO entity, table PACKAGE_INFO).
 */
public class PackageInfo {

    private Long id;
    private String pkg;
    private String name;

    public PackageInfo(Long id, String pkg, String name) {
        this.id = id;
        this.pkg = pkg;
        this.name = name;
    }

    /**
     * Lets callers build an empty entity and fill it through the setters.
     */
    public PackageInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPkg() {
        return this.pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
