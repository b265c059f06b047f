/*
 * Adapts a platform session to the Engine interface: start opens the link and reads the credential
 * and an optional timeout, and getDetection scans the device and caches its DeviceInfo and
 * organisation levels. Later calls such as getResult, handleEvent and getResults depend on that
 * cached state. Session, document, writer and scanner objects are opened from the Provider on
 * first use and then reused; only the parameter handler is dropped again, by stop or when isReady
 * finds the link closed. Command work runs on the supplied executor through submit and await, and
 * await turns task failures into DeviceStateException.
 */
package app.device.command;

import access.CodedLevel;
import access.DeviceCode;
import access.FlagBits;
import access.Level;
import device3.DeviceException;
import device3.DeviceStateException;
import device3.ErrorKind;
import device3.EventListener;
import device3.StatusCode;
import sampling.Sampler;
import services.ServiceProvider;
import app.sdk.codec.RecordCodec;
import app.device.DeviceInfo;
import app.device.StatusInfo;
import app.device.Uint16;
import engine.Client;
import engine.Engine;
import engine.UriListener;
import error.RuntimeFailure;
import error.ServiceException;
import errors.ErrorCodeException;
import errors.ProtocolStateError;
import errors.ReadTimeoutException;
import app.firmware.ImageLoader;
import app.format.spi.Builder;
import app.format.spi.Cursor2;
import app.format.spi.Document;
import app.format.spi.Editor;
import app.format.spi.Indexer;
import app.format.spi.Provider;
import app.format.spi.Scanner;
import app.format.spi.Session;
import app.format.spi.Transformer;
import app.format.spi.Viewer;
import app.format.spi.Writer2;
import app.crypto2.KeyInfo;
import app.mapping.CodecMapper;
import app.convert2.TypeConverter;
import app.paramcache.IndexedParamCache;
import app.paramcache.NamedParamCache;
import codec.errors.ProtocolException;
import reader.api.ReaderQuery;
import time.zone.ZoneRule;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;
import app.convert4.ProtocolConverter;
import app.convert3.Converter;
import app.credential.Credential;
import app.lock.convert.ConfigConverter;
import app.sbt.SbtSession;
import validation.ParameterHandler;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

