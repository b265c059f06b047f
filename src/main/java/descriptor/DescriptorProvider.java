package descriptor;

/**
 * Descriptor provider.
 */
public interface DescriptorProvider {

   /**
    * Returns a descriptor set.
    */
   public SetDescriptors getDescriptorSet();

   /**
    * Returns attribute descriptors.
    */
   public AttributeDescriptors getDescriptors();
}
