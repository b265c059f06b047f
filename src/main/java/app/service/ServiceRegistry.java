package app.service;

import access.CodedLevel;
import access.MacAddress;
import codec.base.ArrayCodec;
import codec.base.ArrayFieldCodec;
import codec.base.ElementCodec;
import codec.base.FilterCodec;
import codec.base.ValueEncoderCodec;
import app.codec2.TypedCodec;
import app.codec4.ItemListCodecType;
import app.codec4.NotificationCodecType;
import app.codec4.PayloadCodecType;
import crypto.CryptoEngine;
import app.device.DeviceInfo;
import app.device.StatusInfo;
import app.tlv.ParamCodec;
import app.tlv.RangeCodec;
import codec.entry.EntryConverter;
import codec.entry.EntryListConverter;
import codec.values.CardIdentity;
import codec.values.CardOptions;
import codec.values.CardProfile;
import codec.values.Limits;
import codec.values.PinChange;
import codec.values.Toggle;
import codec.values.UserId;
import dpvalue.Descriptor;
import dpvalue.KeyValue;
import dpvalue.TypedKey;
import frame.FrameHeader;
import indexed.IndexedRecord;
import mode.ModeCode;
import mode.ModeSetting;

/**
 * Provides the data codecs of the service.
 */
public interface ServiceRegistry {

	/**
	 * Implementations return the codec or engine the service uses for each data type.
	 */
	public ItemListCodecType getItemListType();

	public FilterCodec<Toggle> getToggleCodec();

	public ElementCodec<TypedKey> getTypedKeyCodec();

	public ValueEncoderCodec<IndexedRecord> getIndexedRecordCodec();

	/**
	 * Two separate CryptoEngine instances are exposed; callers choose primary or secondary
	 * explicitly.
	 */
	public CryptoEngine getPrimaryEngine();

	public FilterCodec<CodedLevel> getCodedLevelCodec();

	public ValueEncoderCodec<ModeSetting> getModeSettingCodec();

	public ParamCodec getParamCodec();

	public CryptoEngine getSecondaryEngine();

	public ArrayCodec<EntryListConverter> getEntryListCodec();

	public ElementCodec<PinChange> getPinChangeCodec();

	public FilterCodec<KeyValue> getKeyValueCodec();

	public ArrayCodec<UserId> getUserIdCodec();

	public NotificationCodecType getNotificationType();

	public TypedCodec getTypedCodec();

	public ValueEncoderCodec<CardOptions> getCardOptionsCodec();

	public ValueEncoderCodec<Descriptor> getDescriptorCodec();

	public ValueEncoderCodec<MacAddress> getMacAddressCodec();

	public ArrayFieldCodec<EntryConverter> getEntryCodec();

	public ArrayCodec<FrameHeader> getFrameHeaderCodec();

	public ElementCodec<Limits> getLimitsCodec();

	public RangeCodec getRangeCodec();

	/**
	 * Three payload codec types are kept apart as primary, secondary and tertiary and are not
	 * interchangeable by name.
	 */
	public PayloadCodecType getPrimaryPayloadType();

	public ValueEncoderCodec<CardProfile> getCardProfileCodec();

	public PayloadCodecType getSecondaryPayloadType();

	public PayloadCodecType getTertiaryPayloadType();

	public ValueEncoderCodec<ModeCode> getModeCodeCodec();

	public ElementCodec<CardIdentity> getCardIdentityCodec();

	/**
	 * Besides codecs, the registry also hands out device and status information.
	 */
	public DeviceInfo getDeviceInfo();

	public StatusInfo getStatusInfo();

}
