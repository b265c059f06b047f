package z3;

import g4.a_2;

/**
 * Returns a v_2 for values of T, given an e_2 and an a_2<T>.
 */
public interface w_2 {
	public <T> v_2<T> b(e_2 context, a_2<T> type);
}
