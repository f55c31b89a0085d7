package com.garvabex.analytics.core;

/**
 * This class is a runtime exception used to communicate between all other
 * application context.
 */
public class AnalyticsException extends RuntimeException
{
    /**
     * Serialization version for this exception type.
     */
    static final long serialVersionUID = 1L;

    public AnalyticsException()
    {
    }

    /**
     * Runtime exception constructor with message only
     * 
     * @param message The message.
     */
    public AnalyticsException(String message)
    {
        super(message);
    }

    /**
     * Runtime exception constructor with message and throwable
     * 
     * @param message The message.
     * @param throwable The throwable.
     */
    public AnalyticsException(String message, Throwable throwable)
    {
        super(message, throwable);
    }

    /**
     * Simple constructor (for String.format)
     * 
     * @param messageFormat - the message format
     * @param messageVars - the message variables
     */
    public AnalyticsException(String messageFormat, Object... messageVars)
    {
        // Formats eagerly. A specifier that doesn't match the arguments throws from String.format
        // before the exception exists.
        this(String.format(messageFormat, messageVars));
    }

    public AnalyticsException(Throwable cause)
    {
        super(cause);
    }
    
    @Override
    public String toString()
    {
        // Returns only the message, without the class name. It is null for the no-argument
        // constructor, and the cause's toString() when built from a cause alone.
        return this.getMessage();
    }
}
