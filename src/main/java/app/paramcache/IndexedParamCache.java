/*
 * Reads and writes device parameters through a Builder service, finding each one by its position
 * in the device's parameter list. The first lookup downloads that list to map keys to indexes and
 * to descriptors. Every lookup then reads the descriptor at the stored index and checks its key.
 * handle validates and sends a value, then caches the descriptor with the new current value;
 * process serves cached descriptors until reset turns caching off.
 */
package app.paramcache;

import app.error.WifiServiceException;
import app.format.spi.Builder;
import app.transport.task.ListDownloadTask;
import dpvalue.Descriptor;
import dpvalue.Group;
import dpvalue.KeyValue;
import app.device.Uint16;
import dpvalue.Value;
import error.RuntimeFailure;
import errors2.ConflictException;
import errors2.ConversionException;
import errors2.FailedResponseException;
import errors2.KeyRejectedException;
import errors2.KeyedException;
import errors2.MissingKeyException;
import errors2.NotFoundException;
import script.exception.OpcodeException;
import script.exception.ScriptException;
import validation.ParameterHandler;
import validation.ParameterValidator;

import java.util.HashMap;
import java.util.Map;

public final class IndexedParamCache implements ParameterHandler {
    protected final ParameterValidator validator = new ParameterValidator();

    protected final Builder service;

    /**
     * Filled with every descriptor from a list download and updated by handle.
     */
    protected final Map<Uint16, Descriptor> descriptors = new HashMap<>();

    /**
     * Maps each key to its position in the downloaded list; while this map is empty, the next
     * lookup downloads the list again.
     */
    protected final Map<Uint16, Integer> indexes = new HashMap<>();

    private boolean cachingEnabled = true;

    public IndexedParamCache(Builder service) {
        if (service == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.service = service;
    }

    private Descriptor loadDescriptor(Uint16 key) throws RuntimeFailure, KeyedException {
        if (key == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (indexes.isEmpty()) {
            try {
                Descriptor[] descriptorList = new ListDownloadTask(service).call();
                // Clearing descriptors as well keeps both maps built from the same download, and
                // drops values cached by earlier handle calls.
                indexes.clear();
                descriptors.clear();
                for (int i = 0; i < descriptorList.length; i++) {
                    Uint16 paramKey = descriptorList[i].getKey();
                    indexes.put(paramKey, i);
                    descriptors.put(paramKey, descriptorList[i]);
                }
            } catch (OpcodeException e) {
                throw new FailedResponseException(key, e);
            } catch (WifiServiceException e) {
                throw new ConversionException(key, e);
            }
        }
        Integer currentIndex = indexes.get(key);
        if (currentIndex == null) {
            throw new MissingKeyException(key);
        }
        Group dpGroup;
        try {
            // For example, a list of keys A, B, C stores C at index 2, so C is read with
            // getRange(2, 1).
            dpGroup = service.getRange(currentIndex, 1);
        } catch (OpcodeException e) {
            throw new FailedResponseException(key, e);
        }
        if (dpGroup.size() != 1) {
            throw new MissingKeyException(key);
        }
        Descriptor descriptor = dpGroup.getFirstItem();
        // A different key at the stored index means the stored index no longer matches the device
        // list.
        if (!key.equals(descriptor.getKey())) {
            throw new KeyedException(key, "param index mismatch, clear cache and retry");
        }
        return descriptor;
    }

    @Override
    public final void handle(KeyValue params) throws RuntimeFailure, KeyedException {
        if (params == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        Uint16 key = params.getKey();
        Value value = params.getValue();
        // handle always reads the descriptor from the device through loadDescriptor, never from
        // the cache, so validation uses current device data.
        Descriptor ref = loadDescriptor(key);
        validator.validate(ref, value);
        try {
            service.addItem(params);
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
    public final Descriptor process(Uint16 key) throws RuntimeFailure, KeyedException {
        // On a cache miss, the descriptor from loadDescriptor is returned but not stored here.
        Descriptor ref = cachingEnabled ? descriptors.get(key) : null;
        if (ref == null) {
            ref = loadDescriptor(key);
        }
        return ref;
    }

    @Override
    public final void reset() {
        // Caching can only be switched off. After that, process no longer reads cached entries,
        // and the index map is emptied so the next access downloads the list again.
        cachingEnabled = false;
        indexes.clear();
    }
}
