/*
 * Supplies three byte codecs: for int arrays, for CodedValue arrays, and for pairs of ShortUuid
 * and ByteString.
 */
package app.params;

import app.ble.ShortUuid;

import app.codec9.ByteCodec;

import codec.bytes.ByteString;

import collections.Pair2;

import messages.CodedValue;

public interface ParamProvider {

    ByteCodec<int[]> provideIntArrays();

    ByteCodec<CodedValue[]> provideBlockParams();

    ByteCodec<Pair2<ShortUuid, ByteString>> provideSpecs();
}
