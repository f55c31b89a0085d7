// Stands in for the analytics event server (gRPC EventService.FireEvent at telemetry.example:443),
// which can't be had: a plaintext server on 127.0.0.1 that keeps and prints every event it receives.
package com.garvabex.analytics.server;

import io.grpc.Context;
import io.grpc.Contexts;
import io.grpc.InsecureServerCredentials;
import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import protocol.ErrCodeOuterClass;
import protocol.EventServiceGrpc;

/**
 * Start: EventServer.main(port) (port 0 picks a free one). An event is accepted (status true) when
 * its call carries a bearer token, and rejected (status false) when the token is empty.
 */
public class EventServer
{
    private static final Metadata.Key<String> AUTHORIZATION =
            Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER);
    private static final Context.Key<String> TOKEN = Context.key("token");

    private final int port;
    private final List<ErrCodeOuterClass.EventRequest> received = new ArrayList<>();
    private Server server;

    public EventServer(int port)
    {
        this.port = port;
    }

    public synchronized EventServer start() throws IOException
    {
        server = OkHttpServerBuilder.forPort(new InetSocketAddress(InetAddress.getLoopbackAddress(), port),
                        InsecureServerCredentials.create())
                .addService(ServerInterceptors.intercept(new EventService(), new TokenReader()))
                .build()
                .start();
        return this;
    }

    /** The port listened on, also when started with port 0. */
    public int getPort()
    {
        return server.getPort();
    }

    public void stop() throws InterruptedException
    {
        server.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
    }

    /** Every request received so far, oldest first. */
    public synchronized List<ErrCodeOuterClass.EventRequest> received()
    {
        return new ArrayList<>(received);
    }

    private synchronized void keep(ErrCodeOuterClass.EventRequest request)
    {
        received.add(request);
    }

    private class EventService extends EventServiceGrpc.EventServiceImplBase
    {
        @Override
        public void fireEvent(ErrCodeOuterClass.EventRequest request, StreamObserver<ErrCodeOuterClass.EventResponse> responseObserver)
        {
            keep(request);
            String token = TOKEN.get();
            boolean accepted = token != null && !token.isEmpty();
            ErrCodeOuterClass.EventDetail event = request.getEventDetail();
            ErrCodeOuterClass.DeviceInfo device = request.getDeviceInfo();
            System.out.println("[EventServer] " + (accepted ? "accepted " : "rejected (no token) ")
                    + event.getName() + " properties=" + event.getProperties()
                    + (event.getDetail().isEmpty() ? "" : " detail=" + event.getDetail().split("\n", 2)[0])
                    + " timestamp=" + request.getTimestamp() + " client=" + request.getClientId()
                    + " device={os=" + device.getOs() + " " + device.getOsVersion()
                    + ", package=" + device.getPackageName() + " " + device.getAppVersion()
                    + ", model=" + device.getBrand() + " " + device.getModel()
                    + ", carrier=" + device.getCarrier() + ", locale=" + device.getLocale()
                    + ", timezone=" + device.getTimezone() + " (" + device.getTimezoneName() + ")"
                    + ", ip=" + device.getIpAddress() + ", mac=" + device.getMacAddress()
                    + ", network=" + device.getNetworkType()
                    + ", storage=" + device.getAvailableStorage() + "/" + device.getTotalStorage() + "}");
            responseObserver.onNext(ErrCodeOuterClass.EventResponse.newBuilder().setStatus(accepted).build());
            responseObserver.onCompleted();
        }
    }

    /** Puts the token of the "Authorization: bearer <token>" header into the call's context. */
    private static class TokenReader implements ServerInterceptor
    {
        @Override
        public <ReqT, RespT> ServerCall.Listener<ReqT> interceptCall(ServerCall<ReqT, RespT> call, Metadata headers, ServerCallHandler<ReqT, RespT> next)
        {
            String value = headers.get(AUTHORIZATION);
            String token = value != null && value.toLowerCase().startsWith("bearer ") ? value.substring(7).trim() : "";
            return Contexts.interceptCall(Context.current().withValue(TOKEN, token), call, headers, next);
        }
    }

    public static void main(String[] args) throws Exception
    {
        EventServer server = new EventServer(args.length > 0 ? Integer.parseInt(args[0]) : 50051).start();
        System.out.println("[EventServer] listening on 127.0.0.1:" + server.getPort()
                + " (point the app at it with -D" + "analytics.server.port=" + server.getPort() + ")");
        server.server.awaitTermination();
    }
}
