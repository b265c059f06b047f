/*
 * Carries AccessFlags as ManufacturerData through OptionBase and adds no behaviour of its own.
 */
package app.convert;

import access.AccessFlags;
import device.ManufacturerData;
import app.wrapper.OptionBase;

final class SimpleWrapper extends OptionBase<AccessFlags> implements ManufacturerData {

    SimpleWrapper(AccessFlags flags) {
        super(flags);
    }
}
