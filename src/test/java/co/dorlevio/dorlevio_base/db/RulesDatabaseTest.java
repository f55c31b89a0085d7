/*
 * Checks the database that DorlevioBaseApplication opens. Its package table comes filled from the
 * rules shipped with the app, and running DatabaseHelper.prepare again on the same file must keep
 * rows the browser wrote.
 */
package co.dorlevio.dorlevio_base.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import co.dorlevio.dorlevio_base.DorlevioBaseApplication;
import co.dorlevio.dorlevio_base.bean.HistoryItem;
import co.dorlevio.dorlevio_base.common.db.DatabaseHelper;
import co.dorlevio.dorlevio_base.utils.junk.PackageInfo;
import co.dorlevio.dorlevio_base.utils.junk.PackageInfoDao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = DorlevioBaseApplication.class)
public class RulesDatabaseTest {

    private final DorlevioBaseApplication app = (DorlevioBaseApplication) RuntimeEnvironment.getApplication();

    @Test
    public void packageNamesComeFromTheShippedRulesDatabase() {
        PackageInfoDao dao = app.getDaoSession().getPackageInfoDao();

        List<PackageInfo> found = dao.queryBuilder().where(PackageInfoDao.Properties.Pkg.eq("com.whatsapp")).list();
        assertEquals(1, found.size());
        assertEquals("WhatsApp", found.get(0).getName());
        // An unknown package name yields an empty list, not an error.
        assertTrue(dao.queryBuilder().where(PackageInfoDao.Properties.Pkg.eq("com.example.none")).list().isEmpty());
    }

    @Test
    public void preparingAgainKeepsWhatTheBrowserSaved() {
        app.getDaoSession().getHistoryItemDao().insertOrReplace(new HistoryItem("Example", "https://example.com", "2024-01-01 10:00:00"));

        // blockingSubscribe waits until preparation finishes, so the read below sees its result.
        DatabaseHelper.prepare(app, "rules-db.db").blockingSubscribe();

        // A new DaoMaster and session on the same file name read the table separately from the
        // app's own session.
        List<HistoryItem> history = new DaoMaster(new DaoMaster.DevOpenHelper(app, "rules-db.db").getWritableDb())
                .newSession().getHistoryItemDao().loadAll();
        assertEquals(1, history.size());
        assertEquals("https://example.com", history.get(0).getUrl());
    }
}
