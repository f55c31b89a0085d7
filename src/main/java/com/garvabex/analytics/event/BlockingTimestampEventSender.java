/*
 * Sends one event synchronously with a caller-supplied timestamp, so an event recorded earlier can
 * keep its original time. The event name decides where data goes. The server's status is both
 * returned and reported through the callback with the elapsed milliseconds. Status errors reach
 * the callback with their gRPC code; other exceptions are only printed.
 */
package com.garvabex.analytics.event;

import android.content.Context;
import android.util.Log;

import com.garvabex.analytics.Analyticer;
import com.garvabex.analytics.performance.EventCallback;
import com.garvabex.analytics.performance.FireEventResult;
import com.garvabex.analytics.core.BearerTokenCredentials;

import io.grpc.StatusRuntimeException;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import protocol.ErrCodeOuterClass;
import protocol.EventServiceGrpc;

public class BlockingTimestampEventSender extends EventSender {

    @Override
    public boolean sendEvent(String name, String data, HashMap<String, Object> params, EventCallback callback) {

        final long startTime = System.currentTimeMillis();
        Context context = Analyticer.getContext();

        try {
            String operator = getNetworkOperatorName(context);

            ensureChannel();
            EventServiceGrpc.EventServiceBlockingStub stub = EventServiceGrpc.newBlockingStub(channel)
                    .withCallCredentials(new BearerTokenCredentials(Analyticer.getAppToken()));

            ErrCodeOuterClass.DeviceInfo.Builder deviceInfo = buildDeviceInfo(context, operator);

            ErrCodeOuterClass.EventDetail.Builder eventDetail = ErrCodeOuterClass.EventDetail.newBuilder();
            eventDetail.setName(name);
            // Names with the fatal_crash prefix, e.g. fatal_crash itself or fatal_crash_native,
            // put data in detail; every other name sends it as properties, skipping null or empty
            // data.
            if (name.startsWith("fatal_crash")) {
                eventDetail.setDetail(data);
            } else {
                if (data != null && !data.isEmpty()) {
                    eventDetail.setProperties(data);
                }
            }
            // params must hold a Long under the key timestamp. A null map or a missing key throws
            // NullPointerException on unboxing, and a non-Long value throws ClassCastException;
            // the generic catch prints either one without calling the callback.
            ErrCodeOuterClass.EventRequest.Builder eventRequest = buildEventRequest(context, deviceInfo, eventDetail, (Long)params.get("timestamp"));

            ErrCodeOuterClass.EventResponse eventResponse = stub.withDeadlineAfter(10L, TimeUnit.SECONDS).fireEvent(eventRequest.build());
            Log.e("EventdGrpc", "result:" + eventResponse);
            // Reports 0 for an accepted event and 1 for a rejected one.
            callback.onResult(new FireEventResult("Eventd.FireEvent", eventResponse.getStatus() ? 0:1, (int)(System.currentTimeMillis() - startTime)));
            return eventResponse.getStatus();
        } catch (StatusRuntimeException ex) {
            callback.onResult(new FireEventResult("Eventd.FireEvent", ex.getStatus().getCode().value(), (int)(System.currentTimeMillis() - startTime)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
