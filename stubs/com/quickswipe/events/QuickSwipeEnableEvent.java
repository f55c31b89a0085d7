// Stand-in for com.quickswipe.events.QuickSwipeEnableEvent of the unpublished quick-swipe module:
// the EventBus event that turns quick swipe on.
package com.quickswipe.events;

public class QuickSwipeEnableEvent {
}
