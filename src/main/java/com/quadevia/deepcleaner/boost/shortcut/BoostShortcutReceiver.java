/*
 * A stateless broadcast receiver: every broadcast it gets shows the same short toast, and the
 * intent is never read, so any sender that reaches it produces the same message.
 */
package com.quadevia.deepcleaner.boost.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quadevia.deepcleaner.R;

/**
 * Callback of the Boost shortcut pin request made by CompleteActivity: the launcher sends this
 * broadcast once the user has accepted the pin, and the user is told that the shortcut was added.
 */
public class BoostShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, R.string.boost_shortcut_added, Toast.LENGTH_SHORT).show();
    }
}
