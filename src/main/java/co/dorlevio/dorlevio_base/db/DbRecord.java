package co.dorlevio.dorlevio_base.db;

/**
 * Type argument for a list screen that keeps no database.
 */
public interface DbRecord extends BaseDao {
}
