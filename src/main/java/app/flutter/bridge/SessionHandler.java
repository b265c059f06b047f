package app.flutter.bridge;

import android.util.Log;

import app.lock.model.Credential;
import app.map.UserIdMapper;
import app.ref.ReferenceSlotA;
import app.ref.ReferenceSlotB;
import app.ref.ReferenceSlotC;
import app.ref.ReferenceSlotH;
import app.store2.CacheStore;
import io.flutter.plugin.common.EventChannel;
import device.WhitelistEvent;
import device3.DeviceConnection;
import device3.DeviceStateException;
import fingerprint.FingerprintTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Passes a connected lock's events to Dart: whitelist changes (ArgoWlEvent), users added or
 * refused as duplicates (ArgoAddFPEvent), configuration changes (ArgoCfgParamEvent) and the
 * steps of a fingerprint enrollment (ArgoEnrollFpEvent). Every event is a map whose "event" is
 * the WhitelistEvent name.
 */
public class SessionHandler {
    private static final String TAG = "FlutterArgoSession";

    private final CacheStore userCache;
    private final ReferenceSlotH wlEvents;
    private final ReferenceSlotA addFpEvents;
    private final ReferenceSlotB cfgParamEvents;
    private final ReferenceSlotC enrollFpEvents;
    private final DeviceConnection connection;

    /**
     * Reading the users or templates an event names is itself a device command, so it must not run
     * on the thread that delivers the event. One worker keeps the events in order and ends when idle.
     */
    private final ExecutorService worker = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public SessionHandler(CacheStore userCache, ReferenceSlotH wlEvents, ReferenceSlotA addFpEvents,
                          ReferenceSlotB cfgParamEvents, ReferenceSlotC enrollFpEvents, DeviceConnection connection) {
        this.userCache = userCache;
        this.wlEvents = wlEvents;
        this.addFpEvents = addFpEvents;
        this.cfgParamEvents = cfgParamEvents;
        this.enrollFpEvents = enrollFpEvents;
        this.connection = connection;
        connection.addListener(event -> worker.execute(() -> onEvent(event)));
    }

    private void onEvent(WhitelistEvent event) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("event", event.name());
        try {
            switch (event) {
                case WL_CHANGED:
                    // The cached users no longer match the lock; readUsers fills the cache again.
                    userCache.clear();
                    send(wlEvents.reference, result);
                    break;
                case CFG_CHANGED:
                    send(cfgParamEvents.reference, result);
                    break;
                case FINGERPRINT_ENROLL_START:
                case FINGERPRINT_ENROLL_STEP:
                case FINGERPRINT_ENROLL_END:
                    List<HashMap<String, Object>> templates = new ArrayList<>();
                    for (FingerprintTemplate template : connection.getControllerState().listLogs(event)) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("isAcquired", template.isAcquired());
                        map.put("isComplete", template.isComplete());
                        map.put("qualityScore", template.getQualityScore());
                        map.put("captureStatus", template.getCaptureStatus() == null ? null : template.getCaptureStatus().name());
                        templates.add(map);
                    }
                    result.put("templates", templates);
                    send(enrollFpEvents.reference, result);
                    break;
                default:
                    List<HashMap<String, Object>> users = new ArrayList<>();
                    for (Credential id : connection.getControllerState().listIds(event)) {
                        users.add(new UserIdMapper(id).toMap());
                    }
                    result.put("argoUserIds", users);
                    send(addFpEvents.reference, result);
                    break;
            }
        } catch (DeviceStateException | InterruptedException e) {
            Log.w(TAG, e.getMessage(), e);
        }
    }

    private static void send(EventChannel.EventSink sink, HashMap<String, Object> event) {
        // Without a Dart listener the event is dropped.
        if (sink != null)
            sink.success(event);
    }
}
