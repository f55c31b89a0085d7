// Stand-in for startup.core.init.AppInitializer, an unpublished start-up module that MainActivity runs on a
// background thread: no published library matches it, so this only takes the application context it is given.
package startup.core.init;

import android.content.Context;

public final class AppInitializer {
    private static volatile Context appContext;

    private AppInitializer() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
