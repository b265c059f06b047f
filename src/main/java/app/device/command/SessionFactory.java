/*
 * Creates DeviceSession engines for a device credential and connection options. createEngine
 * resolves an optional time zone rule and gets a dispatcher from the Coordinator. It builds a
 * DispatchQueue from the crypto store's protocol converter, the executor and a shared write-queue
 * reference, and asks the Coordinator for the channel pipeline with that queue as its observer
 * queue. It then searches the pipeline's layer chain for a ReaderQuery and passes everything, with
 * a SessionHolder and an update UriListener, into the new DeviceSession. I/O and runtime failures
 * become DeviceException INTERNAL_ERROR.
 */
package app.device.command;

import app.crypto2.KeyInfo;
import app.firmware.ImageLoader;
import app.format.spi.Provider;
import app.convert4.ProtocolConverter;
import app.lookup.NameLookup;
import app.sbt.SbtSession;
import transport.Endpoint;
import device.Credential;
import device3.ConnectionOptions;
import device3.DeviceException;
import device3.ErrorKind;
import engine.Coordinator;
import engine.Engine;
import engine.EngineFactory;
import engine.ListenerFactory;
import engine.Loader;
import engine.UriListener;
import reader.api.ReaderQuery;
import services.ServiceProvider;
import time.zone.ZoneRule;

import java.io.IOException;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Creates device sessions.
 */
public final class SessionFactory implements EngineFactory {

	private static ReaderQuery findSessionNode(SbtSession layer) {
		// walk the layer chain, at most 20 steps, looking for a ReaderQuery
		int iterations = 0;
		int maxIterations = 20;
		Endpoint layerView = layer;
		// The counter is incremented before each check, so at most 20 layers, the starting one
		// included, are examined. Null comes back when the chain ends or the limit is reached.
		while(layerView!=null && iterations++<maxIterations) {
			if(layerView instanceof ReaderQuery)
				return (ReaderQuery)layerView;

			layerView = layerView.duplicate();
		}

		return null;
	}

	private final Loader settings;
	private final ImageLoader parameters;
	private final ListenerFactory connector;
	private final Coordinator sessionProvider;
	private final KeyInfo context;
	private final ServiceProvider cryptoStore;

	private final NameLookup zoneResolver;

	public SessionFactory(KeyInfo context, Loader settings, ListenerFactory connector,
	                      Coordinator sessionProvider, ServiceProvider cryptoStore,
	                      NameLookup zoneResolver, ImageLoader parameters) {
		super();

		// Only context, zoneResolver and parameters are null-checked; the other collaborators are
		// stored as given.
		if(context == null)
			throw new IllegalArgumentException("'null' argument");
		if(zoneResolver == null)
			throw new IllegalArgumentException("'null' argument");
		if(parameters == null)
			throw new IllegalArgumentException("'null' argument");

		this.context = context;
		this.settings = settings;
		this.connector = connector;
		this.sessionProvider = sessionProvider;
		this.cryptoStore = cryptoStore;

		this.zoneResolver = zoneResolver;

		this.parameters = parameters;
	}


	@Override
	public final Engine createEngine(Credential device, ConnectionOptions session, ExecutorService sbAuth)
			throws DeviceException {
		if(device==null)
			throw new IllegalArgumentException("'null' argument");
		if(session==null)
			throw new IllegalArgumentException("'null' argument");
		if(sbAuth==null)
			throw new IllegalArgumentException("'null' argument");

		try {
			final ZoneRule zone;
			// A zone rule is resolved only for encrypted sessions, using the options' name or else
			// the JVM default time zone ID. Otherwise null is passed to setEventListener.
			if(session.isEncrypted()) {
				String zoneName = session.hasName() ? session.getName() : TimeZone.getDefault().getID();
				zone = this.zoneResolver.find(zoneName);
			} else {
				zone = null;
			}

			final Provider provider = this.sessionProvider.getDispatcher();
			// The same reference, initially null, is shared by the DispatchQueue and the
			// DeviceSession.
			AtomicReference writeQueue = new AtomicReference<>(null);

			final ProtocolConverter parser = this.cryptoStore.getProtocolConverter();
			final DispatchQueue dispatcher = new DispatchQueue(parser, sbAuth, writeQueue);

			// The DispatchQueue becomes the pipeline's observer queue for the device.
			final SbtSession channelLayer = this.sessionProvider.createPipeline(device, session, dispatcher);

			final SessionHolder connectState = new SessionHolder(settings, device, session);
			final UriListener updateCallback = connector.createListener(device);

			// settingsView is null when no ReaderQuery is found within the search limit, and it is
			// passed on as it is.
			ReaderQuery settingsView = findSessionNode(channelLayer);
			DeviceSession worker = new DeviceSession(context, parameters, cryptoStore,
					                                   channelLayer, settingsView, provider, sbAuth, writeQueue, connectState, updateCallback);
			worker.setEventListener(zone);
			return worker;
		} catch (IOException|RuntimeException ex) {
			// The DeviceException message carries the caught exception's message after an internal
			// error prefix.
			throw new DeviceException(ErrorKind.INTERNAL_ERROR, "internal error - "+ex.getMessage(), ex);
		}
	}

	/**
	 * Returns the ImageLoader given at construction, which each created DeviceSession also
	 * receives.
	 */
	@Override
	public final ImageLoader getOptions() {
		return this.parameters;
	}

}
