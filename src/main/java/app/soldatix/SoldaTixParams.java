/*
 * Construction requires a non-null wsCfg and a non-null hubConfigCode; either one null throws
 * IllegalArgumentException.
 */
package app.soldatix;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;
import app.gatt.GattResponse;

public final class SoldaTixParams extends ReflectiveBase {
    public SoldaTixParams(GattResponse wsCfg, ByteString hubConfigCode) {
        if (wsCfg == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (hubConfigCode == null) {
            throw new IllegalArgumentException("'null' argument");
        }
    }
}
