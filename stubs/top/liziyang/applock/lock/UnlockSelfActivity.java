// Stand-in for top.liziyang.applock.lock.UnlockSelfActivity of the unpublished app-lock module:
// the unlock screen for a locked package, shown plainly for the package in extra lock_package_name.
package top.liziyang.applock.lock;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class UnlockSelfActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra("lock_package_name");
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText("Draw your gesture to unlock " + packageName);
        setContentView(title);
    }
}
