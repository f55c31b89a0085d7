/*
 * Holds one set of greenDAO DAOs bound to a database and an identity scope. The constructor clones
 * each DAO's config from the master's map and gives the clone its own identity scope. It then
 * builds the DAO on that config and registers it by entity class. Because of the clones, each
 * session keeps its own entity cache.
 */
package co.dorlevio.dorlevio_base.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import co.dorlevio.dorlevio_base.bean.FavoriteItem;
import co.dorlevio.dorlevio_base.bean.FavoriteItemDao;
import co.dorlevio.dorlevio_base.bean.HistoryItem;
import co.dorlevio.dorlevio_base.bean.HistoryItemDao;
import co.dorlevio.dorlevio_base.utils.junk.PackageInfo;
import co.dorlevio.dorlevio_base.utils.junk.PackageInfoDao;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig packageInfoDaoConfig;
    private final DaoConfig historyItemDaoConfig;
    private final DaoConfig favoriteItemDaoConfig;

    private final PackageInfoDao packageInfoDao;
    private final HistoryItemDao historyItemDao;
    private final FavoriteItemDao favoriteItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone comes before initIdentityScope. Setting the scope on the map's config itself
        // would make every session built from that master share one cache.
        packageInfoDaoConfig = daoConfigMap.get(PackageInfoDao.class).clone();
        packageInfoDaoConfig.initIdentityScope(type);

        historyItemDaoConfig = daoConfigMap.get(HistoryItemDao.class).clone();
        historyItemDaoConfig.initIdentityScope(type);

        favoriteItemDaoConfig = daoConfigMap.get(FavoriteItemDao.class).clone();
        favoriteItemDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs are scoped, because a DAO takes its identity
        // scope from the config it is given.
        packageInfoDao = new PackageInfoDao(packageInfoDaoConfig, this);
        historyItemDao = new HistoryItemDao(historyItemDaoConfig, this);
        favoriteItemDao = new FavoriteItemDao(favoriteItemDaoConfig, this);

        // Registration lets inherited session calls such as insert(entity) find the right DAO from
        // the entity's class.
        registerDao(PackageInfo.class, packageInfoDao);
        registerDao(HistoryItem.class, historyItemDao);
        registerDao(FavoriteItem.class, favoriteItemDao);
    }

    public PackageInfoDao getPackageInfoDao() {
        return packageInfoDao;
    }

    public HistoryItemDao getHistoryItemDao() {
        return historyItemDao;
    }

    public FavoriteItemDao getFavoriteItemDao() {
        return favoriteItemDao;
    }

}
