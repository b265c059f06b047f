package com.zalsavan.zalsavan_arckey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import access.AccessPolicy;
import access.Grade;
import app.device.Uint16;
import device.DeviceModel;
import dpvalue.Descriptor;
import dpvalue.Flags;
import dpvalue.Range;
import dpvalue.Uint8;
import dpvalue.Value;
import lockstub.LockAdapterShadow;
import lockstub.LockCommands;
import lockstub.StandInLock;
import messages.EventCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * ARGO_SDK_CFG_* over the plug-in's channel against the stand-in lock's configuration parameters,
 * with the lock's configuration changes on ArgoCfgParamEvent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockAdapterShadow.class)
public class CfgJobsTest {

    private static final String LOCK = "00:15:42:A1:B2:C6";
    private static final String CFG_EVENTS = "com.valmerel.torlelio/ArgoCfgParamEvent";
    private static final Flags WRITABLE = new Flags(1);

    private final LockCommands lock = new LockCommands("MH0Z4010", 7,
            new AccessPolicy.AccessPolicyBuilder().setEnabled(true).setMode(Grade.ONE).build());
    private LockBench bench;
    private StandInLock standIn;
    private DartSide dart;
    private String sessionId;

    @Before
    public void connect() throws Exception {
        lock.getConfig()
                .withParam(new Descriptor.Builder().key(new Uint16(1)).group(new Uint8(1)).flags(WRITABLE)
                        .currentValue(Value.fromUint8Type1(5))
                        .valueRange(new Range(Value.fromUint8Type1(1), Value.fromUint8Type1(10))).build())
                .withParam(new Descriptor.Builder().key(new Uint16(2)).group(new Uint8(1)).flags(WRITABLE)
                        .currentValue(Value.fromBoolean0(false)).build())
                .withParam(new Descriptor.Builder().key(new Uint16(3)).group(new Uint8(2)).flags(new Flags(0))
                        .currentValue(Value.fromUint16Type2(300)).build());
        standIn = LockBench.lock(LOCK, "Side door", DeviceModel.LIBRA, lock);
        bench = new LockBench(standIn);
        dart = bench.dart;
        dart.listen(CFG_EVENTS);
        sessionId = bench.connect(standIn);
    }

    private String cfg(String job, Object... keysAndValues) throws Exception {
        final Map<String, Object> args = new HashMap<>();
        args.put("sessionId", sessionId);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return dart.call(DartSide.METHOD_CHANNEL, "ARGO_SDK_CFG_" + job, args, 30000);
    }

    /** A value as the app sends it: the parameter type under its Dart enum name. */
    private static HashMap<String, Object> value(String type, Object value) {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("argoCfgParamType", "ArgoSdkCfgParamType." + type);
        map.put("argoCfgParamValue", value);
        return map;
    }

    @Test
    public void readCfgParamsListsEveryParameterWithItsValueAndRange() throws Exception {
        final JSONArray params = new JSONArray(cfg("readCfgParams"));
        assertEquals(3, params.length());
        final JSONObject first = params.getJSONObject(0);
        assertEquals(1, first.getInt("key"));
        assertEquals("UINT8", first.getString("valueType"));
        assertEquals(5, first.getJSONObject("currentValue").getInt("argoCfgParamValue"));
        assertEquals(10, first.getJSONObject("valueRangeMax").getInt("argoCfgParamValue"));
        assertEquals(true, first.getBoolean("isWritable"));
        assertEquals(false, params.getJSONObject(1).getJSONObject("currentValue").getBoolean("argoCfgParamValue"));
        assertEquals(false, params.getJSONObject(2).getBoolean("isWritable"));
    }

    @Test
    public void readCfgParamReadsOneParameter() throws Exception {
        final JSONObject param = new JSONObject(cfg("readCfgParam", "cfgParamKey", 3));
        assertEquals(2, param.getInt("group"));
        assertEquals("UINT16", param.getJSONObject("currentValue").getString("argoCfgParamType"));
        assertEquals(300, param.getJSONObject("currentValue").getInt("argoCfgParamValue"));
    }

    @Test
    public void writeCfgParamSetsAReadParameterOnTheLock() throws Exception {
        cfg("readCfgParams");
        assertEquals("null", cfg("writeCfgParam", "cfgParamKey", 1, "argoCfgParamValue", value("UINT8", 7)));
        assertEquals(Value.fromUint8Type1(7), lock.getConfig().get(1));
        assertEquals(7, new JSONObject(cfg("readCfgParam", "cfgParamKey", 1))
                .getJSONObject("currentValue").getInt("argoCfgParamValue"));
    }

    @Test
    public void unreadOutOfRangeReadOnlyAndUnconvertibleWritesAreRefused() throws Exception {
        assertEquals("error Status_Code_Command_Not_Accept: cfg param not read",
                cfg("writeCfgParam", "cfgParamKey", 1, "argoCfgParamValue", value("UINT8", 7)));
        cfg("readCfgParams");
        assertTrue(cfg("writeCfgParam", "cfgParamKey", 1, "argoCfgParamValue", value("UINT8", 11))
                .startsWith("error CMD_EC_CFG_PARAM_VALUE_INVALID: "));
        assertTrue(cfg("writeCfgParam", "cfgParamKey", 3, "argoCfgParamValue", value("UINT16", 301))
                .startsWith("error CMD_EC_CFG_PARAM_WRITE_NOT_PERMITTED: "));
        // a type the app cannot convert (a step) is answered, not dropped
        assertEquals("error Status_Code_Command_Not_Accept: cfg param type not writable",
                cfg("writeCfgParam", "cfgParamKey", 1, "argoCfgParamValue", value("STEP_UINT8", 7)));
        assertEquals(Value.fromUint8Type1(5), lock.getConfig().get(1));
        assertEquals(Value.fromUint16Type2(300), lock.getConfig().get(3));
    }

    @Test
    public void aConfigurationChangeOnTheLockReachesArgoCfgParamEvent() throws Exception {
        standIn.notifyEvent(EventCode.CFG_CHANGED);
        for (int i = 0; i < 200 && bench.events().isEmpty(); i++) {
            DartSide.idle();
        }
        assertEquals(CFG_EVENTS + ": {\"event\":\"CFG_CHANGED\"}", bench.events().trim());
    }
}
