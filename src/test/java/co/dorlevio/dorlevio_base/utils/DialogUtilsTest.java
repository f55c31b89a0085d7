/*
 * Checks DialogUtils.showConfirmDialog on a bare AppCompat host. Each click records the button id
 * its listener receives, so the tests can tell which buttons call back. An empty negative label
 * must hide that button.
 */
package co.dorlevio.dorlevio_base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.quadevia.deepcleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogUtilsTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // AppCompat dialogs need an AppCompat theme, and it has to be set before
            // super.onCreate to take effect.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * JUnit creates a new test object for each test, so every test gets its own host and click
     * list.
     */
    private final Host host = Robolectric.buildActivity(Host.class).setup().get();
    private final List<Integer> clicks = new ArrayList<>();

    @Test
    public void confirmRunsTheListenerOnOkOnly() {
        AlertDialog dialog = DialogUtils.showConfirmDialog(host, "Title", null,
                (d, which) -> clicks.add(which));

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog buttons post their listener call to the main looper, so it is idled before the
        // clicks are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, clicks.size());

        // A fresh dialog is built because the first one was dismissed by the negative click.
        dialog = DialogUtils.showConfirmDialog(host, "Title", null, (d, which) -> clicks.add(which));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
    }

    @Test
    public void anEmptyNegativeTextHidesThatButton() {
        // This overload takes a title, message, positive label and listener, then a negative label
        // and listener; here the title is null and the negative label is empty.
        AlertDialog dialog = DialogUtils.showConfirmDialog(host, null, "Delete?", "Delete",
                (d, which) -> clicks.add(which), "", null);

        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The positive button must stay visible, so only the side with the empty label is hidden.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.GONE);
    }
}
