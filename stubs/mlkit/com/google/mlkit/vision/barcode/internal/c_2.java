package com.google.mlkit.vision.barcode.internal;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import barcode.BarcodeResult;
import barcode.BarcodeScanner;
import barcode.BarcodeScannerOptions;
import barcodedata.BarcodeData;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import image.InputImage;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for ML Kit's barcode scanner factory, under the name the tree calls it by: a(options)
 * gives a scanner for the options' formats. The stand-in decodes with ZXing.
 */
public final class c_2 {
    /** ML Kit's format bits, and the ZXing format of each. */
    private static final int[] FORMAT_BITS = {1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096};
    private static final BarcodeFormat[] FORMATS = {
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
            BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
            BarcodeFormat.AZTEC};

    public BarcodeScanner a(BarcodeScannerOptions options) {
        return new Scanner(options);
    }

    private static final class Scanner implements BarcodeScanner {
        private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        private final Executor executor;
        /** Set when the options bring no executor; close shuts it down. */
        private final ExecutorService ownExecutor;
        private volatile boolean closed;

        Scanner(BarcodeScannerOptions options) {
            List<BarcodeFormat> formats = new ArrayList<>();
            for (int i = 0; i < FORMAT_BITS.length; i++) {
                // No formats set means all of them.
                if (options.getFormats() == 0 || (options.getFormats() & FORMAT_BITS[i]) != 0) {
                    formats.add(FORMATS[i]);
                }
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            ownExecutor = options.getExecutor() == null ? Executors.newSingleThreadExecutor() : null;
            executor = ownExecutor != null ? ownExecutor : options.getExecutor();
        }

        @Override
        public Task<List<BarcodeResult>> scan(InputImage inputImage) {
            if (closed) {
                return Tasks.forException(new IllegalStateException("This detector is already closed!"));
            }
            Callable<List<BarcodeResult>> decode = () -> decode(inputImage);
            return Tasks.call(executor, decode);
        }

        @Override
        public void close() {
            closed = true;
            if (ownExecutor != null) {
                ownExecutor.shutdown();
            }
        }

        private List<BarcodeResult> decode(InputImage image) {
            Bitmap bitmap = image.getBitmap();
            if (image.getRotationDegrees() != 0) {
                Matrix upright = new Matrix();
                upright.postRotate(image.getRotationDegrees());
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), upright, true);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            List<BarcodeResult> barcodes = new ArrayList<>();
            try {
                for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(binary, hints)) {
                    barcodes.add(new BarcodeResult(new Found(result)));
                }
            } catch (NotFoundException e) {
                // an image without a barcode gives an empty list
            }
            return barcodes;
        }
    }

    private static final class Found implements BarcodeData {
        private final String rawValue;
        private final int format;

        Found(Result result) {
            rawValue = result.getText();
            int bit = 0;
            for (int i = 0; i < FORMATS.length; i++) {
                if (FORMATS[i] == result.getBarcodeFormat()) {
                    bit = FORMAT_BITS[i];
                }
            }
            format = bit;
        }

        @Override
        public int getCount() {
            return format;
        }

        @Override
        public String getRawValue() {
            return rawValue;
        }

        @Override
        public int getFormat() {
            return format;
        }
    }
}
