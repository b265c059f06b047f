package app.soldatix;

import keyedvalue.KeyedValue;

/**
 * Keyed value that holds SoldaTixParams under the fixed name "SoldaTix".
 */
public final class SoldaTixStore extends KeyedValue<SoldaTixParams> {
    public SoldaTixStore(SoldaTixParams value) {
        super("SoldaTix", value);
    }
}
