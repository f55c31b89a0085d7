// Stand-in for top.liziyang.applock.lock.CreateGestureActivity of the unpublished app-lock
// module: the screen that sets up the unlock gesture, shown plainly (extra TYPE, 0 = first setup).
package top.liziyang.applock.lock;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CreateGestureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("TYPE", 0);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(type == 0 ? "Create your unlock gesture" : "Change your unlock gesture");
        setContentView(title);
    }
}
