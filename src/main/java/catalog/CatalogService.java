/*
 * Builds a service client whose calls are all created by the inherited newCall, each pairing a tag
 * constant with the SHORT message length and two codecs taken from transport. The third argument
 * lines up with each call's input type and the fourth with its output type. Where the input is
 * EcPayload, nullResult is passed.
 */
package catalog;

import app.ec.EcTransformer;
import app.ec.EcPayload;
import app.ec.MessageLength;
import app.numeric.CompositeValue;
import codec.bytes.ByteString;
import constants.Schema;
import constants.Tags;
import rpc.service.AbstractServiceClient;
import secure.config.SessionSettings;
import tlv.primitives.ByteValue;

public final class CatalogService extends AbstractServiceClient implements Schema {
  public CatalogService( SessionSettings secureChannel ) {
    // Passes Tags.tagZero and the session settings up; the getters below rely on the superclass
    // for transport, nullResult and newCall.
    super(Tags.tagZero, secureChannel);
  }

  @Override
  public final EcTransformer<EcPayload, Integer> getLengthConverter() {
    return newCall(Tags.tagThirtyTwo, MessageLength.SHORT, nullResult, transport.getVersion());
  }

  @Override
  public final EcTransformer<CompositeValue, String> getStringConverter() {
    return newCall(Tags.tagFour, MessageLength.SHORT, transport.getCertificates(), transport.getName());
  }

  @Override
  public final EcTransformer<EcPayload, ByteValue[]> getAttributeConverter() {
    return newCall(Tags.tagOne, MessageLength.SHORT, nullResult, transport.getAddresses());
  }

  @Override
  public final EcTransformer<EcPayload, EcPayload> getTagMapper() {
    // Both sides use nullResult, matching the EcPayload-to-EcPayload signature.
    return newCall(Tags.tagNinetySix, MessageLength.SHORT, nullResult, nullResult);
  }

  @Override
  public final EcTransformer<ByteString, ByteString> getBlockConverter() {
    // The same payload codec serves both sides because input and output are both ByteString.
    return newCall(Tags.tagOneTwentyEight, MessageLength.SHORT, transport.getPayloads(), transport.getPayloads());
  }

  @Override
  public final EcTransformer<EcPayload, Integer> getTagConverter() {
    // Uses the same codecs as getLengthConverter; only the tag differs, thirty-three here against
    // thirty-two there.
    return newCall(Tags.tagThirtyThree, MessageLength.SHORT, nullResult, transport.getVersion());
  }

  @Override
  public final EcTransformer<EcPayload, CompositeValue[]> getArrayConverter() {
    return newCall(Tags.tagThree, MessageLength.SHORT, nullResult, transport.getCertChains());
  }
}
