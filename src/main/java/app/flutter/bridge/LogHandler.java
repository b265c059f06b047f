/*
 * Serves the log-reading method call from Flutter by asking a FrameFactory for one page of entries
 * and returning it serialized as a map. Any other method name gets an EmptyResult, and
 * setLogService must supply the factory before a call arrives.
 */
package app.flutter.bridge;

import android.util.Log;

import app.serialize.PageSerializer;
import app.result2.EmptyResult;
import app.result2.ErrorResult;
import app.result2.Result;
import app.result2.ValueResult;
import io.flutter.plugin.common.MethodCall;
import device3.DeviceStateException;
import device3.FrameFactory;
import app.codes.StatusCodeMapper;
import app.frame.FrameResponse;
import app.codes.StatusCode;

import java.util.HashMap;

public class LogHandler implements CommandHandler {
    private static final String TAG = "FlutterArgoLogService";

    /**
     * Source of log frames; it is set through setLogService and never checked for null.
     */
    private FrameFactory logService;

    public void setLogService(FrameFactory logService) {
        this.logService = logService;
    }

    @Override
    public Result handleCommand(MethodCall action) {
        if (action.method.equals("ARGO_SDK_LOG_readLogs")) {
            return readLogs(action);

        }
        return new EmptyResult();
    }

    private Result readLogs(MethodCall action) {
        // Unboxing happens before the try, so a missing argument throws NullPointerException
        // instead of returning an ErrorResult.
        int startIndex = (Integer) action.argument("startIndex");
        int maxCount = (Integer) action.argument("maxCount");
        try {
            FrameResponse response = logService.buildFrame(startIndex, maxCount);
            // PageSerializer turns the frame response into the map that goes back over the
            // channel.
            PageSerializer pageSerializer = new PageSerializer(response);
            HashMap<String, Object> map = pageSerializer.toMap();
            return new ValueResult(map);

        } catch (DeviceStateException e) {
            Log.w(TAG, e.getMessage(), e);
            // Device failures keep their own status through StatusCodeMapper, while an interruption
            // maps to the generic code.
            StatusCode code = StatusCodeMapper.fromStatus(e.getStatus());
            return new ErrorResult(code.name(), e.getMessage(), null);
        } catch (InterruptedException e) {
            Log.w(TAG, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
    }

}
