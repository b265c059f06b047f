/*
 * Pages through the cursor with getPage, starting at offset 0 and first asking for up to 65535
 * items, and appends each page's items to the result. Each Group's getStart value becomes the next
 * request size and ends the loop at 0. An empty page with a nonzero getStart is rejected with
 * WifiServiceException.
 */
package app.transport.task;

import app.format.spi.Cursor2;

import dpvalue.Descriptor;
import dpvalue.Group;

import app.error.WifiServiceException;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

public final class QueryDownloadTask extends AbstractTask<Descriptor[]> {

    protected final Cursor2 cursor;

    public QueryDownloadTask(Cursor2 cursor) {
        if (cursor == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.cursor = cursor;
    }

    @Override
    protected final Descriptor[] doRun() throws RuntimeFailure, WifiServiceException, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Descriptor[] r = new Descriptor[0];
        int limit = 65535;
        int offset = 0;
        while (limit > 0) {
            checkCancelled();
            Group g = cursor.getPage(offset, limit);
            Descriptor[] e = g.getItems();
            limit = g.getStart();
            if (limit > 0 && e.length == 0) {
                throw new WifiServiceException("got unexpected response: " + g);
            }
            // The result is rebuilt on each page: 3 held plus 2 new gives a 5-element array with
            // the new items at indexes 3 and 4.
            int length = 0;
            if (r != null) {
                length += r.length;
            }
            if (e != null) {
                length += e.length;
            }
            Descriptor[] v = new Descriptor[length];
            if (r != null) {
                System.arraycopy(r, 0, v, 0, r.length);
            }
            if (e != null) {
                System.arraycopy(e, 0, v, length - e.length, e.length);
            }
            r = v;
            // The next offset advances by the page's getEnd value, not by the number of items
            // received.
            offset += g.getEnd();
            reportProgress(offset, g.getStart() + offset);
        }
        return r;
    }
}
