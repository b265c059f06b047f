package z3;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Returns a v_2 for values of T, given a Gson and a TypeToken<T>.
 */
public interface w_2 {
	public <T> v_2<T> b(Gson context, TypeToken<T> type);
}
