/*
 * Loads the stored hidden notifications on an io thread and shows them in a RecyclerView whose two
 * headers are an ad banner and a row with a count and a select-all checkbox. Each row's selected
 * flag is the selection state, and the header checkbox is recomputed from those flags after every
 * change. Clearing opens the completion screen with the number cleared, removes the chosen entries
 * from the shared list, hands the remaining list to ClearNotificationHelper and the event bus, and
 * deletes the chosen rows on a background thread. HiddenNotification events from the bus are added
 * to the top of the list.
 */
package com.quadevia.deepcleaner.clear_notify.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.adloader.AdCallback;
import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.DorlevioAdSize;
import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotification;
import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotificationDao;
import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotificationDatabase;
import co.dorlevio.dorlevio_base.common.analytics.ActionLogger;
import co.dorlevio.dorlevio_base.common.analytics.EventKeys;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;
import com.quadevia.deepcleaner.boost.CompleteActivity;
import com.quadevia.deepcleaner.clear_notify.ClearNotificationHelper;
import com.quadevia.deepcleaner.clear_notify.adapter.NotificationListAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists hidden notifications stored in the database. The user picks some and clears them; the rest
 * stay listed and are handed to ClearNotificationHelper.
 */
public class ClearNotificationsActivity extends ToolbarBaseActivity<HiddenNotificationDao> {
    // CHECKBOX states
    private static final int CHECK_ALL = 1;
    /**
     * These are the results of computeSelectionState. Only CHECK_ALL checks the header box;
     * CHECK_PARTIAL and CHECK_NONE both clear it.
     */
    private static final int CHECK_PARTIAL = 0;
    private static final int CHECK_NONE = -1;
    /**
     * This is filled by the view binding, which fails if the layout has no view with this id.
     */
    @BindView(R.id.recycler_notification_list)
    RecyclerView recyclerView;
    /**
     * This is not bound by annotation. initViews sets it from getAdContainer, and setupViews adds
     * it as the first header, so it stays hidden until a banner loads.
     */
    RelativeLayout adContainer;
    private CheckBox selectAllCheckBox;
    private TextView countText;
    NotificationListAdapter adapter;

    /**
     * The adapter holds this same instance, so every change to the list must be followed by an
     * adapter notify for the rows to redraw.
     */
    List<HiddenNotification> notifications;

    /**
     * The checkbox listener reads isChecked after the click has already toggled it, so a click
     * that checks the box selects every row and a click that unchecks it deselects every row.
     */
    private View createHeaderView() {
        View header = LayoutInflater.from(this).inflate(R.layout.header_notification_list, null);
        countText = header.findViewById(R.id.text_header_notifications_count);
        selectAllCheckBox = header.findViewById((R.id.check_select_all));
        selectAllCheckBox.setOnClickListener(v -> {
            if (selectAllCheckBox.isChecked()) {
                selectAll();
            } else {
                deselectAll();
            }
        });
        return header;
    }

    /**
     * Reads every row on an io thread, then on the main thread fills the list, swaps the loading
     * view for the empty view and preselects all entries.
     */
    private void loadNotifications() {
        // The database field is first assigned here on the io thread, and clickClear later reuses
        // it for its deletes.
        disposable = Observable.create((ObservableOnSubscribe<List<HiddenNotification>>) emitter -> {
            database = HiddenNotificationDatabase.getInstance().getDatabase(getApplicationContext());
            emitter.onNext(database.getDao().getAll());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
                    // The list is refilled in place on the main thread because the adapter holds
                    // this same instance; reassigning it would detach the adapter.
                    notifications.clear();
                    notifications.addAll(list);
                    // This replaces the loading view that setupViews set, and the empty view only
                    // shows when the list is empty.
                    adapter.setEmptyView(getEmptyView());
                    // selectAll must run before updateSelectAllCheckBox so that a freshly loaded,
                    // non-empty list leaves the header box checked.
                    selectAll();
                    updateSelectAllCheckBox();
                    updateCountText();
                });
    }

    /**
     * Example: 5 entries with 2 selected gives selected 2, unselected 3, so CHECK_PARTIAL.
     */
    private int computeSelectionState() {
        // Each entry adds to exactly one of the two counters, so selected plus unselected always
        // equals the list size.
        int selected = 0;
        int unselected = 0;
        for (HiddenNotification notification : notifications) {
            if (notification.isSelected())
                selected++;
            else
                unselected++;
        }

        // CHECK_ALL is tested first, so an empty list, where selected is 0 and the size is 0,
        // gives CHECK_ALL rather than CHECK_NONE.
        if (selected == notifications.size()) return CHECK_ALL;
        else if (unselected == notifications.size()) return CHECK_NONE;
        return CHECK_PARTIAL;
    }

