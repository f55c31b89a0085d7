// Stand-in for com.thoughtbot:expandablecheckrecyclerview's OnChildCheckChangedListener (not served here).
package com.thoughtbot.expandablecheckrecyclerview.listeners;

import android.view.View;

public interface OnChildCheckChangedListener {

    /**
     * @param checked the new state of the child's Checkable
     * @param flatPos the flat position (raw index within the list of visible items) of the child row
     */
    void onChildCheckChanged(View view, boolean checked, int flatPos);
}
