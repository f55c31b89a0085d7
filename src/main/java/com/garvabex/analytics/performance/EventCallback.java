/*
 * Interface that a sender calls once per FireEvent call, passing that call's FireEventResult.
 */
package com.garvabex.analytics.performance;

/**
 * Receives the outcome of one FireEvent call from a sender.
 */
@FunctionalInterface
public interface EventCallback
{
    void onResult(FireEventResult result);
}
