/*
 * Gives every screen one fixed onCreate sequence of empty, overridable hooks; subclasses override
 * only the ones they need. The creation time is kept for getDuration, and the two disposables and
 * two composites are released in onDestroy. Small helpers start activities and threads, shake a
 * view, and make hidden ad containers.
 */
package co.dorlevio.dorlevio_base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import co.dorlevio.dorlevio_base.db.BaseModel;
import co.dorlevio.dorlevio_base.db.DaoHolder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every screen. onCreate sets the layout, binds the views, then runs the hooks once each:
 * the ad hooks, {@link #init()}, the view hooks, then the data hooks. Every hook is empty here.
 *
 * @param <T> the DAO type that the screen's {@link #database} hands out
 */
public abstract class DorlevioBaseActivity<T extends BaseModel> extends AppCompatActivity {

    protected DaoHolder<T> database;

    protected Disposable disposable;
    protected Disposable permissionDisposable;
    protected CompositeDisposable disposables = new CompositeDisposable();
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected boolean isFirstClick = true;
    protected View bannerAd;

    private long createTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before inflation, so getDuration includes the time spent building the layout.
        createTime = SystemClock.elapsedRealtime();
        // getLayoutId falls back to getLayoutResId, which returns 0 here; a subclass must override
        // one of them, since 0 is not a layout.
        setContentView(getLayoutId());
        // Must follow setContentView, because ButterKnife looks the views up in the content view
        // just set.
        ButterKnife.bind(this);

        // ads: their containers are bound views, filled before the views that show them
        setupAd();
        initAd();

        init();

        // views
        initView();
        setUp();
        setupViews();
        setUpViews();
        initContent();
        onContentReady();

        // data
        initAndLoad();
        initData();
    }

    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void setupAd() {
    }

    protected void initAd() {
    }

    protected void init() {
    }

    protected void initView() {
    }

    protected void setUp() {
    }

    protected void setupViews() {
    }

    protected void setUpViews() {
    }

    protected void initContent() {
    }

    protected void onContentReady() {
    }

    protected void initAndLoad() {
    }

    protected void initData() {
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void runNewThread(Runnable runnable) {
        // The thread is not tied to the activity's lifecycle and keeps running after onDestroy.
        new Thread(runnable).start();
    }

    /**
     * Milliseconds since this screen was created.
     */
    protected long getDuration() {
        // elapsedRealtime is monotonic and includes deep sleep, so wall-clock changes do not
        // affect the result.
        return SystemClock.elapsedRealtime() - createTime;
    }

    /**
     * Leaves the screen; duration is the time spent on it.
     */
    public void onBack(long duration) {
        // duration is not used here; it is there for overriding subclasses.
        finish();
    }

    /**
     * Shakes the view sideways to draw the eye to it.
     */
    protected void shake(View view) {
        // Moves 0 to 10 px along x. CycleInterpolator(5) turns this into five sine cycles, so the
        // view swings between -10 and +10 px, 200 ms per cycle, and ends where it started.
        Animation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(1000);
        view.startAnimation(animation);
    }

    /**
     * A new, hidden container for a banner; shown once the banner loads.
     */
    protected View getAdContainer() {
        // The container has no parent; the caller must add it to a layout and make it visible when
        // the banner arrives.
        RelativeLayout container = new RelativeLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setVisibility(View.GONE);
        return container;
    }

    @Override
    protected void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
        // A disposed CompositeDisposable immediately disposes anything added to it later.
        disposables.dispose();
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
