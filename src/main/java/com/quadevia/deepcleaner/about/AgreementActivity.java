/*
 * A screen that reads one int extra and uses it to pick both the toolbar title and the body text,
 * shown in a single TextView under the shared toolbar base.
 */
package com.quadevia.deepcleaner.about;

import android.widget.TextView;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;

/**
 * Shows one agreement as plain text: extra agreement_type 0 is the privacy policy, 1 the terms of
 * service.
 */
public class AgreementActivity extends ToolbarBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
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
    protected void setUp() {
        super.setUp();
        // Only exactly 1 selects the terms; a missing extra (default 0) or any other value, such
        // as 2, shows the privacy policy.
        boolean terms = getIntent().getIntExtra("agreement_type", 0) == 1;
        // The title and body both come from the same flag, so they always name the same agreement.
        getSupportActionBar().setTitle(terms ? R.string.splash_tos : R.string.splash_privacy);
        ((TextView) findViewById(R.id.text_agreement))
                .setText(terms ? R.string.agreement_tos_text : R.string.agreement_privacy_text);
    }
}
