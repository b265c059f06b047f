/*
 * Turns one raw parameter map into an ItemSetting. The map's "argoCfgParamType" entry picks a
 * ValueType, and its "argoCfgParamValue" entry is cast and passed to one setter on a fresh builder
 * from the shared ClientHolder settings store. Schedule, time-profile and validity values are
 * nested maps that a mapper or parser converts first. The context given at construction is used
 * only for string and password values.
 */
package config4;

import app.holder2.ClientHolder;
import app.pms.convert.PmsConfigMapper;
import app.pms.convert.PmsScheduleMapper;
import config.ValidityConfigParser;
import item.schema.ItemSetting;
import item.schema.ItemSettingBuilder;
import item.schema.ValueType;

import java.util.HashMap;

public class CfgParamConverter {

	ItemSetting context;

	public CfgParamConverter(ItemSetting context) {
		this.context = context;
	}

	public ItemSetting convert(HashMap<String, Object> map) {
		// The type entry's text has the "ArgoSdkCfgParamType." prefix removed, so
		// "ArgoSdkCfgParamType.UINT8" becomes UINT8. A missing entry throws NullPointerException,
		// and a name with no matching constant makes valueOf throw IllegalArgumentException.
		ValueType valueType = ValueType.valueOf((map.get("argoCfgParamType").toString().replace("ArgoSdkCfgParamType.", "")));
		ItemSettingBuilder builder = ClientHolder.getInstance().getSettingsStore().newStatusBuilder();
		// Each case returns the setter's result directly. A value whose runtime type does not
		// match the cast throws ClassCastException.
		switch (valueType) {
			case BOOLEAN:
				return  builder.setRequired((Boolean)map.get("argoCfgParamValue"));
			case BOOLEAN_TRIGGER:
				return builder.setOptional((Boolean)map.get("argoCfgParamValue"));
			case STRING:
			case PASSWORD:
				return builder.setLabelItem((String)map.get("argoCfgParamValue"), context);
			case UINT8:
				return builder.setSize((Integer)map.get("argoCfgParamValue"));
			case UINT16:
				return builder.setMinValue((Integer)map.get("argoCfgParamValue"));
			case UINT32:
				return builder.setTimeout((Integer)map.get("argoCfgParamValue"));
			case PICKER_UINT8:
				return builder.setLength((Integer)map.get("argoCfgParamValue"));
			case PICKER_UINT16:
				return builder.setMaxValue((Integer)map.get("argoCfgParamValue"));
			case PICKER_UINT32:
				return builder.setLimit((Integer)map.get("argoCfgParamValue"));
			case PASSAGE_MODE_SCHEDULE:
				return builder.setSchedule(new PmsConfigMapper().fromMap((HashMap<String, Object>)map.get("argoCfgParamValue")));
			case TIME_PROFILE:
				return builder.setProfile(new PmsScheduleMapper().fromMap((HashMap<String, Object>)map.get("argoCfgParamValue")));
			case VFU_PROFILE:
				return builder.setTimeLimit(new ValidityConfigParser().parse((HashMap<String, Object>)map.get("argoCfgParamValue")));
			default:
				// ValueType constants not listed above give null to the caller.
				return null;
		}
	}
}
