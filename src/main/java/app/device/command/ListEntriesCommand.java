/*
 * Pages through the device's stored entries with makeRange on the session's document, converts
 * each CardProfile to a LockConfig through the storage converter, and returns them as a list.
 * Cancellation is checked before each batch and each item, and progress goes to the listener given
 * to ProgressTask after each batch. Needs feature level two and master mode.
 */
package app.device.command;

import device3.DeviceStateException;
import codec.values.CardProfile;
import codec.values.ItemRange;
import app.device.Uint16;
import engine.Engine;
import error.RuntimeFailure;
import app.format.spi.Builder;
import app.firmware.FirmwareUpdateListener;
import app.lock.model.LockConfig;
import response.ResponseFrame;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

import java.util.ArrayList;
import java.util.List;

final class ListEntriesCommand
extends ProgressTask
{
    public static final Uint16 requiredVersion = Uint16.TWO;
    
    ListEntriesCommand(final Engine session,
        final FirmwareUpdateListener progressListener)
    {
        super(session, progressListener);
    }
    
    
    private List<LockConfig> readAll()
        throws RuntimeFailure, ScriptException, InvalidOpcodeException,
            OpcodeFailureException, OpcodeIoException, OpcodeParseException,
            DeviceStateException
    {
        final Builder devCfg = session.getSink();
        final List<LockConfig> list = new ArrayList<LockConfig>();
        
        // limit starts at the largest unsigned 16-bit value and is then replaced by the value each
        // batch reports; the loop stops once it reaches zero.
        int start = 0, limit = 65535;
        while (limit > 0)
        {
            checkCanceled();
            
            ItemRange batch = null;
            try
            {
                batch = devCfg.makeRange(start, limit);
            }
            catch (final ScriptException e)
            {
                // ignore empty batch, but abort operation on failed batch
                if (start == 0 && ResponseFrame.endOfList.equals(e.getScript()))
                {
                    break;
                }
                
                // An end-of-list reply after the first batch, or any other script failure, aborts
                // the whole listing.
                throw e;
            }
            
            // Trace: a first batch with end 20 and limit 30 moves start to 20 and reports progress
            // 20 of 50; a later batch reporting limit 0 ends the loop.
            start += batch.getEnd();
            limit = batch.getLimit();
            
            final CardProfile[] items = batch.getItems();
            batch.getLimit();
            batch.getEnd();
            batch.getTotal();
            
            for (final CardProfile slot : items)
            {
                checkCanceled();
                
                try
                {
                    // Profiles the converter rejects with IllegalArgumentException are dropped, so
                    // the list can be shorter than the number of items read.
                    list.add(session.getStorage().toModel(slot));
                }
                catch (final IllegalArgumentException e)
                {
                    // ignore invalid profile
                }
            }
            
            postProgress(start, start+limit);
        }
        
        return list;
    }
    
    
    @Override
    protected final Object execute()
        throws RuntimeFailure, ScriptException, InvalidOpcodeException,
            OpcodeFailureException, OpcodeIoException, OpcodeParseException,
            DeviceStateException
    {
        return readAll();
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
