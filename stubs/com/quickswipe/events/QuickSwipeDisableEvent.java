// Stand-in for com.quickswipe.events.QuickSwipeDisableEvent of the unpublished quick-swipe module:
// the EventBus event that turns quick swipe off.
package com.quickswipe.events;

public class QuickSwipeDisableEvent {
}
