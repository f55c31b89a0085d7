/*
 * Static helper that only shows a long toast and opens no settings itself, so callers must launch
 * the usage access screen first for the text to make sense.
 */
package com.quadevia.deepcleaner.ui;

import android.content.Context;
import android.widget.Toast;

import com.quadevia.deepcleaner.R;

/**
 * Guides the user through granting a special access in the system settings.
 */
public class PermissionHelper {

    /**
     * Tells the user, over the usage access settings just opened, what to switch on there.
     */
    public static void showUsageAccessGuide(Context context) {
        Toast.makeText(context, R.string.usage_access_guide, Toast.LENGTH_LONG).show();
    }
}
