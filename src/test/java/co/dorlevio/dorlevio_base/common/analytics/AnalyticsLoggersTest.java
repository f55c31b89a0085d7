/*
 * Checks how ActionLogger and EventKeys turn a log call into an analytics hit. A Tracker subclass
 * records every map passed to send, init points the loggers at it, and the tests read the hit
 * parameters back. tearDown resets the static tracker to null so one test's logging cannot reach
 * another's list.
 */
package co.dorlevio.dorlevio_base.common.analytics;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.gms.analytics.Tracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsLoggersTest {

    private final List<Map<String, String>> sent = new ArrayList<>();

    /**
     * Each call to send adds one map, so sent.size() counts the hits.
     */
    private final Tracker tracker = new Tracker() {
        @Override
        public void send(Map<String, String> hit) {
            super.send(hit);
            sent.add(hit);
        }
    };

    @After
    public void tearDown() {
        ActionLogger.init(null);
    }

    @Test
    public void logSendsOneEventHitWithCategoryActionLabelAndValue() {
        ActionLogger.init(tracker);

        ActionLogger.log(ActionLogger.CATEGORY_FREE_UP_SPACE, ActionLogger.ACTION_BACK,
                ActionLogger.LABEL_BACK_DURATION, 1500L);

        assertEquals(1, sent.size());
        Map<String, String> hit = sent.get(0);
        // "&t", "&ec", "&ea", "&el" and "&ev" are the hit type, category, action, label and value
        // parameters; the long 1500L arrives as the string "1500".
        assertEquals("event", hit.get("&t"));
        assertEquals("category_free_up_space", hit.get("&ec"));
        assertEquals("action_back", hit.get("&ea"));
        assertEquals("label_back_duration", hit.get("&el"));
        assertEquals("1500", hit.get("&ev"));
    }

    @Test
    public void logWithoutLabelSendsNoLabelOrValue() {
        ActionLogger.init(tracker);

        // With two arguments the first becomes the category and the second the action; the label
        // and value keys must be absent, not merely empty.
        ActionLogger.log(ActionLogger.EVENT_FIRST_FEATURE, ActionLogger.LABEL_BIG_FILES);

        Map<String, String> hit = sent.get(0);
        assertEquals("event_first_feature", hit.get("&ec"));
        assertEquals("label_big_files", hit.get("&ea"));
        assertFalse(hit.containsKey("&el"));
        assertFalse(hit.containsKey("&ev"));
    }

    @Test
    public void logBeforeInitSendsNothingAndDoesNotThrow() {
        // Both loggers are reset so neither keeps a tracker from an earlier test, and logging must
        // then send nothing.
        ActionLogger.init(null);
        EventKeys.init(null);

        ActionLogger.log(ActionLogger.CATEGORY_HOME, ActionLogger.ACTION_HOME, ActionLogger.LABEL_BOOST);
        EventKeys.log(EventKeys.BOOST);

        assertEquals(0, sent.size());
    }
}
