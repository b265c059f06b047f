/*
 * Supplies an Android Context to code that needs one through getContext.
 */
package app.context2;

import android.content.Context;

public interface ContextProvider {

	Context getContext();
}
