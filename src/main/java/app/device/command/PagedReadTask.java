/*
 * Base class for tasks that read a full list of fingerprint templates page by page. readAllRecords
 * repeatedly calls the subclass's readRecordPage with the shared cursor and decodes each entry
 * through the engine's tracker. It stops when a page has no entries or reports a non-positive next
 * index. Entries whose decoding throws IllegalArgumentException are skipped. Subclasses supply the
 * page read and the required level.
 */
package app.device.command;

import java.util.ArrayList;
import java.util.List;

import fingerprint.FingerprintTemplate;

import app.format.spi.Cursor2;

import app.protocol.template.Envelope;

import engine.Engine;

import error.RuntimeFailure;

import app.format.spi.WriterPage;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

abstract class PagedReadTask extends DeviceTask {

    PagedReadTask(Engine session) {
        super(session);
    }

    private List<FingerprintTemplate> readAllRecords() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Cursor2 parser = session.getHandler();
        List<FingerprintTemplate> list = new ArrayList<FingerprintTemplate>();
        // Starts positive so the first page is always read. Each non-empty page replaces the value
        // with its next index, so a page reporting 0 ends the loop after its items are decoded.
        int offset = 0xFFFF;
        // keep reading pages until the device reports no entries or no next index
        while (offset > 0) {
            // The offset is not passed to readRecordPage. It only decides whether another page is
            // requested.
            WriterPage page = readRecordPage(parser);
            if (page.getCount() > 0) {
                offset = page.getNextIndex();
                for (Envelope wire : page.getItems()) {
                    try {
                        FingerprintTemplate template = session.getTracker().decodeRecord(wire);
                        list.add(template);
                    } catch (IllegalArgumentException ignored) {
                        // A malformed entry drops only itself. The rest of the page and any later
                        // pages are still read.
                        continue;
                    }
                }
            } else break;
        }
        return list;
    }

    @Override
    protected final Object execute() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        return readAllRecords();
    }

    @Override
    protected final boolean requiresMasterMode() {
        return true;
    }

    /**
     * Reads one page through the shared cursor. A page whose count is zero ends the listing
     * whatever its next index is.
     */
    protected abstract WriterPage readRecordPage(Cursor2 cursor) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;
}
