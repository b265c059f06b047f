/*
 * Runs a firmware update on the connected device and returns the device's FirmwareVersion.
 * doUpdate picks the download Level from the session elements, decides selective loading with
 * checkVersion, and loads the UpdateImage through the platform. The image part type selects the
 * path. IFB switches mode, stops the session, waits, reconnects a CSR client with connectCsr and
 * runs an EncodeTask via runCsrIo. BIC and BIN run chunked upload or download tasks through
 * runWithProgress. NRF_DFU switches mode, stops the session and hands a URI to the session's
 * UriListener. Progress from every path reaches postProgress, and caught failures are rewrapped as
 * DeviceStateException with a FIRMWARE_UPD status.
 */
package app.device.command;

import android.net.Uri;

import app.device.Uint16;
import app.firmware.ImagePart;
import app.firmware.UpdateImage;
import app.transport.task.ChunkedDownloadTask;
import app.transport.task.ChunkedUploadTask;
import app.types.Envelope;
import app.types.Frame;
import app.rpc.Endpoint;
import app.rpc.Counter;
import app.task.EncodeTask;
import app.exception.CryptoException;
import app.exception.CryptoRuntimeException;
import app.exception.HandshakeException;
import app.exception.SecureIoException;
import app.error.WifiServiceException;
import access.CodedLevel;
import access.DeviceCode;
import access.Level;
import access.Mode;
import access.SizedPayload;
import codec.bytes.ByteString;
import codec.values.Limits;
import device.DeviceModel;
import device.FirmwareVersion;
import device3.DeviceStateException;
import device3.StatusCode;
import engine.Client;
import engine.Engine;
import engine.UriListener;
import error.RuntimeFailure;
import error2.TransportException;
import script.exception.OpcodeException;
import script.exception.ScriptException;
import app.task.AbstractTask;
import task.execution.CancellableTask;
import task.execution.ProgressListener;
import timing.ClockTimeoutFactory;
import timing.NanoClock;
import timing.Timeout;
import app.firmware.FirmwareUpdateListener;

import java.io.IOException;

/**
 * Updates the firmware on a device.
 */
final class FirmwareUpdateTask extends ProgressTask {

	public static final Uint16 TASK_TYPE = Uint16.ZERO;

	/**
	 * Value that connectCsr passes to the CSR writer's transform five times after each successful
	 * connect.
	 */
	private static final ByteString defaultKey = ByteString.wrap(new byte[] { 0x12, 0x34 });

	/**
	 * Both fields are passed to the platform loader; device is also the value doUpdate returns on
	 * success.
	 */
	private final DeviceModel firmwareSource;
	private final FirmwareVersion device;

	FirmwareUpdateTask(Engine env, FirmwareUpdateListener callback, DeviceModel template, FirmwareVersion config) {
		super(env, callback);

		if(template == null)
			throw new IllegalArgumentException("'null' argument");
		if(config == null)
			throw new IllegalArgumentException("'null' argument");

		this.firmwareSource = template;
		this.device = config;
	}

	@Override
	protected final Object execute() throws RuntimeFailure, InterruptedException, DeviceStateException {
		return doUpdate();
	}

	@Override
	protected final Uint16 requiredLevel() {
		return TASK_TYPE;
	}

	@Override
	protected final boolean requiresMasterMode() {
		return true;
	}

