package co.dorlevio.dorlevio_base.db;

/**
 * Marker for a DAO of the app's Room databases; the type bound of the list screens.
 */
public interface BaseDao extends BaseModel {
}
