/*
 * Sends one event over the blocking gRPC stub and returns the server's status as the result. It
 * builds the request with the shared EventSender helpers, using the current time as the timestamp,
 * and waits up to ten seconds for the reply. It clears Tracker's performance info once a reply
 * arrives. Any failure is only printed and yields false; nothing is stored for a retry.
 */
package com.garvabex.analytics.event;

import android.content.Context;
import android.util.Log;

import com.garvabex.analytics.Analyticer;
import com.garvabex.analytics.Tracker;
import com.garvabex.analytics.performance.EventCallback;
import com.garvabex.analytics.core.BearerTokenCredentials;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import protocol.ErrCodeOuterClass;
import protocol.EventServiceGrpc;

public class BlockingEventSender extends EventSender{

    @Override
    public boolean sendEvent(String name, String data, HashMap<String, Object> params, EventCallback callback) {
        Context context = Analyticer.getContext();

        try {
            String operator = getNetworkOperatorName(context);

            ensureChannel();
            EventServiceGrpc.EventServiceBlockingStub stub = EventServiceGrpc.newBlockingStub(channel)
                    .withCallCredentials(new BearerTokenCredentials(Analyticer.getAppToken()));

            ErrCodeOuterClass.DeviceInfo.Builder deviceInfo = buildDeviceInfo(context, operator);

            ErrCodeOuterClass.EventDetail.Builder eventDetail = ErrCodeOuterClass.EventDetail.newBuilder();
            eventDetail.setName(name);
            // Protobuf setters reject null, so a null data throws here, is caught below, and the
            // method returns false.
            eventDetail.setDetail(data);
            ErrCodeOuterClass.EventRequest.Builder eventRequest = buildEventRequest(context, deviceInfo, eventDetail, System.currentTimeMillis());

            ErrCodeOuterClass.EventResponse eventResponse = stub.withDeadlineAfter(10L, TimeUnit.SECONDS).fireEvent(eventRequest.build());
            Log.e("EventdGrpc", "result:" + eventResponse);
            // Runs only after a reply arrives, whether its status is true or false, and never
            // after an exception.
            Tracker.clearPerformanceInfo();
            return eventResponse.getStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