	private FirmwareVersion doUpdate() throws RuntimeFailure, InterruptedException, DeviceStateException {
		Level level = null;
		String productId = device.getCodename();
		CodedLevel[] codedLevels = session.getElements();
		for (CodedLevel codedLevel : codedLevels) {
			// the first element whose code starts with the device codename decides the download type
			String devCode = codedLevel.getCode().getCode();
			if(devCode.startsWith(productId)) {
				level = codedLevel.getLevel();
				break;
			}
		}
		// Without a matching element no download type is known, so the update stops before
		// anything is sent to the device.
		if(level == null)
			throw new DeviceStateException(StatusCode.FIRMWARE_UPD_INIT_ERROR, "failed to identify FwDwnldType");

		checkCanceled();

		// The result is handed to the platform loader as its selective flag; see checkVersion for
		// when it is true.
		boolean selective = checkVersion();

		checkCanceled();

		final UpdateImage image;
		try {
			image = this.session.getPlatform().load(this.firmwareSource, this.device, selective);
		} catch (IOException | RuntimeException ex) {
			// Loader I/O and runtime errors both count as an init error, raised before any mode
			// change on the device.
			throw new DeviceStateException(StatusCode.FIRMWARE_UPD_INIT_ERROR,"failed to read fwFile", ex);
		}

		ImagePart part = image.getPart();

		checkCanceled();

		// The part type picks the transfer path. IFB and NRF_DFU also require a matching Level,
		// and unknown types end in FIRMWARE_UPD_GENERIC.
		switch (part.getType()) {
		case IFB: {
			Mode technology;
			int restartPauseMs;
			// Level THREE selects Mode.ZERO with an 8000 ms pause, and Level FOUR selects Mode.ONE
			// with a 16000 ms pause. Any other level is rejected for IFB.
			if (Level.THREE.equals(level)) {
				technology = Mode.ZERO;
				restartPauseMs = 8000;
			} else if (Level.FOUR.equals(level)) {
				technology = Mode.ONE;
				restartPauseMs = 16000;
			} else {
				throw new DeviceStateException(StatusCode.FIRMWARE_UPD_GENERIC, "unexpected FwDwnldType for IFB: "+level.getValue());
			}

			final Client tlsClient = this.session.getClient();
			final Frame frame;
			try {
				// The client turns the image into the frame that the EncodeTask sends. A failure
				// here is reported as an unusable firmware file.
				frame = tlsClient.request(image);
			} catch (RuntimeException | TransportException ex) {
				throw new DeviceStateException(StatusCode.FIRMWARE_UPD_INIT_ERROR,"invalid or corrupt fwFile: "+part,ex);
			}

			final EncodeTask protocol;
			try {
				final Endpoint securePipe = tlsClient.getSession();

				// create and prepare the csr i/o task
				protocol = new EncodeTask(frame, securePipe.getWriter(),securePipe.getReader());
				// The task is reset and wired to a CsrProgressListener before any transfer, so its
				// progress reaches postProgress.
				protocol.requestReset();
				protocol.addListener(new CsrProgressListener(this));
			} catch (SecureIoException | RuntimeException ex) {
				throw new DeviceStateException(StatusCode.FIRMWARE_UPD_INIT_ERROR,"failed to prepare csr i/o stack",ex);
			}

			checkCanceled();

			// MODE REQUEST
			technology.getValue();
			// Order matters here: mode switch, session stop, a pause of restartPauseMs, and only
			// then the CSR connect and transfer.
			setDownloadType(technology);

			session.stop();
			sleepTicks(restartPauseMs);

			try {
				connectCsr(tlsClient);

				checkCanceled();

				image.getSignature();
				// TRANSFER
				final Envelope sep = runCsrIo(protocol);
			} catch (RuntimeException ex) {
				throw new DeviceStateException(StatusCode.FIRMWARE_UPD_GENERIC, "internal error during csr i/o", ex);
			} finally {
				// The finally block runs on success and failure alike, so the CSR client is always
				// disconnected and the EncodeTask listener cleared.
				tlsClient.disconnect();
				protocol.addListener(null);
			}

			break;
		}
		case BIC: {
			// BIC and BIN build the same SizedPayload and differ only in running an upload task or
			// a download task.
			SizedPayload transfer = buildTransfer(image);
			int csrBytes = transfer.getLength();

			final ChunkedUploadTask downloadRq = new ChunkedUploadTask(this.session.getMonitor(), transfer);
			this.runWithProgress(downloadRq);

			break;
		}
		case BIN: {
			SizedPayload transfer = buildTransfer(image);
			int csrBytes = transfer.getLength();

			final ChunkedDownloadTask downloadRq = new ChunkedDownloadTask(this.session.getMonitor(), transfer);
			this.runWithProgress(downloadRq);

			break;
		}
		case NRF_DFU: {
			// NRF-DFU is accepted only for Level FIVE. The exception message is just the level
			// value.
			if(!Level.FIVE.equals(level))
				throw new DeviceStateException(StatusCode.FIRMWARE_UPD_GENERIC,""+level.getValue());

			checkCanceled();

			Uri uri;
			final UriListener binPipe;
			try {
				binPipe = this.session.getUriListener();
				// Only the first image path is used as the DFU URI; an empty path array ends up in
				// the runtime catch below.
				uri = Uri.parse(image.getPaths()[0]);
			} catch (RuntimeException ex) {
				throw new DeviceStateException(StatusCode.FIRMWARE_UPD_INIT_ERROR,"failed to prepare NRF-DFU i/o stack",ex);
			}

			checkCanceled();

			setDownloadType(Mode.TWO);
			// The session is stopped before the handoff, and doUpdate returns as soon as
			// onUriReceived returns.
			session.stop();

			// hand the transfer over to NRF-DFU
			final NrfProgressListener progress = new NrfProgressListener(this);
			binPipe.onUriReceived(uri, progress);

			break;
		}
		default:
			throw new DeviceStateException(StatusCode.FIRMWARE_UPD_GENERIC,"ABORTED: unsupported fwFile type: "+part.getType());
		}

		// The returned value is the FirmwareVersion given at construction, not a version read back
		// from the device.
		return device;
	}

