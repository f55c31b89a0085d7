// Stand-in for the app's virus scan screen (a scanning engine and its signatures can't be had here): a plain
// screen with a toolbar that the home tile, Stay Safe and the result screens open. It scans nothing.
package com.quadevia.deepcleaner.safe.virus;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;

public class VirusScanActivity extends ToolbarBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virus_scan;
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
