package phenotype.client;

import android.os.IInterface;

/**
 * The phenotype service's binder interface, as PhenotypeClient hands it out.
 */
public interface PhenotypeService extends IInterface {
}