    /**
     * This only changes the row flags and redraws the rows. Callers that need the header box in
     * step must call updateSelectAllCheckBox themselves.
     */
    private void selectAll() {
        for (HiddenNotification notification : notifications) {
            notification.setSelected(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void deselectAll() {
        for (HiddenNotification notification : notifications) {
            notification.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * setChecked does not fire the checkbox's OnClickListener, so updating the box here never
     * loops back into selectAll or deselectAll.
     */
    private void updateSelectAllCheckBox() {
        switch (computeSelectionState()) {
            case CHECK_ALL:
                selectAllCheckBox.setChecked(true);
                break;
            case CHECK_NONE:
            case CHECK_PARTIAL:
                selectAllCheckBox.setChecked(false);
        }
    }

    private void updateCountText() {
        // The count shows the total number of entries in the list, not how many are selected.
        countText.setText(getString(R.string.notifications_count, notifications.size()));
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notifications;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        //1. get hidden notification list
        notifications = new ArrayList<>();
        // The result is posted to the main thread, which is busy running this method, so it cannot
        // arrive before the adapter below is assigned.
        loadNotifications();
        //2.set adapter
        adapter = new NotificationListAdapter(this, R.layout.item_hidden_notification_list, notifications);
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(1);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.isFirstOnly(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Header order matters: the ad container sits above the select-all row.
        adapter.addHeaderView(adContainer);
        adapter.addHeaderView(createHeaderView());
        adapter.setEmptyView(getLoadingView());
        // Only the row's own flag changes and the list size stays the same, so the header box is
        // refreshed but the count text is not.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            boolean isChecked = ((CheckBox) view).isChecked();
            notifications.get(position).setSelected(isChecked);
            updateSelectAllCheckBox();
        });
        recyclerView.setAdapter(adapter);
        // The activity is registered here and unregistered in onDestroy; events are delivered on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.button_clear)
    public void clickClear() {
        EventKeys.log(EventKeys.CLEAR_CLICK);
        ActionLogger.log(ActionLogger.EVENT_NAME, ActionLogger.PARAM_KEY, ActionLogger.PARAM_DURATION, getDuration());
        // This gathers the same instances that are held in notifications, so the removeAll call
        // below drops exactly these entries.
        List<HiddenNotification> selectedList = new ArrayList<>();
        for (HiddenNotification notification : notifications) {
            if (notification.isSelected()) selectedList.add(notification);
        }
        // When nothing is selected, only the two log calls above run.
        if (selectedList.size() > 0) {
            Intent intent = new Intent(this, CompleteActivity.class);
            intent.putExtra("type", CompleteActivity.TYPE_NOTIFICATION_CLEAR);
            intent.putExtra("result_value", selectedList.size());
            startActivity(intent);
            notifications.removeAll(selectedList);
            adapter.notifyDataSetChanged();
            updateCountText();
            // The posted event is a List, not a HiddenNotification, so this activity's own
            // onMessageEvent does not receive it.
            ClearNotificationHelper.getInstance().updateNotification(this, notifications);
            EventBus.getDefault().post(notifications);
            // The rows are deleted off the main thread, after the screen has already been updated,
            // so the UI does not wait on the database.
            new Thread(() -> {
                for (HiddenNotification notification : selectedList) {
                    database.getDao().delete(notification);
                }
            }).start();
        }
    }

    @Override
    protected void initViews() {
        //1 init ads
        adContainer = (RelativeLayout) getAdContainer();
        // The callback reveals the container only once a banner has loaded; until then the ad
        // header takes up no visible space.
        adView = AdLoader.createBanner(this, DorlevioAdSize.height_90, "YOUR_FB_BANNER_PLACEMENT_ID", new AdCallback() {
            @Override
            public void onAdLoaded(String variantName) {
                super.onAdLoaded(variantName);
                adContainer.setVisibility(View.VISIBLE);
            }
        });
        adContainer.addView(adView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_clear_notification_more, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A new entry keeps whatever selected flag it arrives with, so adding one to a fully selected
     * list can turn the header box off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HiddenNotification notification) {
        Log.d("2222", "ClearNotificationsActivity, onMessageEvent: ");
        notifications.add(0, notification);
        adapter.notifyDataSetChanged();
        updateSelectAllCheckBox();
        updateCountText();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // This opens the screen that manages ignored packages; any other item goes to the
        // superclass.
        if (id == R.id.action_ignore_list) {
            EventKeys.log(EventKeys.IGNORE_LIST_CLICK);
            startActivity(new Intent(this, ClearNotificationsIgnoreActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
