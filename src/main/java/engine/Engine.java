/*
 * Declares the contract of a device engine: start and stop with readiness and closed checks, a
 * developer-mode flag, an event hook taking a Uint16, and submit and await for running callables
 * as futures. Most other members are accessors for collaborating converters, codecs, format-SPI
 * objects, device information and credentials.
 */
package engine;

import access.CodedLevel;

import app.convert2.TypeConverter;

import app.convert3.Converter;

import app.convert4.ProtocolConverter;

import app.crypto2.KeyInfo;

import app.device.DeviceInfo;

import app.device.Uint16;

import app.firmware.ImageLoader;

import app.format.spi.Builder;
import app.format.spi.Cursor2;
import app.format.spi.Document;
import app.format.spi.Editor;
import app.format.spi.Indexer;
import app.format.spi.Session;
import app.format.spi.Transformer;
import app.format.spi.Viewer;
import app.format.spi.Writer2;

import app.lock.convert.ConfigConverter;

import app.mapping.CodecMapper;

import app.sdk.codec.RecordCodec;

import app.credential.Credential;

import device3.DeviceException;
import device3.DeviceStateException;
import device3.EventListener;

import error.RuntimeFailure;

import sampling.Sampler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import script.exception.ScriptException;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;

import validation.ParameterHandler;

public interface Engine {

    /**
     * Declared to throw DeviceException, so callers must be ready for startup to fail.
     */
    void start() throws DeviceException;

    void stop();

    boolean isReady();

    boolean isClosed();

    ImageLoader getPlatform();

    boolean isDeveloperMode();

    TypeConverter getStorage();

    UriListener getUriListener();

    Client getClient();

    Document getCallbacks();

    Cursor2 getHandler();

    KeyInfo getState();

    ProtocolConverter getRenderer();

    Writer2 getMonitor();

    Credential getToken();

    DeviceInfo getResults();

    /**
     * Unlike getResults, this declares the script and opcode exceptions along with RuntimeFailure,
     * so callers must handle each of those failures.
     */
    DeviceInfo getDetection() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    Converter getWatcher();

    /**
     * Takes a device3 EventListener, while getCallbacks returns a format-SPI Document, so the
     * setter and the getter use different types.
     */
    void setCallbacks(EventListener callbacks);

    void setDeveloperMode(boolean developerMode);

    ParameterHandler getResult() throws RuntimeFailure;

    /**
     * Returns a boolean outcome for the given event, and what true means is left to
     * implementations.
     */
    boolean handleEvent(Uint16 event);

    Indexer getDataSource();

    Sampler getSampler();

    CodecMapper getOptions();

    Viewer getFeatures();

    Transformer getSettings();

    Editor getLogger();

    Builder getSink();

    Session getSession();

    ConfigConverter getFactory();

    RecordCodec getTracker();

    CodedLevel[] getElements();

    <R> Future<R> submit(Callable<R> operation);

    /**
     * Waits for the given future and returns its result.
     */
    <R> R await(Future<R> operation) throws InterruptedException, DeviceStateException;
}