final class DeviceSession
implements Engine
{
    
    /**
     * Feature level put into the StatusInfo that getDetection passes to the scanner.
     */
    private static final Uint16 defaultVersion = Uint16.SEVEN;
    private static final Charset charset = StandardCharsets.UTF_8;
    
    
    private final KeyInfo config;
    private final ImageLoader eventLog;
    private final ServiceProvider services;
    private final SbtSession platform;
    private final ReaderQuery bluetooth;
    private final Provider factories;
    private final ExecutorService executor;
    private final Client configStore;
    /**
     * Shared holder for the event listener; setCallbacks replaces its content, so any other holder
     * of the same reference sees the new listener.
     */
    private final AtomicReference<EventListener> listenerRef;
    private final UriListener channelFactory;
    
    /**
     * Set by getDetection and null until the first scan; getResult, handleEvent and getResults all
     * read it.
     */
    private final AtomicReference<DeviceInfo> activeSession =
        new AtomicReference<DeviceInfo>(null);
    /**
     * Organisation levels from the last getDetection, with the device's own code moved to the
     * front when it is found; getElements hands out copies of this array.
     */
    private final AtomicReference<CodedLevel[]> cachedSlots =
        new AtomicReference<CodedLevel[]>(null);
    /**
     * Credential read during start, or null when that read failed.
     */
    private final AtomicReference<Credential> statusRef =
        new AtomicReference<Credential>(null);
    /**
     * Starts at 23, and each start resets it to 23 before the optional reader value replaces it.
     */
    private final AtomicReference<Integer> timeoutMillis =
        new AtomicReference<Integer>(23);
    
    /**
     * Lazily opened Provider objects; each is created on its first request and reused after that.
     */
    private Scanner sessionFactory = null;
    private Writer2 handleFactory = null;
    private Session sessionManager = null;
    private Document ioFactory = null;
    /**
     * Config parameter handler chosen by getResult from the feature level; stop clears it, and so
     * does isReady when the link is down, so the next getResult rebuilds it.
     */
    private ParameterHandler ioHandler = null;
    
    private boolean initialized = false;
    private boolean debug = false;
    
    /**
     * Optional zone rule that getDetection adds to the StatusInfo; set through setEventListener.
     */
    private ZoneRule listener = null;
    
    
    /**
     * Null is rejected for the core collaborators; bluetooth, listenerRef and configStore are
     * stored unchecked, and a null bluetooth only makes start skip the timeout read.
     */
    DeviceSession(final KeyInfo config, final ImageLoader eventLog,
        final ServiceProvider services, final SbtSession ble2,
        final ReaderQuery bluetooth, final Provider factories,
        final ExecutorService executor,
        final AtomicReference<EventListener> listenerRef,
        final Client configStore, final UriListener channelFactory)
    {
        if (config == null)  throw new IllegalArgumentException("'null' argument");
        if (eventLog == null)  throw new IllegalArgumentException("'null' argument");
        if (services == null)  throw new IllegalArgumentException("'null' argument");
        if (ble2 == null)  throw new IllegalArgumentException("'null' argument");
        if (factories == null)  throw new IllegalArgumentException("'null' argument");
        if (executor == null)  throw new IllegalArgumentException("'null' argument");
        if (channelFactory == null)  throw new IllegalArgumentException("'null' argument");
        
        this.config = config;
        this.eventLog = eventLog;
        this.services = services;
        this.platform = ble2;
        this.bluetooth = bluetooth;
        this.factories = factories;
        this.executor = executor;
        this.listenerRef = listenerRef;
        this.configStore = configStore;
        this.channelFactory = channelFactory;
    }
    
    
    @Override
    public final boolean isDeveloperMode()
    {
        return debug;
    }
    
    @Override
    public final void setDeveloperMode(final boolean developerMode)
    {
        debug = developerMode;
    }
    
    @Override
    public final boolean isClosed()
    {
        return initialized;
    }
    
    
    @Override
    public final Client getClient()
    {
        return configStore;
    }
    
    
    @Override
    public final TypeConverter getStorage()
    {
        return services.getTypeConverter();
    }
    
    @Override
    public final Sampler getSampler()
    {
        return services.getSampler();
    }
    
    @Override
    public final Converter getWatcher()
    {
        return services.getConverter();
    }
    
    @Override
    public final ProtocolConverter getRenderer()
    {
        return services.getProtocolConverter();
    }
    
    @Override
    public final ConfigConverter getFactory()
    {
        return services.getConfigConverter();
    }
    
    @Override
    public final RecordCodec getTracker()
    {
        return services.getRecordCodec();
    }
    
    
    @Override
    public final ImageLoader getPlatform()
    {
        return eventLog;
    }
    
    
    /**
     * getFeatures, getSettings, getDataSource and getSession all return the same lazily opened
     * Session object, each through a different interface.
     */
    @Override
    public final Viewer getFeatures()
    {
        if (sessionManager == null)
        {
            sessionManager = factories.openSession(platform);
        }
        
        return sessionManager;
    }
    
    @Override
    public final Transformer getSettings()
    {
        if (sessionManager == null)
        {
            sessionManager = factories.openSession(platform);
        }
        
        return sessionManager;
    }
    
    
    @Override
    public final Indexer getDataSource()
    {
        if (sessionManager == null)
        {
            sessionManager = factories.openSession(platform);
        }
        
        return sessionManager;
    }
    
    
    @Override
    public final UriListener getUriListener()
    {
        return channelFactory;
    }
    
    
    @Override
    public final Session getSession()
    {
        if (sessionManager == null)
        {
            sessionManager = factories.openSession(platform);
        }
        
        return sessionManager;
    }
    
    /**
     * getCallbacks, getHandler, getSink and getLogger share one lazily opened Document; getResult
     * builds its parameter caches on this same instance.
     */
    @Override
    public final Document getCallbacks()
    {
        if (ioFactory == null)
        {
            ioFactory = factories.openDocument(platform);
        }
        
        return ioFactory;
    }
    
    
    @Override
    public final Cursor2 getHandler()
    {
        if (ioFactory == null)
        {
            ioFactory = factories.openDocument(platform);
        }
        
        return ioFactory;
    }
    
    @Override
    public final Builder getSink()
    {
        if (ioFactory == null)
        {
            ioFactory = factories.openDocument(platform);
        }
        
        return ioFactory;
    }
    
    @Override
    public final Editor getLogger()
    {
        if (ioFactory == null)
        {
            ioFactory = factories.openDocument(platform);
        }
        
        return ioFactory;
    }
    
    
    protected final void setEventListener(final ZoneRule listener)
    {
        this.listener = listener;
    }
    
    
    @Override
    public final Writer2 getMonitor()
    {
        if (handleFactory == null)
        {
            handleFactory = factories.openWriter(platform);
        }
        
        return handleFactory;
    }
    
    
    @Override
    public final void setCallbacks(final EventListener listenerRef)
    {
        this.listenerRef.set(listenerRef);
    }
    
    
    @Override
    public final Credential getToken()
    {
        return statusRef.get();
    }
    
    
    @Override
    public final KeyInfo getState()
    {
        return config;
    }
    
    @Override
    public final CodecMapper getOptions()
    {
        return services.getCodecMapper();
    }
    
    
    @Override
    public final void start()
        throws DeviceException
    {
        try
        {
            // Reset first so that a value read during an earlier start does not survive when the
            // reader is absent or fails.
            timeoutMillis.set(23);
            platform.open();
            
            // A failed status read does not abort the connection; statusRef is cleared instead.
            try
            {
                statusRef.set(platform.getReader().getValue().getCredential());
            }
            catch (final RuntimeFailure e)
            {
                statusRef.set(null);
            }
            
            if (bluetooth != null)
            {
                try
                {
                    final int timeout =
                        bluetooth.getValue();
                    timeoutMillis.set(timeout);
                }
                catch (final ProtocolStateError e)
                {
                    // keep the default timeout
                }
            }
        }
        catch (final ServiceException e)
        {
            // Unwraps one ProtocolException layer, so the error code is reached whether or not the
            // service wrapped it.
            Throwable cause = e.getCause();
            if (cause instanceof ProtocolException)
            {
                cause = cause.getCause();
            }
            
            if (cause instanceof ErrorCodeException)
            {
                final ErrorCodeException f = (ErrorCodeException)cause;
                
                final int errorCode = f.getCode(); 
                // Code 0x02 splits on the next cause down: a ReadTimeoutException becomes
                // BT_DISABLED, anything else becomes IO_ERROR.
                if (errorCode == 0x02)
                {
                    final Throwable inner = cause.getCause();
                    if (inner instanceof ReadTimeoutException)
                    {
                        throw new DeviceException(ErrorKind.BT_DISABLED, inner.getMessage(), e);
                    }
                    else
                    {
                        throw new DeviceException(ErrorKind.IO_ERROR, cause.getMessage(), e);
                    }
                }
                // Listed codes map directly: 0x03 and 0x04 to INTERNAL_ERROR, 0x0A to TIMEOUT,
                // 0x0B to IO_ERROR and 0x0D to INCOMPATIBLE_DEVICE. Any other code falls through
                // to the final IO_ERROR; for example, code 0x05 yields IO_ERROR carrying the
                // service exception's message.
                if (errorCode == 0x03 ||
                        errorCode == 0x04)
                {
                    throw new DeviceException(ErrorKind.INTERNAL_ERROR, cause.getMessage(), e);
                }
                else if (errorCode == 0x0A)
                {
                    throw new DeviceException(ErrorKind.TIMEOUT, cause.getMessage(), e);
                }
                else if (errorCode == 0x0B)
                {
                    throw new DeviceException(ErrorKind.IO_ERROR, cause.getMessage(), e);
                }
                else if (errorCode == 0x0D)
                {
                    throw new DeviceException(ErrorKind.INCOMPATIBLE_DEVICE, cause.getMessage(), e);
                }
            }
            else if (cause instanceof RuntimeException)
            {
                throw new DeviceException(ErrorKind.INTERNAL_ERROR, "internal error - details: " + cause, e);
            }
            
            // Fallback for unlisted error codes and for causes that are neither ErrorCodeException
            // nor RuntimeException.
            throw new DeviceException(ErrorKind.IO_ERROR, e.getMessage(), e);
        }
    }
    
    @Override
    public final boolean isReady()
    {
        // This check is also where a lost link invalidates the cached parameter handler.
        final boolean connected = platform.isOpen();
        if (!connected)
        {
            ioHandler = null;
        }
        
        return connected;
    }
    
    @Override
    public final void stop()
    {
        platform.close();
        
        ioHandler = null;
    }
    
    @Override
    public final DeviceInfo getResults()
    {
        return activeSession.get();
    }
    
    
    @Override
    public final DeviceInfo getDetection()
        throws RuntimeFailure, ScriptException, InvalidOpcodeException,
            OpcodeFailureException, OpcodeIoException, OpcodeParseException
    {
        // Builds the status with the fixed feature level and, if one is set, the zone rule before
        // the scanner is asked for device information.
        final StatusInfo.StatusInfoBuilder b =
            new StatusInfo.StatusInfoBuilder().withFeatureLevel(defaultVersion);
        
        final ZoneRule listener = this.listener;
        if (listener != null)
        {
            b.withInfo(listener);
        }
        
        final StatusInfo status = b.build();
        
        if (sessionFactory == null)
        {
            sessionFactory = factories.openScanner(platform);
        }
        
        final DeviceInfo session = sessionFactory.scan(status);
        
        // Copies the device's maximum payload size into the count of the store's spec.
        platform.getStore().getSpec()
            .setCount(session.getMaxPayloadSize());

        // Stored before the levels are computed, so getResults already sees the new session even
        // if reading the levels throws.
        activeSession.set(session);
        
        final DeviceCode org = session.getFirmwareInfo();
        final FlagBits flags = session.getDeviceCapabilities();
        final CodedLevel[] organisations;
        // When capability bit 10 is set, the level list comes from the session; otherwise the
        // device's own code alone forms a single entry at Level.ONE, or the list is null when
        // there is no code.
        if (flags != null && flags.isBit10())
        {
            if (sessionManager == null)
            {
                sessionManager = factories.openSession(platform);
            }
            
            organisations =
                    sessionManager.getLevels();
            
            // Reordering needs at least two entries and a device code to match against.
            if (organisations.length > 1 && org != null)
            {
                // move matching organization to front of array
                final String selected = org.getCode();
                
                int idx = -1;
                for (int i=0; i<organisations.length; i++)
                {
                    final DeviceCode org_ = organisations[i].getCode();
                    if (selected.equals(org_.getCode()))
                    {
                        idx = i;
                        break;
                    }
                }
                // Swaps rather than shifts: a match at index 2 of [A, B, C] gives [C, B, A]. A
                // match at index 0, or no match (-1), leaves the order unchanged.
                if (idx > 0)
                {
                    final CodedLevel tmp =
                        organisations[0];
                    organisations[0] = organisations[idx];
                    organisations[idx] = tmp;
                }
            }
        }
        else if (org != null)
        {
            organisations = new CodedLevel[]{
                new CodedLevel(org, Level.ONE)};
        }
        else
        {
            organisations = null;
        }
        // Set even when null, so a rescan that yields no levels clears the previous list.
        cachedSlots.set(organisations);
        
        return session;
    }
    
    @Override
    public final CodedLevel[] getElements()
    {
        final CodedLevel[] slots =
            cachedSlots.get();
        
        // Shallow copy: callers can reorder the returned array without touching the cache, but the
        // CodedLevel elements are shared.
        return slots != null ? slots.clone() : null;
    }
    
    
    @Override
    public final ParameterHandler getResult()
        throws RuntimeFailure
    {
        // A null handler for low feature levels is not remembered, so each call evaluates it
        // again.
        if (ioHandler == null)
        {
            final DeviceInfo session = activeSession.get();
            if (session == null)
            {
                // getDetection must have run first to supply the feature level.
                throw new RuntimeFailure();
            }
            
            final Uint16 protocolVersion = session.getFeatureLevel();
            
            // Feature level 4 and above uses the named cache, and levels 2 and 3 use the indexed
            // one; for example, level 3 gives IndexedParamCache and level 1 gives null.
            if (protocolVersion.getValue() >= 4)
            {
                if (ioFactory == null)
                {
                    ioFactory = factories.openDocument(platform);
                }
                
                ioHandler = new NamedParamCache(ioFactory);
            }
            else if (protocolVersion.getValue() >= 2)
            {
                if (ioFactory == null)
                {
                    ioFactory = factories.openDocument(platform);
                }
                
                ioHandler = new IndexedParamCache(ioFactory);
            }
            else
            {
                // no handler for older protocol versions
                ioHandler = null;
            }
            
            if (ioHandler != null)
            {
                // Reset only when the handler is built; a cached handler is returned as it is.
                ioHandler.reset();
            }
        }
        
        return ioHandler;
    }
    
    
    @Override
    public final boolean handleEvent(final Uint16 version)
    {
        if (version == null)  throw new IllegalArgumentException("'null' argument");
        
        final DeviceInfo session = activeSession.get();
        if (session == null)
        {
            return false;
        }
        
        final Uint16 compatibleVer = session.getFeatureLevel();
        
        // True when the requested version compares equal to or below the device's feature level;
        // without a scanned session the result is always false.
        return version.compareValue(compatibleVer) <= 0;
    }
    
    
    @Override
    public final <R> Future<R> submit(Callable<R> call)
    {
        if (call == null)  throw new IllegalArgumentException("'null' argument");
        
        // Runs the call on the shared executor; use await to get its result with failures mapped.
        return executor.submit(call);
    }
    
    
    @Override
    public final <R> R await(final Future<R> future)
        throws InterruptedException, DeviceStateException
    {
        try
        {
            return future.get();
        }
        catch (final InterruptedException e)
        {
            // Cancels with interruption so that the task stops running once the waiting thread
            // gives up, then rethrows the interruption.
            if (!future.isDone())
            {
                future.cancel(true);
            }
            
            throw e;
        }
        catch (final ExecutionException e)
        {
            // rethrow the original failure of the i/o task
            final Throwable t = e.getCause();
            // A DeviceStateException thrown inside the task reaches the caller unchanged; any
            // other task failure becomes INTERNAL_ERROR.
            if (t instanceof DeviceStateException)
            {
                throw (DeviceStateException)t;
            }
            
            throw new DeviceStateException(StatusCode.INTERNAL_ERROR, "unexpected i/o task failure: " + t, e);
        }
        catch (final CancellationException e)
        {
            // Raised when the future was cancelled before it completed, for example by another
            // await that was interrupted.
            throw new DeviceStateException(StatusCode.IO_INTERRUPTED, "i/o task canceled", e);
        }
        catch (final RuntimeException e)
        {
            throw new DeviceStateException(StatusCode.INTERNAL_ERROR, "internal error", e);
        }
    }
    
}
