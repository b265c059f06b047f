package app.context;

import app.ble.ReservedValue;
import bluetooth2.BluetoothHost;
import app.link.ServiceHost;
import errors.ChannelWriteException;
import errors.ReadTimeoutException;
import errors.WriteException;

import java.util.ArrayList;
import java.util.List;

/**
 * BLE scanner limiting how often scanning may be started.
 */
public class ThrottledBleScanner extends ConfigurableBleScanner
{	
	// maximum amount of scanning starts allowed during scan interval
	private final static int MAX_FREQ_STARTS = 5;

	// time interval for running at maximum frequency
	private final static long MAX_INTERVAL = 30000L; // 30s

	
	/**
	 * Start times, oldest first, holding at most MAX_FREQ_STARTS entries.
	 */
	private final List<Long> startTimestamps;
	

	// ** class constructor **
	
	/**
	 * Sets up this object instance with specified runtime environment.
	 * 
	 * @param environment reader settings and context to be used
	 */
	public ThrottledBleScanner(ServiceHost environment)
	{
		super(environment);

		this.startTimestamps = new ArrayList<>(MAX_FREQ_STARTS);		
	}

	
	@Override
	protected final void onStartScan(BluetoothHost host, ReservedValue flags)
	{
		// A start is recorded only after super.onStartScan returns without throwing.
		super.onStartScan(host,flags);

		// retrieve system time
		long systemTime = this.environment.getTransport().now();
		
		// adjust timestamps for new start
		if(this.startTimestamps.size() >= MAX_FREQ_STARTS)
			// limit applied, remove oldest start
			this.startTimestamps.remove(0);
		
		this.startTimestamps.add(systemTime);
	}
	
	
	@Override
	protected void checkPermissions(BluetoothHost host) throws ReadTimeoutException, WriteException
	{
		super.checkPermissions(host);

		// Throttling is checked only after the permission checks pass.
		checkThrottle(host);
	}
	
	
	/** checks scan start throttling */
	protected final void checkThrottle(BluetoothHost host) throws ChannelWriteException
	{
		if(host == null)
			throw new IllegalArgumentException("'null' argument");

		// check throttling
		if(this.startTimestamps.size() < MAX_FREQ_STARTS)
			return;
		
		// check interval compared to oldest recorded scan start
		long systemTime = this.environment.getTransport().now();

		// Uses the oldest recorded start. For example, with starts at 0, 5, 10, 15 and 20 s, a
		// start at 25 s fails with next ts 30000, and a start at 30 s is allowed.
		long latestScan = this.startTimestamps.get(0);
		long timeFromLatest = systemTime - latestScan;
		
		if(timeFromLatest >= MAX_INTERVAL)
			return;
		
		// throttling error
		long target = latestScan + MAX_INTERVAL;
		throw new ChannelWriteException("app is scanning too frequently, next possible start ts: " + String.valueOf(target));
	}
}
