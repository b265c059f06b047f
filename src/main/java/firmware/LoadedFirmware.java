/*
 * The immutable result of a firmware load: the part it came from, a signature byte string and an
 * optional array of path strings. Paths are copied on the way in and on the way out, so neither
 * the caller's array nor a returned array can change the stored state.
 */
package firmware;

import app.firmware.ImagePart;
import app.firmware.UpdateImage;

import app.reflect.ReflectiveBase;

import codec.bytes.ByteString;

final class LoadedFirmware extends ReflectiveBase
    implements UpdateImage
{
    @Override
    public final ByteString getSignature()
    {
        // Returns the stored ByteString itself, not a copy.
        return this.data;
    }

    @Override
    public final String[] getPaths()
    {
        return (this.uris.clone());
    }

    @Override
    public final ImagePart getPart()
    {
        return (this.file);
    }

    private static final String[] EMPTY_PATHS = new String[0];

    private final ImagePart file;
    private final ByteString data;
    private final String[] uris;

    LoadedFirmware(ImagePart file,
                   ByteString data)
    {
        this(file, data, EMPTY_PATHS);
    }

    LoadedFirmware(ImagePart file,
                   ByteString data,
                   /*nullable */String[] uris)
    {
        if (file == null)
            throw new IllegalArgumentException("'null' argument");

        if (data == null)
            throw new IllegalArgumentException("'null' argument");
        this.file = file;
        this.data = data;
        // Null or empty paths collapse to the shared EMPTY_PATHS, so getPaths never returns null.
        if ((uris == null) ||
            (uris.length == 0))
        {
            this.uris = EMPTY_PATHS;
        }
        else
        {
            this.uris = uris.clone();
        }
    }
}