	/**
	 * Selective loading is chosen only when key info is enabled and the sink's limit0 is zero.
	 * Disabled key info returns false without querying the sink.
	 */
	private boolean checkVersion() throws RuntimeFailure, DeviceStateException {
		if( !session.getResults().getKeyInfo().isEnabled() )
			return false;

		final Limits triggers;
		try {
			triggers = this.session.getSink().getLimits();
		} catch (OpcodeException ex) {
			throw new DeviceStateException(StatusCode.FIRMWARE_UPD_IO_ERROR, ex.getMessage(), ex);
		}

		return (triggers.getLimit0() == 0);
	}

	/**
	 * The payload pairs a DeviceCode made from the image file's label with the image signature.
	 */
	private static SizedPayload buildTransfer(UpdateImage image) {
		if(image == null)
			throw new IllegalArgumentException("'null' argument");

		String fileName = image.getPart().getFile().getLabel();
		DeviceCode fwName = new DeviceCode(fileName);
		return new SizedPayload(fwName, image.getSignature());
	}

	/**
	 * Retries the connect until 30000 ms of NanoClock time pass, sleeping 1000 ms between tries
	 * and checking cancellation before each one. A CryptoException simply waits for the next try,
	 * an IOException disconnects first, and expiry ends in FIRMWARE_UPD_IO_ERROR.
	 */
	private void connectCsr(Client tlsClient) throws InterruptedException, DeviceStateException {
		final Counter writer;
		try {
			writer = tlsClient.getSession().getWriter();
		} catch (HandshakeException | RuntimeException e) {
			throw new DeviceStateException(StatusCode.FIRMWARE_UPD_INIT_ERROR, "csr internal error", e);
		}

		final NanoClock clock = new NanoClock();
		final Timeout connectTimeout = new ClockTimeoutFactory(clock).create(30000);
		while(!connectTimeout.isExpired()) {
			checkCanceled();

			try {
				tlsClient.connect();

				for(int i = 0; i < 5; i++)
					writer.transform(defaultKey);

				return;
			} catch (CryptoException ex) {
			} catch (IOException ex) {
				// reconnect later
				tlsClient.disconnect();
			}

			Thread.sleep(1000);
		}

		throw new DeviceStateException(StatusCode.FIRMWARE_UPD_IO_ERROR, "csr connect TIMEOUT");
	}

