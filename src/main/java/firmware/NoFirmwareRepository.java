/*
 * An ImageLoader that offers no firmware. load checks its arguments and then always throws
 * FileNotFoundException, and listEntries always returns an empty array, so callers see the same
 * results as with a repository that has no assets.
 */
package firmware;

import app.firmware.UpdateImage;

import device.DeviceGeneration;
import device.DeviceModel;
import device.FirmwareVersion;

import java.io.FileNotFoundException;

public final
class NoFirmwareRepository
    implements app.firmware.ImageLoader
{
    @Override
    public final synchronized UpdateImage load(DeviceModel model,
                                               FirmwareVersion version,
                                               boolean uninitialized)
        throws FileNotFoundException
    {
        if (model == null)
            throw new IllegalArgumentException("'null' argument");

        if (version == null)
            throw new IllegalArgumentException("'null' argument");

        throw new FileNotFoundException("no file for: " + model + " - " + version);
    }

    @Override
    public final FirmwareVersion[] listEntries(DeviceModel model,
                                               DeviceGeneration gen)
    {
        // Unlike load, this checks no arguments, so a null model or generation also gives an empty
        // array.
        return (new FirmwareVersion[0]);
    }
}
