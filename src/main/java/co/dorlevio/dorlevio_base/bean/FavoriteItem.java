/*
 * Plain greenDAO entity whose four fields map, in constructor order, to the columns
 * FavoriteItemDao reads and writes.
 */
package co.dorlevio.dorlevio_base.bean;

/**
 * A page the user added to the browser's favourites (greenDAO entity, table FAVORITE_ITEM).
 */
public class FavoriteItem {

    /**
     * Null until the entity is inserted; FavoriteItemDao then sets it to the new row id.
     */
    private Long id;
    private String title;
    private String url;
    private String icon;

    /** icon may be empty. */
    public FavoriteItem(String title, String url, String icon) {
        // id stays null, so an insert assigns a fresh key.
        this.title = title;
        this.url = url;
        this.icon = icon;
    }

    /**
     * Used by FavoriteItemDao.readEntity when a stored row is loaded.
     */
    public FavoriteItem(Long id, String title, String url, String icon) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.icon = icon;
    }

    public FavoriteItem() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
