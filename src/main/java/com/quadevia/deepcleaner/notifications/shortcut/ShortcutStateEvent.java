/*
 * Carries the shortcut notification's enabled state through EventBus; CloseShortcutActivity posts
 * it with false when the user turns the shortcut off.
 */
package com.quadevia.deepcleaner.notifications.shortcut;

public class ShortcutStateEvent {

    private boolean enabled;

    public ShortcutStateEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
