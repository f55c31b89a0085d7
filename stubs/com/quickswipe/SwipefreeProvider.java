// Stand-in for com.quickswipe.SwipefreeProvider of the unpublished quick-swipe module: the
// provider object that the application holds (by weak reference) for the module.
package com.quickswipe;

public class SwipefreeProvider {
}
