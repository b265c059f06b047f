/*
 * Base class for tasks that collect all credentials from the device page by page. readAllUsers
 * calls the subclass's readUserPage with the shared cursor and converts each UserId through the
 * engine's storage. It stops when a page is empty or reports a non-positive next index. Ids that
 * the converter rejects with IllegalArgumentException are left out of the result.
 */
package app.device.command;

import java.util.ArrayList;
import java.util.List;

import app.format.spi.Cursor2;

import app.lock.model.Credential;

import codec.values.UserId;

import engine.Engine;

import error.RuntimeFailure;

import app.format.spi.RecordPage;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

abstract class PagedUserListTask extends DeviceTask {

    PagedUserListTask(Engine session) {
        super(session);
    }

    private List<Credential> readAllUsers() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        Cursor2 parser = session.getHandler();
        List<Credential> list = new ArrayList<Credential>();
        // The positive start forces the first read. For example, pages reporting next indexes 40
        // and then 0 give exactly two reads.
        int offset = 0xFFFF;
        // keep reading pages until the device reports no entries or no next index
        while (offset > 0) {
            // The offset is not handed to readUserPage. It only decides whether to read again.
            RecordPage page = readUserPage(parser);
            if (page.getCount() > 0) {
                offset = page.getNextIndex();
                for (UserId wire : page.getItems()) {
                    try {
                        Credential user = session.getStorage().fromWire(wire);
                        list.add(user);
                    } catch (IllegalArgumentException ignored) {
                        // Rejected ids are dropped, so the result can be shorter than the total
                        // count the pages report.
                        continue;
                    }
                }
            } else break;
        }
        return list;
    }

    @Override
    protected final Object execute() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        return readAllUsers();
    }

    @Override
    protected final boolean requiresMasterMode() {
        return true;
    }

    /**
     * Returns one page. A zero count ends the listing regardless of the previous index.
     */
    protected abstract RecordPage readUserPage(Cursor2 cursor) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;
}
