/*
 * Downloads a full list of TypedKey entries by paging through the cursor. Each getSlice call asks
 * for up to limit entries from offset, and the returned table's getLimit becomes the next request
 * size. Progress treats that count as entries still to come. Pages are collected and joined into
 * one array at the end.
 */
package app.transport.task;

import java.util.ArrayList;
import java.util.List;

import app.format.spi.Cursor2;

import dpvalue.PickerTable;
import dpvalue.TypedKey;

import app.error.WifiServiceException;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

public final class FullListDownloadTask extends AbstractTask<TypedKey[]> {

    protected final Cursor2 cursor;

    public FullListDownloadTask(Cursor2 cursor) {
        if (cursor == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.cursor = cursor;
    }

    @Override
    protected final TypedKey[] doRun() throws RuntimeFailure, WifiServiceException, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        List<TypedKey[]> s = new ArrayList<>();
        // 65535 is only the first request size; after that the returned count drives the loop, and
        // 0 ends it.
        int limit = 65535;
        int offset = 0;
        while (limit > 0) {
            checkCancelled();
            PickerTable g = cursor.getSlice(offset, limit);
            TypedKey[] entries = g.getEntries();
            limit = g.getLimit();
            // An empty page while more are announced would repeat the same request forever, so it
            // fails with WifiServiceException.
            if (limit > 0 && entries.length == 0) {
                throw new WifiServiceException("got unexpected response: " + g);
            }
            s.add(entries);
            offset += entries.length;
            // For example, 100 received with 400 announced reports 100 of 500.
            reportProgress(offset, g.getLimit() + offset);
        }
        if (s.isEmpty()) {
            return new TypedKey[0];
        } else if (s.size() == 1) {
            return s.get(0);
        }
        TypedKey[] entries = new TypedKey[offset];
        int current = 0;
        for (TypedKey[] g : s) {
            System.arraycopy(g, 0, entries, current, g.length);
            current += g.length;
        }
        return entries;
    }
}
