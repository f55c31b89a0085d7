/*
 * Sends one analytics event over the asynchronous gRPC stub and reports the outcome through the
 * callback instead of the return value. sendEvent builds device info and an event detail with the
 * base-class helpers, fires the request with a ten-second deadline, and returns at once. Later,
 * the StreamObserver stores rejected or failed events in CrashStore under the event name with the
 * saved payload string, then calls the callback with a status code and the elapsed milliseconds.
 * The channel it uses is the static one shared by every EventSender.
 */
package com.garvabex.analytics.event;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.garvabex.analytics.Analyticer;
import com.garvabex.analytics.performance.EventCallback;
import com.garvabex.analytics.performance.FireEventResult;
import com.garvabex.analytics.core.BearerTokenCredentials;
import com.garvabex.crashreporter.db.CrashRecord;
import com.garvabex.crashreporter.db.CrashStore;

import io.grpc.StatusRuntimeException;
import io.grpc.stub.StreamObserver;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import protocol.ErrCodeOuterClass;
import protocol.EventServiceGrpc;

public class AsyncEventSender extends EventSender {

    @Override
    public boolean sendEvent(final String name, String data, final HashMap<String, Object> params, final EventCallback callback) {
        // Taken before any setup, so the reported duration covers building the request as well as
        // the call itself.
        final long startTime = System.currentTimeMillis();
        final Context context = Analyticer.getContext();
        // What a failed send keeps for the retry: the params JSON, else the data detail.
        final String stored = params == null ? (data == null ? "" : data) : new Gson().toJson(params);

        try {
            String operator = getNetworkOperatorName(context);

            ensureChannel();
            EventServiceGrpc.EventServiceStub stub = EventServiceGrpc.newStub(channel)
                    .withCallCredentials(new BearerTokenCredentials(Analyticer.getAppToken()));

            ErrCodeOuterClass.DeviceInfo.Builder deviceInfo = buildDeviceInfo(context, operator);

            ErrCodeOuterClass.EventDetail.Builder eventDetail = ErrCodeOuterClass.EventDetail.newBuilder();
            eventDetail.setName(name);
            // A null or empty data string leaves detail unset rather than sending a blank one.
            if (data != null && !data.isEmpty()) {
                eventDetail.setDetail(data);
            }

            // Properties carry the same JSON text that is kept in stored, so a retry from the
            // database resends exactly what was sent here.
            if (params != null) {
                eventDetail.setProperties(stored);
            }

            ErrCodeOuterClass.EventRequest.Builder eventRequest = buildEventRequest(context, deviceInfo, eventDetail, System.currentTimeMillis());

            // The deadline bounds the whole call; when it passes, onError runs with a
            // DEADLINE_EXCEEDED status.
            stub.withDeadlineAfter(10L, TimeUnit.SECONDS)
            .fireEvent(eventRequest.build(), new StreamObserver<ErrCodeOuterClass.EventResponse>() {
                @Override
                public void onNext(ErrCodeOuterClass.EventResponse value) {
                    Log.d("EventGrpc", "result:" + value);
                    // A rejected event is stored by name for the retry.
                    if (!value.getStatus()) {
                        CrashStore.getInstance(context).getCrashDao().insert(new CrashRecord(name, stored, System.currentTimeMillis()));
                        Log.e("sendEvent", "send failed, save to db");
                    }
                    // Code 0 means the server accepted the event and 1 means it answered with
                    // status false; the time is milliseconds since startTime, e.g. 1250 for a call
                    // that began at 10000 and was answered at 11250.
                    callback.onResult(new FireEventResult("Eventd.FireEvent",  value.getStatus() ? 0:1, (int)(System.currentTimeMillis() - startTime)));
                }

                @Override
                public void onError(Throwable t) {
                    Log.e("EventGrpc", "error:" + t.toString());
                    // A failed or timed-out call is stored too, so the event is not lost.
                    CrashStore.getInstance(context).getCrashDao().insert(new CrashRecord(name, stored, System.currentTimeMillis()));
                    callback.onResult(new FireEventResult("Eventd.FireEvent", ((StatusRuntimeException)t).getStatus().getCode().value(), (int)(System.currentTimeMillis() - startTime)));
                }

                @Override
                public void onCompleted() {
                }
            });

           // Returns as soon as the call is queued, so true here says nothing about delivery.
           return true;
        } catch (StatusRuntimeException ex) {
            // A status error thrown during setup reaches only the callback; unlike other
            // exceptions, it is not stored.
            callback.onResult(new FireEventResult("Eventd.FireEvent", ex.getStatus().getCode().value(), (int)(System.currentTimeMillis() - startTime)));
        } catch (Exception e) {
            // Any other setup failure, such as a non-numeric port property, stores the event
            // without calling the callback.
            CrashStore.getInstance(context).getCrashDao().insert(new CrashRecord(name, stored, System.currentTimeMillis()));
            Log.e("sendEvent", "send failed, save to db");
            e.printStackTrace();
        }

        // Every path ends in true, so callers learn the outcome only from the callback.
        return true;
    }

}
