/*
 * A static catalogue of the firmware parts that apply to each device model and generation, plus
 * the codenames that have an uninitialized firmware variant. All parts are built during class
 * initialization by FirmwareFileName.fromFileName, so one malformed name here makes the class fail
 * to initialize. FirmwareRepository calls filesByGeneration to intersect the catalogue with the
 * bundled assets. It calls isSpecialModel to decide when to read the uninitialized asset folder.
 * Several generations reuse the same shared part objects.
 */
package firmware;

import app.firmware.ImagePart;

import device.DeviceGeneration;
import device.DeviceModel;
import device.FirmwareVersion;

import java.util.HashMap;
import java.util.Map;

final class FirmwareTable
{
    /**
     * Codenames that isSpecialModel compares exactly; load uses the uninitialized variant only for
     * these.
     */
    private static final String[] specialModelIds;
    /**
     * Parts shared among several generation arrays; there is one instance of each, so every array
     * holds the same object.
     */
    private static final ImagePart sharedBicFileA;
    private static final ImagePart sharedBicFileB;
    private static final ImagePart sharedZipFileA;
    private static final ImagePart sharedZipFileB;

    /**
     * Lists per model and generation; their order is kept by the repository when it filters and
     * searches, and callers reach them only through clones from filesByGeneration.
     */
    private static final ImagePart[] ariesGen1Files;
    private static final ImagePart[] ariesGen2Files;
    private static final ImagePart[] libraGen1Files;
    private static final ImagePart[] libraGen2Files;
    private static final ImagePart[] libraGen3Files;
    private static final ImagePart[] mayaGen3Files;
    private static final ImagePart[] mullionGen3Files;
    private static final ImagePart[] lockerGen1Files;
    private static final ImagePart[] lockerGen2Files;
    private static final ImagePart[] smartReaderGen2Files;
    private static final ImagePart[] smartRelayGen1Files;
    private static final ImagePart[] smartRelayGen2Files;
    private static final ImagePart[] stylosGen1Files;
    private static final ImagePart[] stylosGen2Files;
    private static final ImagePart[] x1rEvoGen1Files;
    private static final ImagePart[] x1rEvoGen2Files;

    /**
     * Array order matters, because load takes the first part with an equal version, so earlier
     * entries win over later ones with the same version.
     */
    static
    {
        specialModelIds = new String[] { "MH17P" };

        // Both shared BIC parts are listed by smart reader generation 2, smart relay generation 1
        // and both X1R EVO generations.
        sharedBicFileA = FirmwareFileName.fromFileName("MH13C505.bic");
        sharedBicFileB = FirmwareFileName.fromFileName("MH13D503.bic");

        // The shared ZIP parts, of type NRF_DFU, appear in every generation 2 and 3 list and in no
        // generation 1 list.
        sharedZipFileA = FirmwareFileName.fromFileName("MH14K051.zip");
        sharedZipFileB = FirmwareFileName.fromFileName("MH14J030.zip");

        ariesGen1Files = new ImagePart[]
        {
            FirmwareFileName.fromFileName("MH0Z5312.bic"),
        };
        ariesGen2Files = new ImagePart[]
        {
            FirmwareFileName.fromFileName("MH15G130.ifb"),
            FirmwareFileName.fromFileName("MH151350.ifb"),
            sharedZipFileA, sharedZipFileB,
        };
        libraGen1Files = new ImagePart[]
        {
            FirmwareFileName.fromFileName("MH0Z4312.bic"),
        };
        libraGen2Files = new ImagePart[]
        {
            FirmwareFileName.fromFileName("MH15F130.ifb"),
            FirmwareFileName.fromFileName("MH14U350.ifb"),
            sharedZipFileA, sharedZipFileB,
        };
        libraGen3Files = new ImagePart[]
        {
            FirmwareFileName.fromFileName("MH18V130.ifb"),
            FirmwareFileName.fromFileName("MH18U420.ifb"),
            sharedZipFileA, sharedZipFileB,
        };
        mayaGen3Files = new ImagePart[]
        {
            FirmwareFileName.fromFileName("MH19B130.ifb"),
            FirmwareFileName.fromFileName("MH198420.ifb"),
            sharedZipFileA, sharedZipFileB,
        };
        mullionGen3Files = new ImagePart[]
        {
            FirmwareFileName.fromFileName("MH195131.ifb"),
            FirmwareFileName.fromFileName("MH192420.ifb"),
            sharedZipFileA, sharedZipFileB,
        };
        lockerGen1Files = new ImagePart[]
        {
            FirmwareFileName.fromFileName("MH128312.bic"),
        };
        // The same array object as ariesGen2Files, so both list exactly the same parts;
        // filesByGeneration hands out clones, so callers cannot make them diverge.
        lockerGen2Files = ariesGen2Files;

        smartReaderGen2Files = new ImagePart[]
        {
            FirmwareFileName.fromFileName("MH17P110.ifb"),
            FirmwareFileName.fromFileName("MH17J372.ifb"),
            sharedZipFileA, sharedZipFileB,
            sharedBicFileA, sharedBicFileB,
        };
        smartRelayGen1Files = new ImagePart[]
        {
            FirmwareFileName.fromFileName("MH129312.ifb"),
            FirmwareFileName.fromFileName("MH12H120.ifb"),
            sharedBicFileA, sharedBicFileB,
        };
        smartRelayGen2Files = new ImagePart[]
        {
            FirmwareFileName.fromFileName("MH15L130.ifb"),
            FirmwareFileName.fromFileName("MH15N350.ifb"),
            sharedZipFileA, sharedZipFileB,
        };
        stylosGen1Files = new ImagePart[]
        {
            FirmwareFileName.fromFileName("MH10L312.bic"),
        };
        stylosGen2Files = new ImagePart[]
        {
            FirmwareFileName.fromFileName("MH15J130.ifb"),
            FirmwareFileName.fromFileName("MH14X350.ifb"),
            sharedZipFileA, sharedZipFileB,
        };
        x1rEvoGen1Files = new ImagePart[]
        {
            FirmwareFileName.fromFileName("MH0YX312.bic"),
            sharedBicFileA, sharedBicFileB,
        };
        x1rEvoGen2Files = new ImagePart[]
        {
            FirmwareFileName.fromFileName("MH15K130.ifb"),
            FirmwareFileName.fromFileName("MH154350.ifb"),
            sharedZipFileA, sharedZipFileB,
            sharedBicFileA, sharedBicFileB,
        };
    }

