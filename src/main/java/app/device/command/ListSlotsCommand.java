/*
 * Downloads the slot descriptors from the device and returns them as ItemDefinitions built by the
 * session's Converter. The download task is chosen from the feature level of the session stored by
 * the last detection, and DeviceTask's runCall executes it. A WifiServiceException from the
 * download surfaces as DeviceStateException with INTERNAL_ERROR. Needs feature level two and
 * master mode.
 */
package app.device.command;

import device3.DeviceStateException;
import device3.StatusCode;
import app.device.Uint16;
import dpvalue.Descriptor;
import engine.Engine;
import error.RuntimeFailure;
import app.error.WifiServiceException;
import app.format.spi.Document;
import item.schema.ItemDefinition;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;
import app.convert3.Converter;
import app.transport.task.AbstractTask;
import app.transport.task.ListDownloadTask;
import app.transport.task.QueryDownloadTask;

import java.util.ArrayList;
import java.util.List;

final class ListSlotsCommand
extends DeviceTask
{
    public static final Uint16 requiredVersion = Uint16.TWO;
    
    ListSlotsCommand(final Engine session)
    {
        super(session);
    }
    
    
    private List<ItemDefinition> readSlots()
        throws RuntimeFailure, ScriptException, InvalidOpcodeException,
            OpcodeFailureException, OpcodeIoException, OpcodeParseException,
            DeviceStateException
    {
        final AbstractTask task;
        final Document factory = session.getCallbacks();
        
        // getResults must already hold a session, which means getDetection has run. Level 4 and
        // above selects the query-based task; for example, level 3 uses the list task.
        if (session.getResults().getFeatureLevel().getValue() >= 4)
        {
            task = new QueryDownloadTask(factory);
        }
        else
        {
            task = new ListDownloadTask(factory);
        }
        
        final Descriptor[] slots;
        try
        {
            slots = (Descriptor[])runCall(task);
        }
        catch (final WifiServiceException e)
        {
            throw new DeviceStateException(StatusCode.INTERNAL_ERROR, e.getMessage(), e);
        }
        // Sized to the descriptor count; invalid descriptors are skipped below, so the list may
        // end up shorter.
        final List<ItemDefinition> list = new ArrayList<ItemDefinition>(slots.length);
        
        final Converter devCfg = session.getWatcher();
        for (final Descriptor slot : slots)
        {
            try
            {
                list.add(devCfg.toDefinition(slot));
            }
            catch (final IllegalArgumentException e)
            {
                // ignore invalid profile
            }
        }
        
        return list;
    }
    
    

    @Override
    protected final Object execute()
        throws RuntimeFailure, ScriptException, InvalidOpcodeException,
            OpcodeFailureException, OpcodeIoException, OpcodeParseException,
            DeviceStateException
    {
        return readSlots();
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
