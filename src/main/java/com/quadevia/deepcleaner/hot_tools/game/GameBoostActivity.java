/*
 * Shows the stored boost games as a three-column grid with an add cell last, and plays a boosting
 * animation that ends on a random boosted percentage. Each onResume reloads the grid on the io
 * scheduler. It reads the game table, deletes records whose package is gone, and hands the list
 * back to the main thread, which refills the gameItems list the adapter holds. Tapping the add
 * cell opens GameListActivity, where games are stored, so returning here picks up the changes. The
 * boost image replays the animation, and a banner ad goes into a card that becomes visible once
 * the ad loads.
 */
package com.quadevia.deepcleaner.hot_tools.game;

import android.animation.Animator;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.adloader.AdCallback;
import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.DorlevioAdSize;
import co.dorlevio.dorlevio_base.common.analytics.ActionLogger;
import co.dorlevio.dorlevio_base.common.analytics.EventKeys;
import co.dorlevio.dorlevio_base.db.game_boost.GameBoostDao;
import co.dorlevio.dorlevio_base.db.game_boost.GameBoostDatabaseProvider;
import co.dorlevio.dorlevio_base.db.game_boost.GameBoostRecord;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GameBoostActivity extends ToolbarBaseActivity<GameBoostDao> {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.image_game_boost)
    ImageView imageViewBoost;
    @BindView(R.id.lottie_game_boosting)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.text_game_boost_status)
    TextView textViewBoostStatus;
    @BindView(R.id.layout_game_booster_ad)
    CardView cardViewAd;

    GameBoostAdapter adapter;

    /**
     * The adapter was given this same list instance in initView; it is cleared and refilled in
     * place rather than replaced, so the adapter keeps seeing the current items.
     */
    List<GameBoostItem> gameItems;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_boost;
    }

    @Override
    protected void initView() {
        super.initView();
        gameItems = new ArrayList<>();
        adapter = new GameBoostAdapter(this, R.layout.item_game_boost, gameItems);
        // Three cells per row; with n stored games the add cell sits at index n.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Before the first load gameItems is empty, so the check compares against -1 and no cell
        // matches; taps on game cells do nothing.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The last cell is the "add game" entry
            if (position == gameItems.size() - 1) {
                EventKeys.log(EventKeys.GAME_BOOST);
                startActivity(new Intent(this, GameListActivity.class));
            }
        });
        recyclerView.setAdapter(adapter);

        lottieAnimationView.useHardwareAcceleration();

        // A repeat count of 1 plays the animation twice, so onAnimationEnd fires only after the
        // second pass.
        lottieAnimationView.setRepeatCount(1);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The button stays hidden while the animation runs and comes back in
                // onAnimationEnd.
                imageViewBoost.setVisibility(View.GONE);
                textViewBoostStatus.setText(getString(R.string.game_boosting));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // unbind in the binding class sets these fields to null, so the end callback,
                // which can arrive later, checks them first.
                if (imageViewBoost != null) {
                    imageViewBoost.setVisibility(View.VISIBLE);
                }
                if (textViewBoostStatus != null) {
                    // The figure is 20 plus a random share of 10, cut to an int, so it ranges from
                    // 20 to 29. A random value of 0.57 gives 25.7 and shows 25, with the percent
                    // sign appended after formatting.
                    textViewBoostStatus.setText(getString(R.string.game_boosted_by, (int) (20 + Math.random() * 10)) + "%");
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Plays once when the screen is built, before any click.
        lottieAnimationView.playAnimation();
    }

    @OnClick(R.id.image_game_boost)
    public void clickBoost() {
        ActionLogger.log(ActionLogger.GAME_BOOST_SCREEN, ActionLogger.CLICK_ACTION,
                ActionLogger.BOOST_BUTTON, getDuration());
        EventKeys.log(EventKeys.GAME_BOOST);
        // Replays from the start, so each tap hides the button again until the run ends.
        lottieAnimationView.playAnimation();
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected void loadAd() {
        adView = AdLoader.createBanner(this, DorlevioAdSize.height_250, "YOUR_PLACEMENT_ID", new AdCallback() {
            @Override
            public void onAdLoaded(String placementID) {
                super.onAdLoaded(placementID);
                cardViewAd.setVisibility(View.VISIBLE);
            }
        });
        // The banner is added to the card at once, but the card is set visible only from
        // onAdLoaded.
        cardViewAd.addView(adView);
    }

    /**
     * Runs on the io scheduler. It builds a new list from stored records, deleting records whose
     * package is no longer installed, then appends the add placeholder. gameItems is refilled
     * from it and the adapter refreshed on the main thread.
     */
    private void loadGameItems() {
        // The returned Disposable replaces whatever the shared disposable field held, on every
        // call.
        disposable = Observable.create((ObservableOnSubscribe<List<GameBoostItem>>) emitter -> {
            // A new list on every run, because onResume calls this each time the screen returns.
            List<GameBoostItem> items = new ArrayList<>();

            database = GameBoostDatabaseProvider.getInstance()
                    .getDatabase(getApplicationContext());
            // Deletions below run in this same background pass, so records for uninstalled
            // packages are removed from the table, not just left out of the grid.
            List<GameBoostRecord> list = database.getDao().getAll();

            // Keep installed games, drop stored games that were uninstalled
            for (GameBoostRecord record : list) {
                boolean installed = PackageUtils.isInstalled(this, record.getPackageName());
                Log.d("2222", "initDatabase: installed=" + installed);
                if (installed) {
                    GameBoostItem item = new GameBoostItem(record.getPackageName());
                    items.add(item);
                } else {
                    database.getDao().delete(record);
                }
            }

            // The placeholder always goes last, which the click handler relies on when it treats
            // the final position as the add cell.
            GameBoostItem placeholder = new GameBoostItem();
            placeholder.setAddPlaceholder(true);
            items.add(placeholder);
            emitter.onNext(items);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(items -> {
            Log.d("2222", "onComplete: ");
            gameItems.clear();
            gameItems.addAll(items);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including from GameListActivity, so games added or
        // removed there appear here.
        loadGameItems();
    }
}
