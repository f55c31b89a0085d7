// Stand-in for com.thoughtbot:expandablerecyclerview's OnGroupClickListener (the published 1.x is built on the old
// support library, not androidx).
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {

    /**
     * @param flatPos the flat position (raw index within the list of visible items) of the group row
     * @return true if the group was expanded before the click (it is collapsed now), false otherwise
     */
    boolean onGroupClick(int flatPos);
}
