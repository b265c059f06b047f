/*
 * Reads every fingerprint template assigned to one user and returns it as a parsed record.
 * execute() fetches the user's template info, then calls readTemplates for each listed template.
 * readTemplates pulls data blocks from the handler by offset until the template's declared size is
 * covered, then assembles them with TemplateData.fromBlocks. The collected TemplateData objects go
 * into one TemplateDataMessage, which the session tracker parses into the returned object.
 * Cancellation is checked before each template and before each block read.
 */
package app.device.command;

import app.device.Uint16;
import app.format.spi.Cursor2;
import app.protocol.template.DataBlock;
import app.protocol.template.TemplateData;
import app.protocol.template.TemplateDataMessage;
import app.protocol.template.TemplateId;
import app.protocol.template.TemplateInfo;
import app.protocol.template.TemplateInfoMessage;
import codec.values.SmallCode;
import codec.values.UserId;
import device3.DeviceStateException;
import device3.StatusCode;
import engine.Engine;
import error.RuntimeFailure;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

import java.util.ArrayList;
import java.util.List;

/**
 * Read user template by ID.
 */
final class FingerprintReadTask extends DeviceTask {

	public static final Uint16 TASK_TYPE = Uint16.FOUR;

	private final UserId userId;

	FingerprintReadTask(Engine env, UserId userId) {
		super(env);

		if(userId == null)
			throw new IllegalArgumentException("'null' argument");
		// Only user IDs of type CODE_4 are accepted, so other IDs fail at construction rather than
		// on the device.
		if(!SmallCode.CODE_4.equals(userId.getType()))
			throw new IllegalArgumentException("invalid userID: "+userId);

		this.userId = userId;
	}

	@Override
	protected final Object execute() throws RuntimeFailure,
			ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException,
			DeviceStateException {

		// fetch template infos
		TemplateInfoMessage templateInfo = this.session.getHandler().getUser(this.userId).getTemplateInfo();
		// A user without template info is reported as CMD_EC_USER_FP_TEMPLATE_NOT_FOUND instead of
		// getting an empty message.
		if(templateInfo == null)
			throw new DeviceStateException(StatusCode.CMD_EC_USER_FP_TEMPLATE_NOT_FOUND, "no template assigned to user");

		// compose response
		final TemplateDataMessage.Builder response = new TemplateDataMessage.Builder();
		response.setTemplateType(templateInfo.getTemplateType());

		final TemplateInfo[] infos = templateInfo.getInfos();
		for (TemplateInfo info : infos) {
			checkCanceled();

			TemplateData tmp = readTemplates(userId, info);
			response.addDetails(tmp);
		}

		final TemplateDataMessage payload = response.build();
		return this.session.getTracker().parseRecord(payload);
	}

	@Override
	protected final Uint16 requiredLevel() {
		return TASK_TYPE;
	}

	@Override
	protected final boolean requiresMasterMode() {
		return true;
	}

	private TemplateData readTemplates(UserId userId, TemplateInfo info) throws RuntimeFailure,
			InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException, DeviceStateException {

		if(userId == null)
			throw new IllegalArgumentException("'null' argument");
		if(info == null)
			throw new IllegalArgumentException("'null' argument");

		final Cursor2 tblCtrl = this.session.getHandler();

		TemplateId templateId = info.getTemplateId();
		int templateSize = info.getSize();

		int nread = 0;

		// fetch all blocks
		DataBlock[] blocks;
		final List<DataBlock> tmp = new ArrayList<>();
		try {
			// Each read advances the offset by the length of the block's data. For example, a size
			// of 600 with 256-byte blocks reads at offsets 0, 256 and 512, then stops once nread
			// reaches 768.
			while(nread < templateSize) {
				checkCanceled();
				DataBlock data = tblCtrl.getIterator(userId, templateId, nread).getBlock();
				tmp.add(data);

				int blockSize = data.getData().length();
				// An empty block would leave nread unchanged and repeat the same read forever, so
				// the read is aborted instead.
				if(blockSize == 0)
					throw new DeviceStateException(StatusCode.CMD_EC_USER_FP_TEMPLATE_READ_FAILED, "aborted, got empty template block - id:"+templateId+", offset: "+nread);
				nread += blockSize;
			}
		} catch(ScriptException ex) {
			// Script failures during the block reads are rewrapped with the template ID as
			// CMD_EC_USER_FP_TEMPLATE_READ_FAILED.
			throw new DeviceStateException(StatusCode.CMD_EC_USER_FP_TEMPLATE_READ_FAILED, "failed to read template: " + templateId.getValue(), ex);
		}
		// flatten template blocks
		blocks = tmp.toArray(new DataBlock[tmp.size()]);

		return TemplateData.fromBlocks(info, blocks);
	}

}// FingerprintReadTask
