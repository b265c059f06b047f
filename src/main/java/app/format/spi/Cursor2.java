package app.format.spi;

import access.Mode;

import app.protocol.template.DataBlock;
import app.protocol.template.TemplateId;
import app.protocol.template.TemplateInfoMessage;

import codec.values.CardProfile;
import codec.values.DigitString;
import codec.values.UserId;

import dpvalue.Descriptor;
import dpvalue.Group;
import dpvalue.KeyValue;
import dpvalue.PickerTable;
import dpvalue.TypedKey;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

import settings.SettingsData;

/**
 * User, template and parameter commands that read or write one entry or one page.
 */
public interface Cursor2 {

    void append(CardProfile user) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    void bind(UserId userId, DataBlock block) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    void replace(UserId userId, DigitString name, SettingsData settings) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    void delete(UserId userId) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    CardProfile fetch(UserId userId) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    UserTemplates getUser(UserId userId) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    TemplateBlock getIterator(UserId userId, TemplateId templateId, int offset) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    void clear() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    void reset() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    void enterMode(Mode mode) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    void accept(KeyValue item) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    Descriptor query(TypedKey key) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    Group getPage(int offset, int limit) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    PickerTable getSlice(int offset, int limit) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    RecordPage getBody() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    RecordPage getFirst() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    RecordPage getRecords() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    RecordPage getSummary() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    RecordPage getHeaderPage() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    RecordPage getTrailerPage() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    WriterPage getCursor() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    WriterPage getReader() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    WriterPage getWriter() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    /**
     * The templates stored for one user.
     */
    interface UserTemplates {

        TemplateInfoMessage getTemplateInfo();
    }

    /**
     * One block of a template read from an offset.
     */
    interface TemplateBlock {

        DataBlock getBlock();
    }
}
