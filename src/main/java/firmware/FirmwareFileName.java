/*
 * Parses a twelve-character firmware file name into an immutable pair of firmware version and
 * image type, and orders such pairs. fromFileName is the only way to build one. It splits the name
 * into an eight-character code and a four-character extension, maps the extension to an ImageType,
 * and turns the upper-cased code into a FirmwareVersion through DeviceCode and IdentifierPair.
 * compareTo lets the repository match table entries against asset names, which needs both fields
 * to be equal.
 */
package firmware;

import access.DeviceCode;

import app.convert.IdentifierPair;
import app.firmware.ImagePart;
import app.firmware.ImageType;

import app.reflect.ReflectiveBase;

import device.FirmwareVersion;

import java.util.Locale;

final class FirmwareFileName extends ReflectiveBase
    implements ImagePart
{
    /**
     * Version built from the first eight characters of the name; never null once construction
     * succeeds.
     */
    private final FirmwareVersion model;
    private final ImageType fileType;

    @Override
    public final FirmwareVersion getFile()
    {
        return (this.model);
    }

    /**
     * Orders by version first and then by type. A null argument sorts before this part.
     */
    @Override
    public final int compareTo(ImagePart o)
    {
        ImagePart part = (ImagePart) o;
        if (part == null)
            return 1;

        int comparison = this.model.compareTo(part.getFile());
        if (comparison != 0)
            return (comparison);

        comparison = this.fileType.compareTo(part.getType());
        return (comparison);
    }

    @Override
    public final ImageType getType()
    {
        return (this.fileType);
    }

    /**
     * Private, so every instance comes from fromFileName; both arguments must be non-null.
     */
    private FirmwareFileName(FirmwareVersion model,
                             ImageType fileType)
    {
        if (model == null)
            throw new IllegalArgumentException("'null' argument");

        if (fileType == null)
            throw new IllegalArgumentException("'null' argument");

        this.model = model;
        this.fileType = fileType;
    }

    static FirmwareFileName fromFileName(String name)
    {
        if (name == null)
            throw new IllegalArgumentException("'null' argument");

        // Twelve characters are eight code characters followed by the extension from index 8,
        // which the switch below requires to be a dot and three letters.
        if (name.length() != 12)
            throw new IllegalArgumentException("argument has an invalid length");

        ImageType type;
        // Example: "ABCDEFGH.Bin" gives extension ".Bin", which lowercases to ".bin" and selects
        // BIN, and the code "ABCDEFGH" is passed on upper-cased; any other extension throws.
        String ext = name.substring(8).toLowerCase(Locale.ENGLISH);
        switch (ext)
        {
            case ".ifb": type = ImageType.IFB; break;
            case ".bic": type = ImageType.BIC; break;
            case ".bin": type = ImageType.BIN; break;
            case ".zip": type = ImageType.NRF_DFU; break;

            default: throw new IllegalArgumentException("unsupported file type: " + name);
        }

        String codename = name.substring(0, 8);
        if (codename == null)
            throw new IllegalArgumentException("'null' argument");

        // Upper-casing means mixed-case names reach DeviceCode in a single form.
        FirmwareVersion model = IdentifierPair.fromEntry(new DeviceCode(codename.toUpperCase(Locale.ENGLISH)));
        return (new FirmwareFileName(model, type));
    }
}
