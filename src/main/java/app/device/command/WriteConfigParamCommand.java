/*
 * Writes one key/value configuration parameter through the session's parameter handler and turns
 * each kind of failure into a DeviceStateException with its own status code. The handler comes
 * from getResult, so what happens depends on the feature level of the detected session. Returns
 * null on success; needs feature level two and master mode.
 */
package app.device.command;

import device3.DeviceStateException;
import device3.StatusCode;
import app.device.Uint16;
import dpvalue.KeyValue;
import engine.Engine;
import lombok.SneakyThrows;
import errors2.ConflictException;
import errors2.FailedResponseException;
import errors2.KeyRejectedException;
import errors2.KeyedException;
import errors2.MissingKeyException;
import errors2.NotFoundException;
import response.ResponseFrame;
import script.exception.OpcodeException;
import script.exception.ScriptException;
import validation.ParameterHandler;

final class WriteConfigParamCommand
extends DeviceTask
{
    
    public static final Uint16 requiredVersion = Uint16.TWO;
    
    private final KeyValue configParam;
    
    WriteConfigParamCommand(final Engine session, final KeyValue param)
    {
        super(session);
        
        configParam = param;
    }
    
    /**
     * SneakyThrows lets the checked DeviceStateException, and a cause rethrown from a failed
     * response, leave a method that declares no exceptions.
     */
    @SneakyThrows
    private Void writeConfig()
    {
        final ParameterHandler io = session.getResult();
        // getResult yields null when the session's feature level is below two, so such devices get
        // CMD_UNSUPPORTED; when no session has been detected, getResult throws RuntimeFailure
        // instead.
        if (io == null)
        {
            throw new DeviceStateException(StatusCode.CMD_UNSUPPORTED,
                "unsupported - no compatible cfg i/o handler available");
        }
        
        try
        {
            io.handle(configParam);
        }
        catch (final MissingKeyException e)
        {
            // Mapping: a missing key gives KEY_NOT_FOUND, not found gives TYPE_MISMATCH, a
            // rejected key gives VALUE_INVALID and a conflict gives WRITE_NOT_PERMITTED, each with
            // the handler's message appended.
            throw new DeviceStateException(StatusCode.CMD_EC_CFG_PARAM_KEY_NOT_FOUND,
                "failed to write cfg param - " + e.getMessage(), e);
        }
        catch (final NotFoundException e)
        {
            throw new DeviceStateException(StatusCode.CMD_EC_CFG_PARAM_TYPE_MISMATCH,
                "failed to write cfg param - " + e.getMessage(), e);
        }
        catch (final KeyRejectedException e)
        {
            throw new DeviceStateException(StatusCode.CMD_EC_CFG_PARAM_VALUE_INVALID,
                "failed to write cfg param - " + e.getMessage(), e);
        }
        catch (final ConflictException e)
        {
            throw new DeviceStateException(StatusCode.CMD_EC_CFG_PARAM_WRITE_NOT_PERMITTED,
                "failed to write cfg param - " + e.getMessage(), e);
        }
        catch (final FailedResponseException e)
        {
            // A failed response is judged by its cause: a ScriptException carrying the
            // finiteString frame means the operation was refused, and any other script becomes
            // CMD_EC_CFG_GENERIC.
            final OpcodeException cause = (OpcodeException)e.getCause();
            if (cause instanceof ScriptException)
            {
                final ScriptException rftd = (ScriptException)cause;
                
                if (ResponseFrame.finiteString.equals(rftd.getScript()))
                {
                    throw new DeviceStateException(StatusCode.CMD_EC_OP_NOT_ALLOWED,
                        "failed to write cfg param - op not allowed", e);
                }
                else
                {
                    throw new DeviceStateException(StatusCode.CMD_EC_CFG_GENERIC,
                        "failed to write cfg param - " + e.getMessage(), e);
                }
            }
            else if (cause != null)
            {
                // A non-script opcode cause reaches the caller unchanged instead of being wrapped.
                throw cause;
            }
            else
            {
                throw new DeviceStateException(StatusCode.CMD_EC_CFG_GENERIC,
                    "failed to write cfg param - " + e.getMessage(), e);
            }
        }
        catch (final KeyedException e)
        {
            // Any remaining KeyedException maps to the generic config status.
            throw new DeviceStateException(StatusCode.CMD_EC_CFG_GENERIC,
                "failed to write cfg param - " + e.getMessage(), e);
        }
        
        return null;
    }
    
    
    @Override
    protected final Object execute()
    {
        return writeConfig();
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
