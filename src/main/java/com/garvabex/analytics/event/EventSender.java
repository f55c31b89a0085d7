/*
 * Holds what every event sender shares: a gRPC channel created once and reused, builders that fill
 * in device details and the request envelope, and the install source kept in shared preferences.
 * Subclasses call ensureChannel before making a stub, then buildDeviceInfo, then buildEventRequest
 * with their own EventDetail and timestamp. The channel is a static field, so the first subclass
 * to call ensureChannel fixes the server for all of them.
 */
package com.garvabex.analytics.event;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.garvabex.analytics.Analyticer;
import com.garvabex.analytics.performance.EventCallback;
import com.garvabex.analytics.core.AppInfo;
import com.garvabex.analytics.core.ClientIdProvider;
import com.garvabex.analytics.core.Constants;
import com.garvabex.analytics.core.NetworkInfo;
import com.garvabex.analytics.core.StorageUtils;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

import java.util.HashMap;
import java.util.TimeZone;

import protocol.ErrCodeOuterClass;

public abstract class EventSender {
    protected static final String PREFS_FILE = "analyticer.xml";
    protected static final String INSTALL_SOURCE_KEY = "install_source";
    public static final String LOCAL_SERVER_PORT_PROPERTY = "analytics.server.port";

    /**
     * The shown subclasses differ in blocking or async calls, timestamp source, and whether
     * failures are stored; the meaning of the boolean differs too, since the async sender always
     * answers true.
     */
    public abstract boolean sendEvent(String name, String data, HashMap<String, Object> params, EventCallback callback);

    protected ErrCodeOuterClass.EventRequest.Builder buildEventRequest(Context context, ErrCodeOuterClass.DeviceInfo.Builder deviceInfo, ErrCodeOuterClass.EventDetail.Builder eventDetail, long timestamp) {
        ErrCodeOuterClass.EventRequest.Builder request = ErrCodeOuterClass.EventRequest.newBuilder();
        request.setDeviceInfo(deviceInfo);
        request.setEventDetail(eventDetail);
        request.setTimestamp(timestamp);
        request.setAdvertiserId(Analyticer.getAdvertiserId().isEmpty() ? "" : Analyticer.getAdvertiserId());
        // A new ClientIdProvider is built from the context for each request, and the id is read
        // from it every time.
        request.setClientId(new ClientIdProvider(context).getClientId().toString());
        // A fixed literal, separate from the app's own version that DeviceInfo carries.
        request.setSdkVersion("1.1.2");
        // Empty until saveInstallSource has stored a value.
        request.setInstallSource(getInstallSource(context));
        return request;

    }

    /**
     * apply writes to disk in the background, but later reads through the same SharedPreferences
     * see the new value at once.
     */
    public void saveInstallSource(Context context, String source) {
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                .edit()
                .putString(INSTALL_SOURCE_KEY, source)
                .apply();
    }

    /**
     * Reads the key that saveInstallSource writes, defaulting to an empty string.
     */
    private String getInstallSource(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                .getString(INSTALL_SOURCE_KEY, "");
    }

    /**
     * Shared by all subclasses and never reset or shut down here; ensureChannel assigns it only
     * while it is null.
     */
    protected static ManagedChannel channel;

    protected String getNetworkOperatorName(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    /**
     * Every field is read live on each call, so locale, timezone, network and storage values
     * reflect the moment the event is built.
     */
    protected ErrCodeOuterClass.DeviceInfo.Builder buildDeviceInfo(Context context, String operator) {
        ErrCodeOuterClass.DeviceInfo.Builder deviceInfo = ErrCodeOuterClass.DeviceInfo.newBuilder();
        deviceInfo.setOs("android")
                .setOsVersion(Build.VERSION.RELEASE)
                .setPackageName(context.getPackageName())
                .setAppVersion(AppInfo.getVersionName(context))
                .setModel(Build.MODEL)
                .setCarrier(operator)
                .setLocale(context.getResources().getConfiguration().locale.toString())
                .setTimezone(TimeZone.getDefault().getID()) //timezone ID
                .setTimezoneName(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)) //short timezone display name
                .setIpAddress(NetworkInfo.getIpAddress(context))
                .setMacAddress(NetworkInfo.getMacAddress(context))
                .setNetworkType(NetworkInfo.getNetworkType(context))
                .setTotalStorage(StorageUtils.getTotalStorage())
                .setAvailableStorage(StorageUtils.getAvailableStorage())
                .setBrand(Build.BRAND);
        return deviceInfo;
    }

    protected void ensureChannel() {
        // The system property analytics.server.port points the senders at an event server on
        // this machine (127.0.0.1, plaintext), such as stubs' EventServer.
        String localPort = System.getProperty(LOCAL_SERVER_PORT_PROPERTY);
        // Checked only while no channel exists, so setting the property after the first send has
        // no effect.
        if (channel == null && localPort != null) {
            // Integer.parseInt throws NumberFormatException on a non-numeric value; every sender
            // calls this inside its try block.
            channel = ManagedChannelBuilder.forAddress("127.0.0.1", Integer.parseInt(localPort)).usePlaintext().build();
        }
        if (channel == null) {
            // Fallback when no local port is set; without usePlaintext, the builder uses its
            // default TLS transport.
            channel = ManagedChannelBuilder.forAddress("telemetry.example", Constants.httpsPort).build();
        }
    }

}
