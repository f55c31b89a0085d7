/*
 * First-launch screen: the user can open the privacy and terms pages, then taps start, which
 * records a started flag and the install time in MMKV and opens the main screen. On later launches
 * setUp finds the flag and moves straight on. Each time the screen starts, it also opens a Branch
 * session with the launching intent's data.
 */
package com.quadevia.deepcleaner;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mmkv.MMKV;
import com.quadevia.deepcleaner.about.AgreementActivity;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

public class SplashActivity extends ToolbarBaseActivity {

    @BindView(R.id.text_splash_privacy)
    TextView textViewPrivacy;

    @BindView(R.id.text_splash_tos)
    TextView textViewTos;

    @OnClick(R.id.text_splash_privacy)
    public void clickPrivacy() {
        Intent intent = new Intent(this, AgreementActivity.class);
        intent.putExtra("agreement_type", 0);
        startActivity(intent);
    }

    @OnClick(R.id.text_splash_tos)
    public void clickTos() {
        Intent intent = new Intent(this, AgreementActivity.class);
        intent.putExtra("agreement_type", 1);
        startActivity(intent);
    }

    @OnClick(R.id.text_start)
    public void clickStart() {
        // The flag makes setUp skip this screen on every later launch, and INSTALL_TIME holds the
        // epoch milliseconds of this first tap.
        MMKV.defaultMMKV().encode("APP_STARTED", true);
        MMKV.defaultMMKV().encode("INSTALL_TIME", System.currentTimeMillis());
        startMainActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return false;
    }

    @Override
    protected void setUp() {
        super.setUp();

        // Once accepted, the screen leaves at once; the rest of setUp still runs, because finish
        // only schedules the close.
        if (MMKV.defaultMMKV().decodeBool("APP_STARTED", false)) {
            startMainActivity();
        }

        textViewPrivacy.getPaint().setUnderlineText(true);
        textViewTos.getPaint().setUnderlineText(true);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Storing the new intent lets onStart pass its data, the newest link, to Branch.
        this.setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Branch init
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    Log.i("BRANCH SDK", referringParams.toString());
                } else {
                    Log.i("BRANCH SDK", error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);
    }

    private void startMainActivity() {
        // finish removes the splash from the back stack, so pressing back on the main screen does
        // not return here.
        startActivity(MainActivity.class);
        finish();
    }
}
