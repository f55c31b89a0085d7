/*
 * Asks the user whether to delete what an app left behind. The package name and a list of junk
 * Rule objects arrive as intent extras. Their sizes are summed into a notice that names the app
 * and the total, with both parts colored. Clean deletes each rule's directory and passes the
 * formatted size to JunkOptimizationCompleteActivity, while cancel goes to
 * QuickCleanExpandableActivity. initData must run first, because cleanJunks reuses the junkRules
 * and junkSizeText it sets.
 */
package com.quadevia.deepcleaner.clean;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.dorlevio_base.DorlevioBaseApplication;
import co.dorlevio.dorlevio_base.helper.file.FileHelper;
import co.dorlevio.dorlevio_base.utils.junk.PackageInfo;
import co.dorlevio.dorlevio_base.utils.junk.PackageInfoDao;
import co.dorlevio.dorlevio_base.utils.junk.Rule;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ZenAdBaseActivity;
import com.quadevia.deepcleaner.clean.adapter.expandable.QuickCleanExpandableActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResidualCleanActivity extends ZenAdBaseActivity{
    /**
     * Extra keys read in initData: the package whose leftovers are shown, and a parcelable list of
     * Rule.
     */
    public static final String KEY_PACKAGE_NAME = "PACKAGE_NAME";
    public static final String KEY_JUNKS = "PACKAGE_JUNKS";

    @BindView(R.id.tv_clean_notice)
    TextView cleanNotice;
    @BindView(R.id.layout_ad_container)
    RelativeLayout relativeLayoutAd;

    private List<Rule> junkRules;

    /**
     * Formatted total set in updateNotice and later handed on by cleanJunks.
     */
    String junkSizeText;

    private long junkSize;

    private String packageName;
    private String leftLabel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_residual_clean;
    }

    /**
     * Spans are placed by character offsets into the joined string, so the order of the four parts
     * in the format must match the offsets below.
     */
    private void updateNotice() {
        junkSize = getJunkSize();
        String appName = getAppName(packageName);
        junkSizeText = FileHelper.formatSize(junkSize);
        String cleanResult = String.format("%s%s%s%s",
                appName, leftLabel, junkSizeText, getString(R.string.residual_notice));
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(cleanResult);
        // The app name gets the first color, from index 0 to the name's length.
        spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF364AFF")),
                0, appName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size span skips the name and leftLabel: with "Foo", a four-character leftLabel and
        // "12 MB", it covers 7 to 12.
        spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#E72926")),
                appName.length()+leftLabel.length(), appName.length()+leftLabel.length() + junkSizeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cleanNotice.setText(spannableBuilder);
    }

    @Override
    protected void initData() {
        leftLabel = getString(R.string.residual_left);
        // A fresh list is kept even when the extra is missing, so later loops see an empty list
        // rather than null.
        junkRules = new ArrayList<>();
        ArrayList<Rule> rules = getIntent().getParcelableArrayListExtra(KEY_JUNKS);
        if (rules != null) {
            junkRules.addAll(rules);
        }
        packageName = getIntent().getStringExtra(KEY_PACKAGE_NAME);
        // Runs last, once junkRules and packageName are set, since the notice reads both.
        updateNotice();
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        startActivity(QuickCleanExpandableActivity.class);
        finish();
    }

    @OnClick(R.id.btn_clean)
    public void clean() {
        cleanJunks();
    }

    public void cleanJunks() {
        if (junkRules != null) {
            for (Rule rule : junkRules) {
                // Each rule's absolute directory is deleted as a whole.
                FileHelper.delete(new File(rule.getAbsoluteDir()));
            }
        }
        Intent intent = new Intent(this,JunkOptimizationCompleteActivity.class);
        // "result_value" is the key JunkOptimizationCompleteActivity reads back.
        intent.putExtra("result_value",junkSizeText);
        startActivity(intent);
        finish();
    }

    /**
     * Queries the PackageInfo table through the application's DAO session; the first match's name
     * is used, and with no match a generic localized label is returned.
     */
    public String getAppName(String pkg) {
        List<PackageInfo> packageInfos = ((DorlevioBaseApplication) DorlevioBaseApplication.getContext()).getDaoSession().getPackageInfoDao()
                .queryBuilder().where(PackageInfoDao.Properties.Pkg.eq(pkg)).list();
        if (packageInfos != null && packageInfos.size() > 0) {
            return packageInfos.get(0).getName();
        }
        return getString(R.string.residual_this_app);
    }

    public long getJunkSize() {
        // without known junk rules there is nothing to clean
        if (junkRules == null || junkRules.size() == 0) {
               return 0;
        }
        // Sums into the junkSize field itself, which is 0 on the call from updateNotice: rules of
        // 2 MB and 3 MB give 5 MB.
        for (Rule rule : junkRules) {

            junkSize += rule.getSize();
        }
        return junkSize;
    }
}
