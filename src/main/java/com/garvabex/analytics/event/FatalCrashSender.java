/*
 * Sends a fatal crash report synchronously under the fixed name fatal_crash, with data as the
 * detail. A rejected event, a gRPC status error and any other exception each store the report in
 * CrashStore for a later retry. The first two cases also report a code and the elapsed
 * milliseconds through the callback. The return value is the server's status, or false on any
 * failure.
 */
package com.garvabex.analytics.event;

import android.content.Context;
import android.util.Log;

import com.garvabex.analytics.Analyticer;
import com.garvabex.analytics.performance.EventCallback;
import com.garvabex.analytics.performance.FireEventResult;
import com.garvabex.analytics.core.BearerTokenCredentials;
import com.garvabex.crashreporter.db.CrashRecord;
import com.garvabex.crashreporter.db.CrashStore;

import io.grpc.StatusRuntimeException;

import java.util.HashMap;

import protocol.ErrCodeOuterClass;
import protocol.EventServiceGrpc;

public class FatalCrashSender extends EventSender {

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
            // The event name is always fatal_crash, whatever name is passed in, matching the name
            // used for stored rows.
            eventDetail.setName("fatal_crash")
                    .setDetail(data);
            ErrCodeOuterClass.EventRequest.Builder eventRequest = buildEventRequest(context, deviceInfo, eventDetail, System.currentTimeMillis());

            // No deadline is set, unlike the other blocking senders, so this call waits as long as
            // the channel allows.
            ErrCodeOuterClass.EventResponse eventResponse = stub.fireEvent(eventRequest.build());
            if(!eventResponse.getStatus()){
                CrashStore.getInstance(context).getCrashDao().insert(new CrashRecord("fatal_crash", data, System.currentTimeMillis()));
                Log.e("CrashUtils", "send failed, save to db");
            }
            // Reported after any storing, with 0 for accepted and 1 for rejected.
            callback.onResult(new FireEventResult("Eventd.FireEvent",  eventResponse.getStatus() ? 0:1, (int)(System.currentTimeMillis() - startTime)));
            Log.d("EventdGrpc", "result:" + eventResponse);
            return eventResponse.getStatus();
        } catch (StatusRuntimeException ex) {
            // Transport failures report the gRPC status code and are stored as well.
            CrashStore.getInstance(context).getCrashDao().insert(new CrashRecord("fatal_crash", data, System.currentTimeMillis()));
            callback.onResult(new FireEventResult("Eventd.FireEvent", ex.getStatus().getCode().value(), (int)(System.currentTimeMillis() - startTime)));
            return false;
        } catch (Exception e) {
            // Covers setup failures too, such as a bad port property, so the crash is kept even
            // when no request was sent; the callback is not called on this path.
            CrashStore.getInstance(context).getCrashDao().insert(new CrashRecord("fatal_crash", data, System.currentTimeMillis() ));
            Log.e("CrashUtils", "send failed, save to db");
            e.printStackTrace();
        }
        return false;
    }


}
