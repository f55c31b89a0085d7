/*
 * Lets generic code ask any database for its DAO through a single method, whatever the DAO's type.
 */
package co.dorlevio.dorlevio_base.db;

/**
 * A database that hands out the DAO a screen works with.
 */
public interface DaoHolder<D> {
    D getDao();
}
