/*
 * Converts one ItemSetting into a small map holding its value-type name and at most one typed
 * value under argoCfgParamValue. Schedule, activation and status values are nested as maps built
 * by their own mappers.
 */
package config2;

import app.schedule2.ActivationMap;
import app.schedule2.ScheduleMap;
import config3.StatusMap;
import item.schema.ItemSetting;

import java.util.HashMap;

public class ParamValueMapper {
    
    ItemSetting param;
    
    public ParamValueMapper(ItemSetting param) {
        this.param = param;
    }    
    
    public HashMap<String, Object> toMap() {
        
        HashMap<String, Object> paramValue = new HashMap<>();
        
        paramValue.put("argoCfgParamType", param.getValueType().name());
        
        // Flags are tested in this fixed order and only the first true one counts; if none is
        // true, the map holds just argoCfgParamType.
        if (param.isDisabled()) {
            paramValue.put("argoCfgParamValue", param.getFlag());
        } else if (param.isLocked()) {
            paramValue.put("argoCfgParamValue", param.getDefaultBytes());
        } else if (param.isInternal()) {
            paramValue.put("argoCfgParamValue", param.getIndex());
        } else if (param.isSupported()) {
            paramValue.put("argoCfgParamValue", param.getMaxLength());
        } else if (param.isPersistent()) {
            paramValue.put("argoCfgParamValue", param.getLabel());
            // Only this branch adds a second key, stringDataSizeMax, taken from getMinLength.
            paramValue.put("stringDataSizeMax", param.getMinLength());
        } else if (param.isOptional()) {
            paramValue.put("argoCfgParamValue", new ActivationMap(param.getSchedule()).toMap());
        } else if (param.isDeprecated()) {
            paramValue.put("argoCfgParamValue", new ScheduleMap(param.getProfile()).toMap());
        } else if (param.isHighlighted()) {
            paramValue.put("argoCfgParamValue", new StatusMap(param.getTimeLimit()).toMap());
        }
                
        return paramValue;
    }
}
