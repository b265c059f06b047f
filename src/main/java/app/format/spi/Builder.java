package app.format.spi;

import codec.api.Codec;

import codec.values.CardProfile;
import codec.values.ItemRange;
import codec.values.Limits;
import codec.values.UserId;

import codec7.TaggedBytes;

import dpvalue.Group;
import dpvalue.KeyValue;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

import app.wifi.element.EntryListValue;

import values2.UInt16Pair;

/**
 * Whitelist and parameter-list commands.
 */
public interface Builder {

    Codec getHolder();

    void addEntries(TaggedBytes[] entries) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    void removeEntries(TaggedBytes[] entries) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    void addItem(KeyValue item) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    void flush() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    Limits getLimits() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    Limits getTrailer() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    Group getRange(int offset, int limit) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    ItemRange makeRange(int offset, int limit) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    CardProfile lookup(UserId userId) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    EntryListValue resolve(UInt16Pair range) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;
}
