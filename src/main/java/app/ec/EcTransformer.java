package app.ec;

import app.codec9.ByteCodec;

import tlv.primitives.ByteValue;

import tlv.primitives.UnsignedByte;

public interface EcTransformer<I, O> {

    EcCodecPair getPair();

    ByteCodec<O> getOutputCodec();

    boolean isCompressed();

    boolean isStrict();

    MessageLength getLength();

    ByteCodec<I> getInputCodec();

    UnsignedByte getCodecFactory();

    ByteValue getClassId();

}
