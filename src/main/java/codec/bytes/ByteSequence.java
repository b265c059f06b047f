/*
 * Read-only view of a byte run, with indexed access and copy-out operations.
 */
package codec.bytes;

public interface ByteSequence {

  byte[] slice(int offset, int length);
  void copyTo(byte[] dest, int destPos);

  byte get(int offset);
  int length();

  byte[] toArray();
}