	/**
	 * Crypto runtime failures are reported as a lost connection and secure I/O failures as failed
	 * I/O, both with FIRMWARE_UPD_IO_ERROR.
	 */
	private Envelope runCsrIo(AbstractTask<Envelope> protocol) throws InterruptedException, DeviceStateException {
		try {
			return runRequest(protocol);
		} catch (CryptoRuntimeException ex) {
			throw new DeviceStateException(StatusCode.FIRMWARE_UPD_IO_ERROR, "csr connection lost", ex);
		} catch (SecureIoException ex) {
			throw new DeviceStateException(StatusCode.FIRMWARE_UPD_IO_ERROR, "csr i/o failed", ex);
		}
	}

	/**
	 * Script status 3 maps to FIRMWARE_UPD_DENIED_UNSUPPORTED and 88 to
	 * FIRMWARE_UPD_DENIED_LOW_BATTERY. Any other status, or an opcode failure, maps to
	 * FIRMWARE_UPD_IO_ERROR.
	 */
	private void setDownloadType(Mode mode) throws RuntimeFailure, DeviceStateException {
		if(mode == null)
			throw new IllegalArgumentException("'null' argument");

		try {
			this.session.getHandler().enterMode(mode);
		} catch (ScriptException ex) {
			int status = ex.getScript().getCode();
			if(status == 3)
				throw new DeviceStateException(StatusCode.FIRMWARE_UPD_DENIED_UNSUPPORTED, ex.getMessage(), ex);
			else if(status == 88) // battery voltage too low
				throw new DeviceStateException(StatusCode.FIRMWARE_UPD_DENIED_LOW_BATTERY, ex.getMessage(), ex);
			else
				throw new DeviceStateException(StatusCode.FIRMWARE_UPD_IO_ERROR, ex.getMessage(), ex);
		} catch (OpcodeException ex) {
			throw new DeviceStateException(StatusCode.FIRMWARE_UPD_IO_ERROR, ex.getMessage(), ex);
		}
	}

	/**
	 * Attaches a listener that forwards progress to postProgress, then runs the task. Failures get
	 * the same status mapping as setDownloadType, plus WifiServiceException as
	 * FIRMWARE_UPD_GENERIC, and the listener is always cleared afterwards.
	 */
	private <T> void runWithProgress(CancellableTask<T> task) throws RuntimeFailure, DeviceStateException {
		task.setListener(new ProgressListener() {

			@Override
			public final void onProgress(int error, int step) {
				FirmwareUpdateTask.this.postProgress(error, step);
			}
		});

		try {
			runCall(task);
		} catch (WifiServiceException ex) {
			throw new DeviceStateException(StatusCode.FIRMWARE_UPD_GENERIC, ex.getMessage(), ex);
		} catch (ScriptException ex) {
			int status = ex.getScript().getCode();
			if(status == 3)
				throw new DeviceStateException(StatusCode.FIRMWARE_UPD_DENIED_UNSUPPORTED, ex.getMessage(), ex);
			else if(status == 88) // battery voltage too low
				throw new DeviceStateException(StatusCode.FIRMWARE_UPD_DENIED_LOW_BATTERY, ex.getMessage(), ex);
			else
				throw new DeviceStateException(StatusCode.FIRMWARE_UPD_IO_ERROR, ex.getMessage(), ex);
		} catch (OpcodeException ex) {
			throw new DeviceStateException(StatusCode.FIRMWARE_UPD_IO_ERROR, ex.getMessage(), ex);
		} finally {
			task.setListener(null);
		}

		// After the transfer the session detection is queried. An opcode error there stops the
		// session instead of failing the update.
		try {
			this.session.getDetection();
		} catch (OpcodeException ex) {
			session.stop();
		}
	}


}// FirmwareUpdateTask
