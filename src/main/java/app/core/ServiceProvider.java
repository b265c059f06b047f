package app.core;

import access.CodedLevel;
import access.FrameHeader;
import access.MacAddress;
import app.checksum.ChecksumFactory;
import app.codec2.ByteValueCodec;
import app.codec2.EntryListCodec;
import app.codec2.ExtInfoCodec;
import app.codec2.IntTagCodec;
import app.codec2.NestedCodec;
import app.codec2.PairRecordCodec;
import app.codec2.RecordCodec;
import app.codec2.TypedCodec;
import app.codec2.UserIdCodec;
import app.codec4.GroupNotificationCodec;
import app.codec4.ItemListCodec;
import app.codec4.ItemListCodecType;
import app.codec4.NotificationCodecType;
import app.codec4.PayloadCodecType;
import app.codec4.PeerNotificationCodec;
import app.codec4.SessionNotificationCodec;
import app.codec4.TlvPayloadCodec;
import app.codec9.ByteDecoder;
import app.codec9.ByteEncoder;
import app.device.DeviceInfo;
import app.device.StatusInfo;
import app.service.CodecProvider;
import app.service.ServiceRegistry;
import app.tlv.ChannelCodec;
import app.tlv.DataListCodec;
import app.tlv.KeyListCodec;
import app.tlv.KeyTlvConverter;
import app.tlv.ParamCodec;
import app.tlv.ParamCodec2;
import app.tlv.RangeCodec;
import codec.base.ArrayCodec;
import codec.base.ElementCodec;
import codec.base.FilterCodec;
import codec.base.MultiCodec;
import codec.base.ValueEncoderCodec;
import codec.encoding.SubTlvCodec;
import codec.encoding.TlvCodec;
import codec.entry.EntryConverter;
import codec.entry.EntryListConverter;
import codec.entry.EntryValueDecoder;
import codec.tagged.CounterCodec;
import codec.tagged.EncodedKeyCodec;
import codec.tagged.IndexCodec;
import codec.value.StructCodec;
import codec.value.ValueCodec;
import codec.values.CardIdentity;
import codec.values.CardOptions;
import codec.values.CardProfile;
import codec.values.Limits;
import codec.values.PinChange;
import codec.values.Toggle;
import codec.values.UserId;
import codes.IndexCode;
import crypto.CryptoEngine;
import dpvalue.Descriptor;
import dpvalue.KeyValue;
import dpvalue.TypedKey;
import message.Request;
import message.RequestCodec;
import message.Response;
import message.ResponseCodec;
import mode.ModeCode;

/**
 * The message codecs and data codecs of the secure command service. Each getter builds a new
 * codec, so no codec state is shared between callers.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ServiceProvider implements CodecProvider, ServiceRegistry {

	@Override
	public final ByteEncoder<Request> getRequestCodec() { return new RequestCodec(); }

	@Override
	public final ByteDecoder<Response> getResponseCodec() { return new ResponseCodec(); }

	@Override
	public final ItemListCodecType getItemListType() { return new ItemListCodec(); }

	@Override
	public final ElementCodec<Toggle> getToggleCodec() { return new ByteValueCodec(); }

	@Override
	public final ElementCodec<TypedKey> getTypedKeyCodec() { return new KeyTlvConverter(); }

	@Override
	public final ValueEncoderCodec<IndexCode> getIndexedRecordCodec() { return new IndexCodec(); }

	/**
	 * CRC-8 is primary and CRC-16 secondary, the order of ChecksumFactory's two forms.
	 */
	@Override
	public final CryptoEngine getPrimaryEngine() { return new ChecksumFactory().createEngine(); }

	@Override
	public final FilterCodec<CodedLevel> getCodedLevelCodec() { return new codec2.TlvCodec(); }

	@Override
	public final ValueEncoderCodec<FrameHeader> getModeSettingCodec() { return new EncodedKeyCodec(); }

	@Override
	public final ParamCodec getParamCodec() { return new DataListCodec(new ParamCodec2()); }

	@Override
	public final CryptoEngine getSecondaryEngine() { return new ChecksumFactory().createEngine(false); }

	@Override
	public final EntryListConverter getEntryListCodec() { return new codec.entry.EntryListCodec(); }

	@Override
	public final ElementCodec<PinChange> getPinChangeCodec() { return new NestedCodec(); }

	@Override
	public final FilterCodec<KeyValue> getKeyValueCodec() { return new ChannelCodec(); }

	@Override
	public final ElementCodec<UserId> getUserIdCodec() { return new UserIdCodec(); }

	@Override
	public final PayloadCodecType getNotificationType() { return new TlvPayloadCodec(); }

	@Override
	public final TypedCodec getTypedCodec() { return new EntryListCodec(new RecordCodec()); }

	@Override
	public final ValueEncoderCodec<CardOptions> getCardOptionsCodec() { return new ExtInfoCodec(); }

	@Override
	public final ValueEncoderCodec<Descriptor> getDescriptorCodec() { return new ParamCodec2(); }

	@Override
	public final ValueEncoderCodec<MacAddress> getMacAddressCodec() { return new ValueCodec(); }

	@Override
	public final EntryConverter getEntryCodec() { return new EntryValueDecoder(); }

	@Override
	public final ArrayCodec<frame.FrameHeader> getFrameHeaderCodec() { return new StructCodec(); }

	@Override
	public final MultiCodec<Limits> getLimitsCodec() { return new IntTagCodec(); }

	@Override
	public final RangeCodec getRangeCodec() { return new KeyListCodec(new KeyTlvConverter()); }

	@Override
	public final NotificationCodecType getPrimaryPayloadType() { return new PeerNotificationCodec(); }

	@Override
	public final ValueEncoderCodec<CardProfile> getCardProfileCodec() { return new RecordCodec(); }

	@Override
	public final NotificationCodecType getSecondaryPayloadType() { return new SessionNotificationCodec(); }

	@Override
	public final NotificationCodecType getTertiaryPayloadType() { return new GroupNotificationCodec(); }

	@Override
	public final ValueEncoderCodec<ModeCode> getModeCodeCodec() { return new CounterCodec(); }

	@Override
	public final ElementCodec<CardIdentity> getCardIdentityCodec() { return new PairRecordCodec(); }

	@Override
	public final MultiCodec<DeviceInfo> getDeviceInfo() { return new TlvCodec(); }

	@Override
	public final MultiCodec<StatusInfo> getStatusInfo() { return new SubTlvCodec(); }
}
