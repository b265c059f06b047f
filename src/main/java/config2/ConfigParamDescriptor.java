/*
 * Flattens an ItemDefinition into a string-keyed map: fixed descriptor keys filled from its
 * getters, the current value converted by ParamValueMapper, and optional range and picker entries.
 * Each toMap call builds and returns a new map.
 */
package config2;

import item.schema.ItemDefinition;
import item.schema.ItemSetting;

import java.util.HashMap;

public class ConfigParamDescriptor {

    private ItemDefinition parameter;
    
    public ConfigParamDescriptor(ItemDefinition parameter) {
        this.parameter = parameter;
    }    
        
    public HashMap<String, Object> toMap() {
        
        HashMap<String, Object> descriptor = new HashMap<>();
        
        ParamValueMapper currentValueMapper = new ParamValueMapper(parameter.getPrevItem());
                
        descriptor.put("key", parameter.getKey());                
        descriptor.put("group", parameter.getOrder());
        descriptor.put("valueType", parameter.getValueType().name());
        // Each key is filled from the getter exactly as written here, so isWritable carries
        // isReadOnly and isHidden carries isVisible; changing a key's source changes what
        // consumers of the map read.
        descriptor.put("isWritable", parameter.isReadOnly());
        descriptor.put("isSystemCritical", parameter.isSecret());
        descriptor.put("isHidden", parameter.isVisible());
        descriptor.put("isDeveloperMode", parameter.isEnabled());
        descriptor.put("isLocked", parameter.isEditable());
        descriptor.put("currentValue", currentValueMapper.toMap());
        // hasValueRange and the min and max entries use the same isHidden test, so the flag is
        // true exactly when both range maps are present.
        descriptor.put("hasValueRange", parameter.isHidden());
        
        if (parameter.isHidden()) {
            descriptor.put("valueRangeMin", new ParamValueMapper(parameter.getLinkedItem()).toMap());
            descriptor.put("valueRangeMax", new ParamValueMapper(parameter.getNextItem()).toMap());
        }
        
        descriptor.put("hasPickerValues", parameter.isRequired());
        
        if (parameter.isRequired()) {
        
            final ItemSetting[] pickerValues = parameter.getChildren();

            // Picker values are spread over numbered keys after a count; three children give
            // pickerValuesCount 3 and pickerValue_0 to pickerValue_2, while an empty array gives
            // count 0 and no entries.
            descriptor.put("pickerValuesCount", pickerValues.length);

            for (int i = 0; i < pickerValues.length; i++) {
                final ParamValueMapper pickerValueMapper = new ParamValueMapper(pickerValues[i]);
                descriptor.put("pickerValue_" + i, pickerValueMapper.toMap());
            }
        
        }
                
        return descriptor;
    }
}
