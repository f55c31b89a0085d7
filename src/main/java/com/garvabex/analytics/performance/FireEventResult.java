/*
 * Value holder with no getters: its three private fields are read only through serialisation, and
 * with no renaming annotations a Gson field name becomes its payload key, so renaming a field
 * changes the payload.
 */
package com.garvabex.analytics.performance;

/**
 * Outcome of one rpc: the method name, the result code (0 accepted, 1 rejected, otherwise the gRPC
 * status code) and the time it took in milliseconds. Serialised by Gson as the
 * _im_rpc_request payload.
 */
public class FireEventResult
{
    private String method;
    private int code;
    private int costMillis;

    public FireEventResult(String method, int code, int costMillis)
    {
        this.method = method;
        this.code = code;
        this.costMillis = costMillis;
    }
}
