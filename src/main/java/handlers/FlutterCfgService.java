package handlers;

import android.util.Log;

import app.codes.StatusCode;
import app.codes.StatusCodeMapper;
import app.flutter.bridge.CommandHandler;
import app.result2.EmptyResult;
import app.result2.ErrorResult;
import app.result2.Result;
import app.result2.ValueResult;
import io.flutter.plugin.common.MethodCall;
import config2.ConfigParamDescriptor;
import config4.CfgParamConverter;
import device3.DeviceStateException;
import device3.UserTable;
import item.schema.ItemDefinition;
import item.schema.ItemSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads and writes a lock's configuration parameters. configure binds the session's UserTable and
 * its list of the parameters last read; a write needs its parameter in that list, because the
 * current value is what a new text value is built against.
 */
public class FlutterCfgService implements CommandHandler {
    private static final String TAG = "FlutterArgoCfgService";

    private UserTable cfgTable;
    private List<ItemDefinition> cfgParams;

    public void configure(UserTable cfgTable, List<ItemDefinition> cfgParams) {
        this.cfgTable = cfgTable;
        this.cfgParams = cfgParams;
    }

    @Override
    public Result handleCommand(MethodCall action) {
        if (action.method.equals("ARGO_SDK_CFG_readCfgParams")) {
            return readCfgParams();
        }
        if (action.method.equals("ARGO_SDK_CFG_readCfgParam")) {
            return readCfgParam(action);
        }
        if (action.method.equals("ARGO_SDK_CFG_writeCfgParam")) {
            return writeCfgParam(action);
        }
        return new EmptyResult();
    }

    /**
     * The session's list is replaced only after the read succeeds.
     */
    private Result readCfgParams() {
        try {
            List<ItemDefinition> params = cfgTable.listEntries();
            cfgParams.clear();
            cfgParams.addAll(params);

            List<HashMap<String, Object>> result = new ArrayList<>();
            for (ItemDefinition param : params) {
                result.add(new ConfigParamDescriptor(param).toMap());
            }
            return new ValueResult(result);
        } catch (InterruptedException e) {
            Log.w(TAG, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        } catch (DeviceStateException e) {
            Log.d(TAG, e.getMessage(), e);
            return new ErrorResult(StatusCodeMapper.fromStatus(e.getStatus()).name(), e.getMessage(), null);
        }
    }

    private Result readCfgParam(MethodCall action) {
        try {
            int key = (Integer) action.argument("cfgParamKey");
            ItemDefinition param = cfgTable.getEntry(key);
            ItemDefinition cached = findParam(key);
            if (cached != null) {
                cfgParams.set(cfgParams.indexOf(cached), param);
            } else {
                cfgParams.add(param);
            }
            return new ValueResult(new ConfigParamDescriptor(param).toMap());
        } catch (InterruptedException e) {
            Log.w(TAG, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        } catch (DeviceStateException e) {
            Log.d(TAG, e.getMessage(), e);
            return new ErrorResult(StatusCodeMapper.fromStatus(e.getStatus()).name(), e.getMessage(), null);
        }
    }

    /**
     * The value map is the shape ParamValueMapper writes: argoCfgParamType, argoCfgParamValue.
     */
    private Result writeCfgParam(MethodCall action) {
        try {
            int key = (Integer) action.argument("cfgParamKey");
            HashMap<String, Object> value = (HashMap<String, Object>) action.argument("argoCfgParamValue");
            ItemDefinition param = findParam(key);
            if (param == null || value == null) {
                return new ErrorResult(StatusCode.Status_Code_Command_Not_Accept.name(), "cfg param not read", null);
            }
            ItemSetting setting = new CfgParamConverter(param.getPrevItem()).convert(value);
            // the converter takes no value of some types (a step, a byte array)
            if (setting == null) {
                return new ErrorResult(StatusCode.Status_Code_Command_Not_Accept.name(), "cfg param type not writable", null);
            }
            cfgTable.setEntry(key, setting);
            return new ValueResult(null);
        } catch (InterruptedException e) {
            Log.w(TAG, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        } catch (DeviceStateException e) {
            Log.d(TAG, e.getMessage(), e);
            return new ErrorResult(StatusCodeMapper.fromStatus(e.getStatus()).name(), e.getMessage(), null);
        }
    }

    private ItemDefinition findParam(int key) {
        for (ItemDefinition param : cfgParams) {
            if (param.getKey() == key) {
                return param;
            }
        }
        return null;
    }
}
