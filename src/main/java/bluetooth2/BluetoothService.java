/*
 * Marks a reader provider under this package's type without adding any members.
 */
package bluetooth2;

import reader.api.ReaderProvider;

public interface BluetoothService extends ReaderProvider { }
