/*
 * JUnit rule that gives each test a running EventServer and resets the SDK between simulated
 * launches. before saves the default uncaught-exception handler and starts the server on port 0 so
 * that a free port is picked. It then publishes the port through the system property EventSender
 * reads, and calls newProcess. after stops the server, resets again, clears the property and puts
 * the saved handler back.
 */
package com.garvabex.analytics;

import static org.junit.Assert.assertTrue;

import com.garvabex.analytics.event.EventSender;
import com.garvabex.analytics.server.EventServer;
import com.garvabex.crashreporter.db.CrashStore;

import io.grpc.ManagedChannel;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import protocol.ErrCodeOuterClass;

/**
 * Runs stubs' EventServer on a free loopback port, points the senders at it through the
 * analytics.server.port setting, and starts each test as a fresh process of the SDK.
 */
public class LocalEventServer extends ExternalResource {
    public EventServer server;
    private int port;
    /**
     * Saved because Analyticer.initialize installs its own uncaught-exception handler, which must
     * not leak into later tests.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    protected void before() throws Throwable {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        server = new EventServer(0).start();
        // The real port is read back after start, since 0 only asks for any free one.
        // restartServer reuses it, so the published property stays valid.
        port = server.getPort();
        System.setProperty(EventSender.LOCAL_SERVER_PORT_PROPERTY, String.valueOf(port));
        newProcess();
    }

    @Override
    protected void after() {
        try {
            server.stop();
            // Reset after stopping, so the next test's first initialize opens a fresh channel to
            // that test's own server.
            newProcess();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        System.clearProperty(EventSender.LOCAL_SERVER_PORT_PROPERTY);
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    /** Drops what a new process would not have: the channel, the started flag, the open store. */
    public void newProcess() throws Exception {
        // The old channel is shut down once unlinked, so its connection to this test's server does
        // not linger.
        ManagedChannel channel = (ManagedChannel) clearStatic(EventSender.class, "channel", null);
        if (channel != null) channel.shutdownNow();
        // With initStarted false again, the next initialize runs its start-up work as on a new
        // launch.
        clearStatic(Analyticer.class, "initStarted", false);
        // Not closed: an app started by an earlier test may still be using it on its worker.
        clearStatic(CrashStore.class, "instance", null);
    }

    /** Starts the server again on the port it had. */
    public void restartServer() throws Exception {
        server = new EventServer(port).start();
    }

    /** Waits until at least count events of that name have arrived and returns them. */
    public List<ErrCodeOuterClass.EventRequest> await(String name, int count) {
        // Polls until enough events have arrived. Events with other names do not count.
        waitFor(() -> received(name).size() >= count);
        return received(name);
    }

    public List<ErrCodeOuterClass.EventRequest> received(String name) {
        // Filters everything the server has received so far by event name, keeping the order the
        // server returns.
        return server.received().stream()
                .filter(r -> r.getEventDetail().getName().equals(name))
                .collect(Collectors.toList());
    }

    public static void waitFor(BooleanSupplier condition) {
        // A 15-second deadline with 50 ms sleeps. When the deadline passes, the assertion fails
        // with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Sets a static field by reflection, private ones included, and returns its previous value so
     * the caller can still shut down what it replaced. It throws if the field name does not exist.
     */
    private static Object clearStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }
}
