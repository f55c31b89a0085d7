// Stand-in for com.thoughtbot:expandablerecyclerview's ExpandableListPosition (the published 1.x is built on the
// old support library, not androidx): the view types of child and group rows.
package com.thoughtbot.expandablerecyclerview.models;

public class ExpandableListPosition {
    public static final int CHILD = 1;
    public static final int GROUP = 2;
}
