/*
 * Reads up to maxCount records starting at startIndex by repeatedly resolving offset and count
 * ranges on the session sink. Items are gathered until the count is met or the device reports no
 * more. The session sampler builds the result from the start index, a has-more flag and the
 * collected elements.
 */
package app.device.command;

import app.device.Uint16;
import app.format.spi.Builder;
import app.wifi.element.EntryListValue;
import app.wifi.element.InfoElement;
import engine.Engine;
import error.RuntimeFailure;
import app.frame.FrameResponse;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;
import values2.UInt16Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads records in batches.
 */
final class RecordListTask extends DeviceTask {

	public static final Uint16 TASK_TYPE = Uint16.TWO;

	private final int startIndex;
	private final int maxCount;

	RecordListTask(Engine env, int startIndex, int maxCount) {
		super(env);

		if(startIndex < 0)
			throw new IllegalArgumentException("argument out of range (>=0)");
		if(maxCount <= 0)
			throw new IllegalArgumentException("argument out of range (>0)");

		this.startIndex = startIndex;
		this.maxCount = maxCount;
	}

	@Override
	protected final Object execute() throws RuntimeFailure,
			ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
		return readRecords();
	}

	@Override
	protected final Uint16 requiredLevel() {
		return TASK_TYPE;
	}

	@Override
	protected final boolean requiresMasterMode() {
		return true;
	}

	private FrameResponse readRecords() throws RuntimeFailure,
			ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
		// start indices beyond the 16 bit range yield an empty result
		if(this.startIndex > 65535) {
			return this.session.getSampler().create(this.startIndex, false, new InfoElement[0]);
		}

		final Builder sink = this.session.getSink();

		int nextOffset = this.startIndex;
		// The requested count is capped at 65535 to fit the 16-bit range pair; for example, a
		// maxCount of 70000 asks for 65535.
		int nResults = Math.min(this.maxCount, 65535);

		// limit the initial buffer capacity
		final int MAX_CHUNKS = 1000;
		boolean hasMore = true;
		// Only the starting capacity is capped at 1000, and the list still grows if more items
		// arrive.
		int nTotalReceived = Math.min(nResults, MAX_CHUNKS);
		final List<InfoElement> intermediateListBuffer = new ArrayList<>(nTotalReceived);
		while(hasMore && nResults>0) {
			UInt16Pair queryRangeInfo = new UInt16Pair(nextOffset, nResults);
			try {
				EntryListValue put = sink.resolve(queryRangeInfo);

				// A false flag ends the loop even when nResults is still above zero.
				hasMore = put.getStrict();

				InfoElement[] chunkList = put.getItems();
				// The offset advances by the full chunk length even when the loop below stops
				// early. For example, with a start of 10, 3 remaining and a chunk of 5, three
				// items are kept and nextOffset becomes 15.
				nextOffset += chunkList.length;
				for(int i=0; i<chunkList.length; i++) {
					intermediateListBuffer.add(chunkList[i]);
					--nResults;

					if(nResults <= 0)
						break;
				}
			}// TRY
			catch (ScriptException ex) {
				int error = ex.getScript().getCode();
				// Script codes 7 and 80 end the read with the items gathered so far and has-more
				// set to false. Any other code is rethrown.
				if(error == 7)
					hasMore = false;
				else if (error == 80)
					hasMore = false;
				else
					throw ex;
			}
		}

		final InfoElement[] chunkList = intermediateListBuffer.toArray(new InfoElement[intermediateListBuffer.size()]);
		return this.session.getSampler().create(this.startIndex, hasMore, chunkList);
	}

}// RecordListTask
