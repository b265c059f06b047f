/*
 * Builds seven connection holders from one SessionSettings and registers each in a map under the
 * class id of its connection. The getters return the settings, or look up a holder by a fixed id
 * and cast it to the type the caller expects.
 */
package app.services;

import app.codec.session.SessionClient;
import app.model3.Constants;
import app.model3.RecordCatalog;
import app.service2.ServiceProxy;
import app.session7.ConnectionHolder;
import api2.StackConfig;
import catalog.CatalogService;
import constants.Schema;
import constants.Tags;
import device2.DefaultDevice;
import secure.config.SessionSettings;
import secure.provider.DefaultProvider;
import services.LocalServiceAdapter;
import tlv.primitives.ByteValue;
import transport.adapter.TransportAdapter;

import java.util.HashMap;
import java.util.Map;

public final class ServiceRegistry implements StackConfig {
    /**
     * Because this is a HashMap, two holders whose connections report the same class id leave only
     * the one registered later.
     */
    protected final Map<ByteValue, ConnectionHolder> handlers = new HashMap<>();

    protected final SessionSettings context;

    public ServiceRegistry(SessionSettings context) {
        this.context = context;

        ConnectionHolder catalogService = new CatalogService(context);
        handlers.put(catalogService.getConnection().getClassId(), catalogService);

        ConnectionHolder sessionClient = new SessionClient(context);
        handlers.put(sessionClient.getConnection().getClassId(), sessionClient);

        ConnectionHolder localAdapter = new LocalServiceAdapter(context);
        handlers.put(localAdapter.getConnection().getClassId(), localAdapter);

        ConnectionHolder serviceProxy = new ServiceProxy(context);
        handlers.put(serviceProxy.getConnection().getClassId(), serviceProxy);

        ConnectionHolder defaultProvider = new DefaultProvider(context);
        handlers.put(defaultProvider.getConnection().getClassId(), defaultProvider);

        ConnectionHolder transportAdapter = new TransportAdapter(context);
        handlers.put(transportAdapter.getConnection().getClassId(), transportAdapter);

        ConnectionHolder defaultDevice = new DefaultDevice(context);
        handlers.put(defaultDevice.getConnection().getClassId(), defaultDevice);
    }

    @Override
    public final SessionSettings getSettings() {
        return context;
    }

    @Override
    public final Schema getConfig() {
        // Returns null when no holder has the id Tags.tagZero. A holder under that id that is not
        // a Schema makes the cast throw ClassCastException.
        return (Schema) handlers.get(Tags.tagZero);
    }

    @Override
    public final RecordCatalog getContext() {
        // Same lookup and cast, with the id Constants.PROTOCOL_FOUR and the type RecordCatalog.
        return (RecordCatalog) handlers.get(Constants.PROTOCOL_FOUR);
    }
}
