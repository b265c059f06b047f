/*
 * Reads the limits trailer from the session's shared document and returns a map from AuthMethod to
 * limit, holding only the methods for which the device supplies a limit. The DeviceTask base
 * receives the command's requirement of feature level two and master mode through the overrides.
 */
package app.device.command;

import codec.values.Limits;
import app.device.Uint16;
import engine.Engine;
import error.RuntimeFailure;
import app.format.spi.Builder;
import app.lock.model.AuthMethod;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

import java.util.HashMap;
import java.util.Map;

final class GetCapabilitiesCommand
extends DeviceTask
{
    public static final Uint16 requiredVersion = Uint16.TWO;
    
    GetCapabilitiesCommand(final Engine session)
    {
        super(session);
    }
    
    
    @Override
    protected final Object execute()
        throws RuntimeFailure, ScriptException, InvalidOpcodeException,
            OpcodeFailureException, OpcodeIoException, OpcodeParseException
    {
        final Builder devCfg = session.getSink();
        
        final Limits trailer = devCfg.getTrailer();
        
        // Raw map; methods whose limit flag is absent are left out rather than stored with a
        // default, so a trailer with no limits yields an empty map.
        final Map limits = new HashMap<>();
        
        // Each hasLimitN check guards its own getter, pairing limit 5 with ACCOUNT, 0 with
        // BLUETOOTH, 4 with FINGERPRINT, 3 with INVITATION, 2 with PIN and 1 with RFID.
        if (trailer.hasLimit5()) {
            limits.put(AuthMethod.ACCOUNT, trailer.getLimit5());
        }
        if (trailer.hasLimit0()) {
            limits.put(AuthMethod.BLUETOOTH, trailer.getLimit0());
        }
        if (trailer.hasLimit4()) {
            limits.put(AuthMethod.FINGERPRINT, trailer.getLimit4());
        }
        if (trailer.hasLimit3()) {
            limits.put(AuthMethod.INVITATION, trailer.getLimit3());
        }
        if (trailer.hasLimit2()) {
            limits.put(AuthMethod.PIN, trailer.getLimit2());
        }
        if (trailer.hasLimit1()) {
            limits.put(AuthMethod.RFID, trailer.getLimit1());
        }
        
        return limits;
    }
    
    @Override
    protected final Uint16 requiredLevel()
    {
        return requiredVersion;
    }
    
    @Override
    protected final boolean requiresMasterMode()
    {
        return true;
    }
}
