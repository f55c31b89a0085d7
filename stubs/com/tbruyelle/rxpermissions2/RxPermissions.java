// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served here): request asks the system for
// the runtime permissions not yet granted and emits once whether all of them are granted. Each request that has
// something to ask adds its own small fragment to the activity, which asks, emits the answer and removes itself.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits true at once when every permission is already granted; otherwise asks the user for the missing
     * ones and emits whether all of them were granted when the system dialog closes.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            // With no permissions passed this emits true, unlike RxPermissions, which throws
            // IllegalArgumentException when asked for none.
            if (missing.isEmpty()) {
                return Observable.just(true);
            }
            AskFragment ask = new AskFragment();
            ask.permissions = missing.toArray(new String[0]);
            activity.getSupportFragmentManager().beginTransaction().add(ask, null).commitNow();
            return ask.answer;
        });
    }

    /**
     * Asks for its permissions once and emits the answer. Public with an empty constructor only because Android
     * re-creates fragments by class name; one re-created that way has nothing to ask and just removes itself.
     */
    public static class AskFragment extends Fragment {
        private String[] permissions;
        private final AsyncSubject<Boolean> answer = AsyncSubject.create();

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                leave();
                return;
            }
            // Kept when the activity is re-created for a configuration change, so the answer still arrives.
            setRetainInstance(true);
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] results) {
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            answer.onNext(granted);
            answer.onComplete();
            leave();
        }

        private void leave() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
