package v4;

import channel.d_2;

/**
 * Holds the sink of the deep-link event stream while Dart listens.
 */
public class ListenerHolder implements d_2.d_3 {
	public d_2.b_2 sink;

	@Override
	public void a(Object option, d_2.b_2 ref) {
		sink = ref;
	}

	@Override
	public void c(Object option) {
		sink = null;
	}
}
