/*
 * Keeps the single Application object in a static field for code without a Context. It opens the
 * greenDAO session lazily on the first request, either through getDaoSession or through the
 * Observable from openDatabase.
 */
package co.dorlevio.dorlevio_base;

import android.app.Application;
import android.content.Context;

import co.dorlevio.dorlevio_base.common.db.DatabaseHelper;
import co.dorlevio.dorlevio_base.db.DaoMaster;
import co.dorlevio.dorlevio_base.db.DaoSession;

import io.reactivex.Observable;

/**
 * Base application of the app; keeps the instance so that code without a context can reach it.
 */
public class DorlevioBaseApplication extends Application {

    private static DorlevioBaseApplication instance;

    public static Context getContext() {
        // Null until onCreate has run.
        return instance;
    }

    /** The rules database (shipped in assets), which also keeps the browser's history and favourites. */
    private static final String RULES_DATABASE = "rules-db.db";

    private DaoSession daoSession;

    /** The greenDAO session of the rules database; opened here if openDatabase() has not run yet. */
    public synchronized DaoSession getDaoSession() {
        // synchronized, so two threads asking at the same time open the database only once. The
        // first call blocks its thread until prepare finishes and the database is open; later
        // calls return the cached session.
        if (daoSession == null) {
            DatabaseHelper.prepare(this, RULES_DATABASE).blockingSubscribe();
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, RULES_DATABASE).getWritableDb()).newSession();
        }
        return daoSession;
    }

    /** Opens the greenDAO session of the rules database when subscribed. */
    protected Observable<?> openDatabase() {
        // fromCallable defers the work until subscription, so the subscriber's scheduler decides
        // which thread opens the database.
        return Observable.fromCallable(this::getDaoSession);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
