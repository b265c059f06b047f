/*
 * Reads and writes device parameters through a Cursor2 service, querying each descriptor by a
 * TypedKey made of type and key. process looks up the type in a key-to-type map downloaded once
 * from the full parameter list, fetches the descriptor and caches it. handle builds the TypedKey
 * from the value's own type, validates and sends the value, and caches the updated descriptor.
 * reset only switches caching off.
 */
package app.paramcache;

import app.format.spi.Cursor2;
import app.error.WifiServiceException;
import app.transport.task.AbstractTask;
import app.transport.task.FullListDownloadTask;
import dpvalue.Descriptor;
import dpvalue.KeyValue;
import dpvalue.Type2;
import dpvalue.TypedKey;
import app.device.Uint16;
import dpvalue.Value;
import error.RuntimeFailure;
import errors2.ConflictException;
import errors2.ConversionException;
import errors2.FailedResponseException;
import errors2.KeyRejectedException;
import errors2.MissingKeyException;
import errors2.NotFoundException;
import response.ResponseFrame;
import script.exception.OpcodeException;
import script.exception.ScriptException;
import validation.ParameterHandler;
import validation.ParameterValidator;

import java.util.HashMap;
import java.util.Map;

public final class NamedParamCache implements ParameterHandler {
    protected final ParameterValidator validator = new ParameterValidator();

    protected final Cursor2 service;

    /**
     * Maps each key to its type from the full list download; filled once while empty and not
     * cleared anywhere in this class.
     */
    protected final Map<Uint16, Type2> infos = new HashMap<>();

    /**
     * Holds descriptors fetched by process or updated by handle; read only while caching is
     * enabled.
     */
    protected final Map<Uint16, Descriptor> descriptors = new HashMap<>();

    private boolean cachingEnabled = true;

    /**
     * When true, a cache miss in process throws MissingKeyException instead of querying the
     * device.
     */
    private boolean strictLookup = false;

    public NamedParamCache(Cursor2 service) {
        if (service == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.service = service;
    }

    private Type2 loadInfo(Uint16 key) throws RuntimeFailure, FailedResponseException, MissingKeyException, ConversionException {
        if (key == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (infos.isEmpty()) {
            AbstractTask task = new FullListDownloadTask(service);
            TypedKey[] list;
            try {
                list = (TypedKey[]) task.call();
            } catch (OpcodeException e) {
                throw new FailedResponseException(key, e);
            } catch (WifiServiceException e) {
                throw new ConversionException(key, e);
            }
            // A duplicate key in the list keeps the type of its last entry.
            for (TypedKey item : list) {
                infos.put(item.getKey(), item.getType());
            }
        }
        Type2 info = infos.get(key);
        if (info == null) {
            throw new MissingKeyException(key);
        }
        return info;
    }

    private Descriptor fetchDescriptor(TypedKey key) throws RuntimeFailure, FailedResponseException, MissingKeyException {
        if (key == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            return service.query(key);
        } catch (ScriptException e) {
            ResponseFrame script = e.getScript();
            // Only a response frame equal to ResponseFrame.MISSING means an absent parameter;
            // every other script failure becomes FailedResponseException.
            if (ResponseFrame.MISSING.equals(script)) {
                throw new MissingKeyException(key.getKey());
            } else {
                throw new FailedResponseException(key.getKey(), e);
            }
        } catch (OpcodeException e) {
            throw new FailedResponseException(key.getKey(), e);
        }
    }

    @Override
    public final void handle(KeyValue params) throws RuntimeFailure, FailedResponseException, KeyRejectedException, MissingKeyException, NotFoundException, ConflictException {
        if (params == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        Uint16 key = params.getKey();
        Value value = params.getValue();
        // The type comes from the value being written, so handle needs no list download.
        TypedKey typedKey = new TypedKey(value.getType(), key);
        Descriptor ref = fetchDescriptor(typedKey);
        validator.validate(ref, value);
        try {
            service.accept(params);
        } catch (ScriptException e) {
            // Script codes 2, 9 and 89 map to their own exceptions; any other code, and any
            // OpcodeException, becomes FailedResponseException.
            switch (e.getScript().getCode()) {
                case 2:
                    throw new KeyRejectedException(key, e);
                case 9:
                    throw new NotFoundException(key, e);
                case 89:
                    throw new ConflictException(key, e);
                default:
                    throw new FailedResponseException(key, e);
            }
        } catch (OpcodeException e) {
            throw new FailedResponseException(key, e);
        }
        if (cachingEnabled) {
            Descriptor refNew = new Descriptor.Builder(ref).currentValue(value).build();
            descriptors.put(key, refNew);
        }
    }

    @Override
    public final Descriptor process(Uint16 key) throws RuntimeFailure, FailedResponseException, MissingKeyException, ConversionException {
        Descriptor ref = null;
        if (cachingEnabled) {
            ref = descriptors.get(key);
            if (strictLookup && (ref == null)) {
                throw new MissingKeyException(key);
            }
        }
        if (ref == null) {
            Type2 type = loadInfo(key);
            TypedKey typedKey = new TypedKey(type, key);
            ref = fetchDescriptor(typedKey);
            // With caching on, the fetched descriptor is stored, so the next process call for this
            // key skips the device.
            if (cachingEnabled) {
                descriptors.put(key, ref);
            }
        }
        return ref;
    }

    @Override
    public final void reset() {
        // The maps keep their contents, but descriptors is no longer read or written; infos is
        // still used for type lookups.
        cachingEnabled = false;
    }
}
