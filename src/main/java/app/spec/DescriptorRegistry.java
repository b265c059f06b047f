package app.spec;

import descriptor.AttributeDescriptors;
import descriptor.DescriptorProvider;
import descriptor.SetDescriptors;

/**
 * The full command table serves both descriptor views.
 */
public final class DescriptorRegistry implements DescriptorProvider
{
    private final FullCommandTable table = new FullCommandTable();

    @Override
    public final SetDescriptors getDescriptorSet()    { return this.table; }

    @Override
    public final AttributeDescriptors getDescriptors()    { return this.table; }
}
