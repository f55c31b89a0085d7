/*
 * The removed app's package name comes from the intent's data URI. The cleanup rules for that
 * package are prepared before the activity starts, then passed to it with the name.
 */
package com.quadevia.deepcleaner.storages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.dorlevio.dorlevio_base.utils.junk.ResidualJunkHelper;
import co.dorlevio.dorlevio_base.utils.junk.Rule;

import com.quadevia.deepcleaner.clean.ResidualCleanActivity;

import java.util.ArrayList;

/**
 * On the removal of an app (not its update), opens the residual cleanup screen for that package.
 */
public class InstallAndUninstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored, and so is a removal whose
        // EXTRA_REPLACING is true.
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            // The data URI has the form package:name, so the scheme-specific part is the bare
            // package name.
            startResidualClean(context, intent.getData().getSchemeSpecificPart());
        }
    }

    public void startResidualClean(Context context, String packageName) {
        // The rules are computed here in the receiver and passed on as a parcelable list extra.
        ArrayList<Rule> junks = ResidualJunkHelper.prepare(packageName);

        Intent intent = new Intent(context, ResidualCleanActivity.class);
        // NEW_TASK is required because a receiver's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putParcelableArrayListExtra("PACKAGE_JUNKS", junks);
        intent.putExtra("PACKAGE_NAME", packageName);
        context.startActivity(intent);

    }
}
