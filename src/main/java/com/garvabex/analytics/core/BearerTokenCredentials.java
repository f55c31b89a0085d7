/*
 * Supplies gRPC call credentials that add an Authorization header, "bearer " followed by the
 * stored token, to each call's metadata.
 */
package com.garvabex.analytics.core;

import io.grpc.CallCredentials;
import io.grpc.Metadata;
import io.grpc.Status;

import java.util.concurrent.Executor;

/**
 * Call credentials that attach the token as a bearer "Authorization" header.
 */
public class BearerTokenCredentials extends CallCredentials
{

    private final String token;

    public BearerTokenCredentials(String token) {
        this.token = token;
    }

    @Override
    public void applyRequestMetadata(final CallCredentials.RequestInfo requestInfo, final Executor executor, final CallCredentials.MetadataApplier metadataApplier) {
        // The header is built on the executor gRPC passes in, not on the calling thread.
        executor.execute(() -> BearerTokenCredentials.this.applyBearerHeader(metadataApplier));
    }

    @Override
    public void thisUsesUnstableApi() {}

    private void applyBearerHeader(CallCredentials.MetadataApplier metadataApplier) {
        try {
            Metadata headers = new Metadata();
            headers.put(Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER), "bearer " + this.token);
            metadataApplier.apply(headers);
        } catch (Throwable e) {
            // Any failure while building or applying the header fails the call with
            // UNAUTHENTICATED and keeps the original error as its cause.
            metadataApplier.fail(Status.UNAUTHENTICATED.withCause(e));
        }
    }
}
