/*
 * Creates a Descriptor for a given Type2 header.
 */
package app.descriptor;

import dpvalue.Type2;

public interface DescriptorFactory {

    Descriptor createDescriptor(Type2 header);
}
