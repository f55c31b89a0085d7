/*
 * Checks the clipboard screen under Robolectric. It seeds the system clipboard with text items and
 * a non-text item, expects only the text items in the list, and expects Delete to leave a single
 * empty item and hide the button. A subclass of the activity overrides the selection callback to
 * count calls, which shows that the select-all box reports a change through onSelectionChanged.
 */
package com.quadevia.deepcleaner.hot_tools.clipboard;

import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.context;
import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.quadevia.deepcleaner.R;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardActivityTest {

    @Test
    public void listsTheTextItemsAndDeleteEmptiesTheClipboard() {
        ClipboardManager cm = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", "first note");
        clip.addItem(new ClipData.Item("second note"));
        // An item with no text is left out of the list.
        clip.addItem(new ClipData.Item(new Intent(Intent.ACTION_VIEW)));
        cm.setPrimaryClip(clip);

        ClipboardActivity activity = Robolectric.buildActivity(ClipboardActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Passing View.NO_ID as the checkbox id makes the helper key rows by their text alone, and
        // a set comparison ignores row order.
        assertEquals(new HashSet<>(Arrays.asList("first note", "second note")),
                rows(list, R.id.text_clipboard_content, View.NO_ID).keySet());
        Button delete = activity.findViewById(R.id.button_bottom);
        assertEquals("Delete", delete.getText().toString());

        delete.performClick();
        // Runs whatever the delete click posted to the main looper before the clipboard and the
        // list are checked.
        shadowOf(Looper.getMainLooper()).idle();

        ClipData left = cm.getPrimaryClip();
        // After delete the clipboard is not empty of clips. It holds one item whose text is empty.
        assertEquals(1, left.getItemCount());
        assertEquals("", left.getItemAt(0).coerceToText(context()).toString());
        assertTrue(rows(list, R.id.text_clipboard_content, View.NO_ID).isEmpty());
        // With no rows left, the delete button is hidden entirely rather than disabled.
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void theSelectAllBoxReportsTheChangedSelection() {
        Counting activity = Robolectric.buildActivity(Counting.class).setup().get();
        // A baseline is taken because setup itself may already have reported selection changes.
        // Only the click's own increment is checked.
        int changes = activity.changes;
        activity.selectAllBox().performClick();
        assertEquals(changes + 1, activity.changes);
    }

    /** Counts the selection changes that the list base reports. */
    public static class Counting extends ClipboardActivity {
        int changes;

        @Override
        protected void onSelectionChanged() {
            super.onSelectionChanged();
            changes++;
        }

        /**
         * Exposes the inherited selectAllBox field so the test can click it directly.
         */
        View selectAllBox() {
            return selectAllBox;
        }
    }
}
