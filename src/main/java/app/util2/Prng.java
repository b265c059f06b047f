/*
 * Keeps three ints of state that a CRC-32 table and a multiply step mix with each input byte. seed
 * resets the state to fixed constants and feeds a char array through update, while nextByte
 * derives a byte from state[2] without changing any state.
 */
package app.util2;

public class Prng {
	private static final int[] crcTable = new int[256];
	
	// CRC-32 lookup table (reflected polynomial 0xEDB88320)
	static {
		for (int i = 0; i < 256; ++i) {
			int crc = i;
	        for (int j = 0; j < 8; ++j) {
	            int carry = crc & 1;
	            crc = crc >>> 1;
	            if (carry == 1) crc ^= 0xEDB88320;
	        }
	        crcTable[i] = crc;
		}
	}

	// members

	private final int[] state;

	// constructors

	public Prng() { state = new int[3]; }

	// operations

	private int crcUpdate(int value, byte data) { return crcTable[(value ^ data) & 0xff] ^ value >>> 8; }

	// interface

	public byte nextByte() {
		// As an example, state[2] = 0 gives temp 2, then 2 * 3 = 6 and 6 >>> 8 = 0. Repeated calls
		// with no update in between return the same byte.
		final int temp = state[2] | 2;
		return (byte) ((temp * (temp ^ 1)) >>> 8);
	}

	public void seed(char[] data) {
		state[0] = 0x12345678;
		state[1] = 0x23456789;
		state[2] = 0x34567890;
		// The & 0xff mask keeps only the low byte of each char, so characters above 255 lose their
		// high bits.
		for (int i = 0; i < data.length; ++i) update((byte) (data[i] & 0xff));
	}

	public void update(byte data) {
		state[0] = crcUpdate(state[0], data);
		state[1] += state[0] & 0xff;
		state[1] = state[1] * 0x08088405 + 1;
		state[2] = crcUpdate(state[2], (byte) (state[1] >> 24));
	}
}
