/*
 * Shows a rating prompt with three tappable views: one opens an email draft for feedback, one
 * opens this app's store listing, and one closes the screen. Opening the screen records in the
 * default MMKV store that the prompt has been shown. The click handlers are attached by
 * RateActivity_ViewBinding.
 */
package com.quadevia.deepcleaner.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import butterknife.OnClick;

import co.dorlevio.dorlevio_base.DorlevioBaseActivity;

import com.tencent.mmkv.MMKV;
import com.quadevia.deepcleaner.R;

public class RateActivity extends DorlevioBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_rate;
    }

    @Override
    protected void initData() {
        // The flag is written as soon as data is initialised, before any button is tapped, so
        // closing without rating still counts as shown.
        MMKV.defaultMMKV().encode("PLAY_RATE_SHOWED", true);
    }

    @OnClick(R.id.button_rate_advice)
    public void clickAdvice() {
        Uri uri = Uri.parse("mailto:feedback@mail.example");
        // ACTION_SENDTO with a mailto URI offers only apps that handle email, and the subject
        // extra pre-fills the draft.
        Intent advice = new Intent(Intent.ACTION_SENDTO, uri);
        advice.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        try {
            startActivity(advice);
        } catch (ActivityNotFoundException e) {
            // startActivity throws ActivityNotFoundException when no app handles the intent; the
            // toast reports that instead of letting the exception escape.
            Toast.makeText(this, getString(R.string.nav_feedback_no_email), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.button_rate_stars)
    public void clickStars() {
        String appPackageName = getPackageName();

        // Falls back to the web store page when no market app can handle the link
        try {
            Intent appGooglePlay = new Intent(Intent.ACTION_VIEW);
            // The market scheme with this app's own package name points a store app at this app's
            // listing.
            appGooglePlay.setData(Uri.parse("market://details?id=" + appPackageName));
            startActivity(appGooglePlay);
        } catch (ActivityNotFoundException e) {
            Intent appWebPlay = new Intent(Intent.ACTION_VIEW);
            appWebPlay.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            startActivity(appWebPlay);
        }
    }

    @OnClick(R.id.image_rate_close)
    public void clickClose() {
        // Only finishes this screen; the shown flag stays set.
        finish();
    }
}
