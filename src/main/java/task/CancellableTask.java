/*
 * A Callable that can be cancelled and can report progress to added ProgressListener instances. It
 * narrows Callable's broad throws clause to a fixed list of CSR, crypto, API and interruption
 * exceptions.
 */
package task;

import csr.exception.CsrCauseException;
import csr.exception.CsrIoException;
import csr.exception.CsrResponseException;
import csr.exception.CsrStatusException;
import csr.exception.CsrThrowableException;
import app.exception.CryptoRuntimeException;
import errors3.ApiException;

import java.util.concurrent.Callable;

public interface CancellableTask<T> extends Callable<T> {

    void addListener(final ProgressListener listener);

    boolean cancel();

    @Override
    T call() throws CsrResponseException, CsrCauseException, CsrThrowableException, CsrIoException, CsrStatusException, InterruptedException, CryptoRuntimeException, ApiException;
}
