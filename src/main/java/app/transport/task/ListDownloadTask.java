/*
 * Downloads all Descriptor entries by paging through the builder with getRange from offset 0,
 * first asking for 65535 items. Each Group's getStart value becomes the next request size and is
 * treated as the count still to come; 0 ends the loop. Pages are collected, then copied in order
 * into one array sized by the total received.
 */
package app.transport.task;

import java.util.ArrayList;
import java.util.List;

import app.format.spi.Builder;

import app.error.WifiServiceException;

import dpvalue.Descriptor;
import dpvalue.Group;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

public final class ListDownloadTask extends AbstractTask<Descriptor[]> {

    protected final Builder builder;

    public ListDownloadTask(Builder builder) {
        if (builder == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.builder = builder;
    }

    @Override
    protected final Descriptor[] doRun() throws RuntimeFailure, WifiServiceException, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        List<Descriptor[]> s = new ArrayList<>();
        int limit = 65535;
        int offset = 0;
        while (limit > 0) {
            checkCancelled();
            Group g = builder.getRange(offset, limit);
            Descriptor[] entries = g.getItems();
            limit = g.getStart();
            // An empty page while getStart is nonzero would repeat the same request forever, so it
            // fails with WifiServiceException.
            if (limit > 0 && entries.length == 0) {
                throw new WifiServiceException("got unexpected response: " + g);
            }
            s.add(entries);
            offset += entries.length;
            // For example, after 200 items with getStart 300, progress reads 200 of 500.
            reportProgress(offset, g.getStart() + offset);
        }
        // Even a single page is copied into a new array here.
        Descriptor[] entries = new Descriptor[offset];
        int current = 0;
        for (Descriptor[] g : s) {
            System.arraycopy(g, 0, entries, current, g.length);
            current += g.length;
        }
        return entries;
    }
}
