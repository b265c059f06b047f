package app.map;

import java.util.HashMap;

/**
 * Which optional parts of a user record (the has* entries of ArgoUserMapper) the connected lock
 * accepts. The lock answers from its feature level and capability bits: the time profile needs
 * level 2, the VFU profile and the extended options level 4.
 */
public class ControllerStateMapper {

    private final boolean passwordSupported;
    private final boolean btReaderCapabilitiesSupported;
    private final boolean optionsExtSupported;
    private final boolean timeProfileSupported;
    private final boolean vfuProfileSupported;
    private final boolean extraPinSupported;

    public ControllerStateMapper(boolean passwordSupported, boolean btReaderCapabilitiesSupported,
                                 boolean optionsExtSupported, boolean timeProfileSupported,
                                 boolean vfuProfileSupported, boolean extraPinSupported) {
        this.passwordSupported = passwordSupported;
        this.btReaderCapabilitiesSupported = btReaderCapabilitiesSupported;
        this.optionsExtSupported = optionsExtSupported;
        this.timeProfileSupported = timeProfileSupported;
        this.vfuProfileSupported = vfuProfileSupported;
        this.extraPinSupported = extraPinSupported;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("isPasswordSupported", passwordSupported);
        data.put("isBtReaderCapabilitiesSupported", btReaderCapabilitiesSupported);
        data.put("isOptionsExtSupported", optionsExtSupported);
        data.put("isTimeProfileSupported", timeProfileSupported);
        data.put("isVfuProfileSupported", vfuProfileSupported);
        data.put("isExtraPinSupported", extraPinSupported);
        return data;
    }
}
