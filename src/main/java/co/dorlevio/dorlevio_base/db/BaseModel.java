package co.dorlevio.dorlevio_base.db;

/**
 * Marker for the type a screen's database hands out (its DAO); the type bound of the base
 * activities.
 */
public interface BaseModel {
}
