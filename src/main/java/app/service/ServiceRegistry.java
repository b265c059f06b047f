/*
 * Interface that hands a service each data codec it needs, along with a primary and a secondary
 * CryptoEngine. ProtocolContext.getLimits() returns an instance of it. Several getters differ only
 * in their element type, and two distinct FrameHeader types appear, so callers must pick the
 * getter whose generic type matches the value they encode or decode.
 */
package app.service;

import access.CodedLevel;
import access.MacAddress;
import codec.base.ArrayCodec;
import codec.base.ElementCodec;
import codec.base.FilterCodec;
import codec.base.MultiCodec;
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
import codes.IndexCode;
import mode.ModeCode;

/**
 * Provides the data codecs of the service.
 */
public interface ServiceRegistry {

	public ItemListCodecType getItemListType();

	public ElementCodec<Toggle> getToggleCodec();

	public ElementCodec<TypedKey> getTypedKeyCodec();

	public ValueEncoderCodec<IndexCode> getIndexedRecordCodec();

	public CryptoEngine getPrimaryEngine();

	/**
	 * CodedLevel pairs a non-null DeviceCode with a non-null Level, and this filter codec handles
	 * that pair.
	 */
	public FilterCodec<CodedLevel> getCodedLevelCodec();

	/**
	 * This getter uses the fully qualified access.FrameHeader, the single-kind record made by its
	 * own Builder. It is a different type from the imported frame.FrameHeader handled by
	 * getFrameHeaderCodec.
	 */
	public ValueEncoderCodec<access.FrameHeader> getModeSettingCodec();

	public ParamCodec getParamCodec();

	public CryptoEngine getSecondaryEngine();

	public EntryListConverter getEntryListCodec();

	public ElementCodec<PinChange> getPinChangeCodec();

	public FilterCodec<KeyValue> getKeyValueCodec();

	public ElementCodec<UserId> getUserIdCodec();

	public PayloadCodecType getNotificationType();

	public TypedCodec getTypedCodec();

	public ValueEncoderCodec<CardOptions> getCardOptionsCodec();

	public ValueEncoderCodec<Descriptor> getDescriptorCodec();

	public ValueEncoderCodec<MacAddress> getMacAddressCodec();

	public EntryConverter getEntryCodec();

	public ArrayCodec<FrameHeader> getFrameHeaderCodec();

	public MultiCodec<Limits> getLimitsCodec();

	public RangeCodec getRangeCodec();

	/**
	 * The primary, secondary and tertiary getters all return NotificationCodecType, while
	 * getNotificationType returns a PayloadCodecType. Callers choose among them by method, not by
	 * type.
	 */
	public NotificationCodecType getPrimaryPayloadType();

	public ValueEncoderCodec<CardProfile> getCardProfileCodec();

	public NotificationCodecType getSecondaryPayloadType();

	public NotificationCodecType getTertiaryPayloadType();

	public ValueEncoderCodec<ModeCode> getModeCodeCodec();

	public ElementCodec<CardIdentity> getCardIdentityCodec();

	/**
	 * The codecs of the device and status information exchanged when a session starts.
	 */
	public MultiCodec<DeviceInfo> getDeviceInfo();

	public MultiCodec<StatusInfo> getStatusInfo();

}
