/*
 * greenDAO entity for one visited page; the date is kept as text and shown as-is by the history
 * list.
 */
package co.dorlevio.dorlevio_base.bean;

/**
 * A page the browser visited (greenDAO entity, table HISTORY_ITEM).
 */
public class HistoryItem {

    /**
     * Null until inserted; HistoryItemDao then sets it from the new row id, and a larger id means
     * a later visit.
     */
    private Long id;
    private String title;
    private String url;
    private String date;

    /** date as "yyyy-MM-dd HH:mm:ss". */
    public HistoryItem(String title, String url, String date) {
        // No id is set, so the insert assigns the next key.
        this.title = title;
        this.url = url;
        this.date = date;
    }

    /**
     * Called by HistoryItemDao with the values of a cursor row.
     */
    public HistoryItem(Long id, String title, String url, String date) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.date = date;
    }

    public HistoryItem() {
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

    /**
     * Returned as stored, with no parsing.
     */
    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