    /**
     * Exact, case-sensitive match of the version's codename against specialModelIds; a non-null
     * version with any other codename returns false.
     */
    static boolean isSpecialModel(FirmwareVersion type)
    {
        if (type == null)
            throw new IllegalArgumentException("'null' argument");

        String model = type.getCodename();
        for (String name : specialModelIds)
        {
            if (name.equals(model))
                return true;
        }
        return false;
    }

    /**
     * Returns a new map with a clone of each array, so callers can change either without touching
     * the static tables; the parts inside are the shared instances. A model with no case below
     * gets an empty map and so has no firmware in the repository.
     */
    static Map<DeviceGeneration, ImagePart[]> filesByGeneration(DeviceModel model)
    {
        if (model == null)
            throw new IllegalArgumentException("'null' argument");

        Map<DeviceGeneration, ImagePart[]> files = new HashMap<>();
        switch (model)
        {
            case ARIES:
            {
                files.put(DeviceGeneration.GEN_1, ariesGen1Files.clone());
                files.put(DeviceGeneration.GEN_2, ariesGen2Files.clone());
                break;
            }
            case LIBRA:
            {
                files.put(DeviceGeneration.GEN_1, libraGen1Files.clone());
                files.put(DeviceGeneration.GEN_2, libraGen2Files.clone());
                files.put(DeviceGeneration.GEN_3, libraGen3Files.clone());
                break;
            }
            case MAYA:
            {
                files.put(DeviceGeneration.GEN_3, mayaGen3Files.clone());
                break;
            }
            // All four mullion variants share one generation 3 list.
            case MULLION:
            case MULLION_KB:
            case MULLION_RELAY:
            case MULLION_RELAY_KB:
            {
                files.put(DeviceGeneration.GEN_3, mullionGen3Files.clone());
                break;
            }
            case LOCKER:
            {
                files.put(DeviceGeneration.GEN_1, lockerGen1Files.clone());
                files.put(DeviceGeneration.GEN_2, lockerGen2Files.clone());
                break;
            }
            // All three smart reader variants share one list, which holds both shared BIC parts
            // next to the shared ZIP parts.
            case SMART_READER:
            case SMART_READER_KB:
            case SMART_READER_KB_FP:
            {
                files.put(DeviceGeneration.GEN_2, smartReaderGen2Files.clone());
                break;
            }
            case SMART_RELAY:
            {
                files.put(DeviceGeneration.GEN_1, smartRelayGen1Files.clone());
                files.put(DeviceGeneration.GEN_2, smartRelayGen2Files.clone());
                break;
            }
            // Both stylos variants share the same two generation lists.
            case STYLOS_LED:
            case STYLOS_KD:
            {
                files.put(DeviceGeneration.GEN_1, stylosGen1Files.clone());
                files.put(DeviceGeneration.GEN_2, stylosGen2Files.clone());
                break;
            }
            case X1R_EVO:
            {
                files.put(DeviceGeneration.GEN_1, x1rEvoGen1Files.clone());
                files.put(DeviceGeneration.GEN_2, x1rEvoGen2Files.clone());
                break;
            }
        }

        return files;
    }
}
