package app.ref;

import channel.d_2;

public class ReferenceSlotG implements d_2.d_3 {
	public d_2.b_2 reference;

	/**
	 * Construct an instance of this type
	 */
	public ReferenceSlotG() {
		reference = null;
	}

	/*
	 * (non-Javadoc)
	 * @see cj.d_2.d_3#a(java.lang.Object, cj.d_2.b_2)
	 */
	@Override
	public void a(Object option, d_2.b_2 ref) {
		reference = ref;
	}

	/*
	 * (non-Javadoc)
	 * @see cj.d_2.d_3#c(java.lang.Object)
	 */
	@Override
	public void c(Object option) {
		reference = null;
	}
}
