/*
 * Under Robolectric, replaces DebouncingOnClickListener's onClick so every click calls doClick on
 * the real listener at once, with no enable or disable step. @RealObject gives the shadow the
 * listener instance it is attached to.
 */
package com.quadevia.deepcleaner.testing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * ButterKnife turns clicks off until a task on the main looper turns them on again; Robolectric
 * drops that task when a test ends, so one test's last click would silence the next test's
 * buttons. Set in robolectric.properties: each click goes straight to the binding.
 */
@Implements(DebouncingOnClickListener.class)
public class ShadowDebouncingOnClickListener {
    @RealObject
    private DebouncingOnClickListener listener;

    @Implementation
    protected void onClick(View v) {
        listener.doClick(v);
    }
}
