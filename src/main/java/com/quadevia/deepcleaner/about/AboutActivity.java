/*
 * A static screen built on the shared toolbar activity base: it supplies the activity_about layout
 * and turns on the toolbar with an up arrow.
 */
package com.quadevia.deepcleaner.about;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;

/**
 * The drawer's About screen: what the app does.
 */
public class AboutActivity extends ToolbarBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }
}
