/*
 * Checks that GuardService runs as a foreground service and hands out a binder for the
 * IGuardConnection interface. After create and one start command, a foreground notification must
 * exist. The binder from onBind must be the same object that asInterface wraps, which holds for a
 * local stub, and it must report the expected interface descriptor.
 */
package com.quadevia.deepcleaner.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.guard.ipc.IGuardConnection;

@RunWith(RobolectricTestRunner.class)
public class GuardServiceTest {

    @Test
    public void startsInForegroundAndBindsAsGuardConnection() throws Exception {
        // startCommand passes flags 0 and start id 1, which is enough for the service to go to the
        // foreground.
        ServiceController<GuardService> controller = Robolectric.buildService(GuardService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());

        IBinder binder = controller.get().onBind(new Intent());
        IGuardConnection connection = IGuardConnection.Stub.asInterface(binder);
        // A local stub returns itself from asBinder, so sameness shows onBind returned the stub
        // directly.
        assertSame(binder, connection.asBinder());
        // The descriptor must match the one both sides of the interface agree on, or calls across
        // processes would fail.
        assertEquals("co.dorlevio.zencleaner.IGuardConnection", binder.getInterfaceDescriptor());
    }
}
