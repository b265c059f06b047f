package barcode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.tasks.Task;

import image.InputImage;

import java.io.Closeable;
import java.util.List;

/**
 * A Barcode Scanner client.
 *
 */
public interface BarcodeScanner extends Closeable, LifecycleObserver {

    /**
     * Also runs on ON_DESTROY, so a scanner added as an observer to a lifecycle is closed along
     * with its owner.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();

    /**
     * Detects a list of barcode from the input image.
     *
     * @param inputImage The input image object, of type {@link InputImage}.
     * @return A <code>Task</code> which completes with a list of {@link BarcodeResult}.
     */
    Task<List<BarcodeResult>> scan(InputImage inputImage);
}
