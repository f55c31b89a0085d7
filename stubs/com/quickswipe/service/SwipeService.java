// Stand-in for com.quickswipe.service.SwipeService of the unpublished quick-swipe module: the
// started and bound service behind quick swipe, which keeps the state its host reports (the
// floating swipe panel itself is not rebuilt).
package com.quickswipe.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class SwipeService extends Service {

    private final SwipeBinder binder = new SwipeBinder();
    private int state;

    public class SwipeBinder extends Binder {
        public SwipeService getService() {
            return SwipeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void updateState(int state) {
        this.state = state;
    }
}
