package com.garvabex.analytics.core;

/**
 * This class extends a runtime exception used to communicate between all
 * initialization context.
 */
public class InitializationException extends AnalyticsException
{
    static final long serialVersionUID = 1L;

    /**
     * Constructors are not inherited, so this type has no format-string form. Callers must format
     * the message themselves.
     */
    public InitializationException()
    {
    }

    /**
     * Runtime exception constructor with message only
     * 
     * @param message The message.
     */
    public InitializationException(String message)
    {
        // Passing a single String binds here and is stored unformatted.
        super(message);
    }

    /**
     * Runtime exception constructor with message and throwable
     * 
     * @param message The message.
     * @param throwable The throwable.
     */
    public InitializationException(String message, Throwable throwable)
    {
        super(message, throwable);
    }

    public InitializationException(Throwable cause)
    {
        super(cause);
    }
}
