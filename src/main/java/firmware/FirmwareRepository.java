/*
 * Serves firmware images that are bundled as Android assets under argo/fw. The constructor runs
 * scanAssets once. That method parses each asset name, keeps the names FirmwareTable lists for
 * some model and generation, and fills filesByType for listEntries and namesByType for load; after
 * that both maps are only read. load finds the asset name for a version, reads or copies the
 * asset, wraps it in a LoadedFirmware and caches it by file name, with a separate cache for the
 * uninitialized variant. load is synchronized because it changes the caches.
 */
package firmware;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import app.codec9.ByteDecoder;
import app.firmware.ImagePart;
import app.firmware.ImageType;
import app.firmware.UpdateImage;

import codec.bytes.ByteString;

import device.DeviceGeneration;
import device.DeviceModel;
import device.FirmwareVersion;

import error2.TransportException;

import io.IoUtils;

import values.LabelSet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final
class FirmwareRepository
    implements app.firmware.ImageLoader
{
    private final Context context;
    private final ByteDecoder<LabelSet> parserFactory;

    /**
     * Per model and generation, the versions that are both listed in FirmwareTable and present as
     * assets, in table order; generations with none are absent.
     */
    private final Map<DeviceModel, Map<DeviceGeneration, FirmwareVersion[]>> filesByType;
    /**
     * Per model, every matched part with its asset file name across all its generations; a part
     * shared by two generations appears twice, which does no harm because load stops at the first
     * match.
     */
    private final Map<DeviceModel, List<Pair<ImagePart, String>>> namesByType;

    /**
     * Images loaded from argo/fw, keyed by asset file name.
     */
    private final Map<String, UpdateImage> loadedFiles;
    /**
     * Images loaded from the uninitialized subfolder, kept apart so one file name can map to two
     * different images.
     */
    private final Map<String, UpdateImage> loadedUninitializedFiles;
    
    @Override
    public final synchronized UpdateImage load(DeviceModel model,
                                               FirmwareVersion version,
                                               boolean uninitialized)
        throws IOException
    {
        if (model == null)
            throw new IllegalArgumentException("'null' argument");

        if (version == null)
            throw new IllegalArgumentException("'null' argument");

        Pair<ImagePart, String> found = null;
        // Matching uses only the version and ignores the part's type, so the first entry in list
        // order with an equal version wins.
        List<Pair<ImagePart, String>> models = this.namesByType.get(model);
        if (models != null)
        {
            for (Pair<ImagePart, String> pair : models)
            {
                FirmwareVersion type = pair.first.getFile();
                if (type.compareTo(version) == 0)
                {
                    found = pair;
                    break;
                }
            }
        }

        if (found != null)
        {
            String fileName = found.second;
            // The uninitialized variant is used only when the caller asks for it and the version
            // is a FirmwareTable special model; in every other case the flag has no effect.
            boolean isEndDevice = (uninitialized && FirmwareTable.isSpecialModel(version));
            UpdateImage loadedFile = (isEndDevice ? this.loadedUninitializedFiles.get(fileName) : this.loadedFiles.get(fileName));
            if (loadedFile != null)
                return (loadedFile);

            try
            {
                ImageType type = found.first.getType();
                // NRF_DFU archives are copied to a temp file and exposed as a single file URI path
                // with an empty signature.
                if (ImageType.NRF_DFU.equals(type))
                {
                    File dstFile = copyAssetToTemp(fileName, isEndDevice, "nrf-dfu-", ".zip");
                    loadedFile = new LoadedFirmware(found.first,
                                                    ByteString.EMPTY2,
                                                    new String[]
                                                    {
                                                        Uri.fromFile(dstFile).toString(),
                                                    });
                }
                else
                {
                    ByteString data = readAsset(fileName, isEndDevice);
                    if (ImageType.IFB.equals(type))
                    {
                        // IFB data is decoded into a LabelSet; its category becomes the signature
                        // and its names become the paths.
                        LabelSet labels = this.parserFactory.read(data);
                        loadedFile = new LoadedFirmware(found.first,
                                                        labels.getCategory(),
                                                        labels.getNames());
                    }
                    else
                    {
                        // BIC and BIN images keep the raw asset bytes as the signature and have no
                        // paths.
                        loadedFile = new LoadedFirmware(found.first, data);
                    }
                }
            }
            catch (TransportException |
                   RuntimeException e)
            {
                // Decoder and runtime failures are wrapped as IOException, while IOException from
                // opening or reading the asset propagates unchanged; nothing is cached on either
                // path.
                throw new IOException("internal error while loading file", e);
            }

            // Only a successful load is cached, so the next call with the same name and flag
            // returns this same object.
            Map<String, UpdateImage> cache = (isEndDevice ? this.loadedUninitializedFiles : this.loadedFiles);
            cache.put(fileName, loadedFile);
            return (loadedFile);
        }

        // Reached when the model has no entries or none of them has an equal version.
        throw new FileNotFoundException("no file for: " + model + " - " + version);
    }

    @Override
    public final FirmwareVersion[] listEntries(DeviceModel model,
                                               DeviceGeneration gen)
    {
        if (model == null)
            throw new IllegalArgumentException("'null' argument");

        if (gen == null)
            throw new IllegalArgumentException("'null' argument");

        FirmwareVersion[] files = null;
        Map<DeviceGeneration, FirmwareVersion[]> types = this.filesByType.get(model);
        if (types != null)
        {
            files = types.get(gen);
        }

        // An unknown model, an unlisted generation or a lack of assets all give an empty array
        // rather than null.
        if (files == null)
            return (new FirmwareVersion[0]);

        // Cloned so callers cannot alter the stored array.
        return (files.clone());
    }

    public FirmwareRepository(Context context,
                              ByteDecoder<LabelSet> parserFactory)
        throws IOException
    {
        // The maps must exist before scanAssets fills them.
        this.filesByType = new HashMap<>();
        this.namesByType = new HashMap<>();
        this.loadedFiles = new HashMap<>();
        this.loadedUninitializedFiles = new HashMap<>();

        if (context == null)
            throw new IllegalArgumentException("'null' argument");
        this.context = context;

        // Used only by load, to decode IFB images.
        this.parserFactory = parserFactory;

        // Scanning happens only here, so assets added later are not seen by this instance.
        scanAssets();
    }

    /**
     * Maps each pair to its version in list order; an empty list gives an empty array.
     */
    private static FirmwareVersion[] extractModels(List<Pair<ImagePart, String>> list)
    {
        if (list == null)
            throw new IllegalArgumentException("'null' argument");

        if (list.isEmpty())
            return new FirmwareVersion[0];

        FirmwareVersion[] matched = new FirmwareVersion[list.size()];
        for (int i = 0; i < matched.length; i++)
        {
            matched[i] = list.get(i).first.getFile();
        }
        return (matched);
    }


    private File copyAssetToTemp(String fileName,
                                 boolean isEndDevice,
                                 String prefix,
                                 String suffix)
        throws IOException
    {
        // Each call makes a new file in the default temp directory that is deleted when the JVM
        // exits; the load cache avoids a second copy for the same name and flag.
        File dstFile = File.createTempFile(prefix, suffix);
        dstFile.deleteOnExit();

        // try-with-resources closes both streams even if the copy fails.
        try (                 InputStream    srcStream = this.context.getAssets()
                                                            .open(assetPath(fileName, isEndDevice));
             FileOutputStream dstStream = new FileOutputStream(dstFile))
        {
            IoUtils.copy(srcStream, dstStream);
        }

        dstFile.getName();
        return (dstFile);
    }

    /**
     * Keeps the table order of files, taking for each the first available pair with equal version
     * and type; table entries without an asset are dropped. With t table entries and a asset names
     * this makes up to t times a comparisons.
     */
    private static List<Pair<ImagePart, String>> filterAvailable(List<Pair<ImagePart, String>> available,
                                                                 ImagePart[] files)
    {
        if (files == null)
            throw new IllegalArgumentException("'null' argument");

        List<Pair<ImagePart, String>> list = new ArrayList<>(files.length);
        for (ImagePart file : files)
        {
            Pair<ImagePart, String> matched = null;
            for (Pair<ImagePart, String> pair : available)
            {
                if (file.compareTo(pair.first) == 0)
                {
                    matched = pair;
                    break;
                }
            }
            if (matched != null)
            {
                list.add(matched);
            }
        }
        return (list);
    }

    /**
     * Example: ("X.bin", false) gives "argo/fw/X.bin" and ("X.bin", true) gives
     * "argo/fw/uninitialized/X.bin".
     */
    private static String assetPath(String fileName,
                                    boolean isEndDevice)
    {
        String path = "argo/fw";
        if (isEndDevice)
        {
            path += "/uninitialized";
        }
        return (path + "/" + fileName);
    }

    private ByteString readAsset(String fileName,
                                 boolean isEndDevice)
        throws IOException
    {
        try (InputStream stream = this.context.getAssets()
                                              .open(assetPath(fileName, isEndDevice)))
        {
            // The whole asset is held in memory before it is wrapped.
            ByteArrayOutputStream block = new ByteArrayOutputStream();
            IoUtils.copy(stream, block);

            ByteString data = ByteString.wrap(block.toByteArray());
            return (data);
        }
    }

    private void scanAssets()
        throws IOException
    {
        String[] names = null;
        try
        {
            // Only the top-level listing is scanned; uninitialized files are looked up under the
            // same names, so each one needs a top-level counterpart to be reachable.
            names = this.context.getAssets()
                                .list("argo/fw");

            // A null listing leaves every map empty, just as an empty one does.
            if (names == null)
                return;

            // An empty listing leaves every map empty. Every load then throws
            // FileNotFoundException and listEntries returns empty arrays.
            if (names.length == 0)
                return;
        }
        catch (RuntimeException e)
        {
            // Runtime failures from the asset manager reach the constructor's caller as
            // IOException.
            throw new IOException(e);
        }

        List<Pair<ImagePart, String>> available = new ArrayList<>();
        for (String name : names)
        {
            try
            {
                // This entry is the subfolder, not a firmware file.
                if (name.equals("uninitialized"))
                    continue;

                // A name with the wrong length, an unknown extension or a code that fails
                // conversion throws here and is skipped.
                ImagePart actual = FirmwareFileName.fromFileName(name);
                available.add(new Pair<>(actual, name));
            }
            catch (RuntimeException e)
            {
                // not a valid firmware file name; skip it
            }
        }

        // Once any asset name was listed, every model gets an entry, which may be an empty list
        // and map.
        for (DeviceModel model : DeviceModel.values())
        {
            Map<DeviceGeneration, ImagePart[]> fileMap = FirmwareTable.filesByGeneration(model);

            Map<DeviceGeneration, FirmwareVersion[]> types = new HashMap<>();

            List<Pair<ImagePart, String>> namedFiles = new ArrayList<>();

            for (Map.Entry<DeviceGeneration, ImagePart[]> generationEntry : fileMap.entrySet())
            {
                List<Pair<ImagePart, String>> matched = filterAvailable(available, generationEntry.getValue());

                FirmwareVersion[] files = extractModels(matched);
                // Generations with no available file are left out of types, so listEntries returns
                // an empty array for them.
                if (files.length == 0)
                    continue;

                namedFiles.addAll(matched);
                types.put(generationEntry.getKey(), files);
            }

            this.namesByType.put(model, namedFiles);
            this.filesByType.put(model, types);
        }
    }
}
