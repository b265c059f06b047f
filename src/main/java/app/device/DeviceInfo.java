/*
 * Holds one set of device values, whose fields only the nested builder can set. Each builder
 * setter writes into a private scratch instance. build checks that six required fields are set,
 * then copies each field's reference into a fresh instance, so later setter calls leave results
 * already built unchanged. The fields without a has method are the required ones. The nine with a
 * has method are optional, and their getters return null when the field is absent.
 */
package app.device;

import access.AccessFlags;
import access.AccessPolicy;
import access.ConfigFlags;
import access.DeviceCode;
import device.DeviceModel;
import access.FlagBits;
import access.MacAddress;
import codec.values.BitFlags8;
import codec.values.DigitCode;
import schedule.ActivationConfig;
import settings2.Options;
import values2.UInt32;
import app.model.NamedValue;

import app.reflect.ReflectiveBase;

public final class DeviceInfo extends ReflectiveBase
{
/**
 * Object fields start null, and build treats null as unset for the required ones.
 */
private FlagBits         deviceCapabilities=null;
private Uint16           featureLevel=null;
private DeviceCode       firmwareInfo=null;
/**
 * -1 marks this field as unset. withMaxPayloadSize only accepts 0 to 65535, so build can treat any
 * negative value as never set.
 */
private int              maxPayloadSize=-1;
private BitFlags8        newUserDefaultOptions=null;
private Options          keyInfo=null;
private ActivationConfig settings=null;
private AccessPolicy     systemState=null;
private UInt32           bootInfo=null;
private NamedValue      productInfo=null;
private MacAddress       keyboardInfo=null;
private DeviceModel      appInfo=null;
private ConfigFlags      userConfig=null;
private AccessFlags      securityConfig=null;
private DigitCode        licenseInfo=null;

public final int getMaxPayloadSize()
{
return this.maxPayloadSize;
}

public final BitFlags8 getNewUserDefaultOptions()
{
return this.newUserDefaultOptions;
}

public final ActivationConfig getSettings()
{
return this.settings;
}

public final Options getKeyInfo()
{
return this.keyInfo;
}

public final ConfigFlags getUserConfig()
{
return this.userConfig;
}

public final AccessPolicy getSystemState()
{
return this.systemState;
}

public final AccessFlags getSecurityConfig()
{
return this.securityConfig;
}

public final UInt32 getBootInfo()
{
return this.bootInfo;
}

public final NamedValue getProductInfo()
{
return this.productInfo;
}

/**
 * Each has method reports whether an optional field was set; the matching getter returns null when
 * it was not.
 */
public final boolean hasAppInfo()
{
return this.appInfo!=null;
}

public final boolean hasLicenseInfo()
{
return this.licenseInfo!=null;
}

public final boolean hasKeyboardInfo()
{
return this.keyboardInfo!=null;
}

public final boolean hasSettings()
{
return this.settings!=null;
}

public final boolean hasKeyInfo()
{
return this.keyInfo!=null;
}

public final boolean hasUserConfig()
{
return this.userConfig!=null;
}

public final boolean hasSecurityConfig()
{
return this.securityConfig!=null;
}

public final boolean hasBootInfo()
{
return this.bootInfo!=null;
}

public final boolean hasProductInfo()
{
return this.productInfo!=null;
}

public final FlagBits getDeviceCapabilities()
{
return this.deviceCapabilities;
}

public final DeviceModel getAppInfo()
{
return this.appInfo;
}

public final DigitCode getLicenseInfo()
{
return this.licenseInfo;
}

public final Uint16 getFeatureLevel()
{
return this.featureLevel;
}

public final DeviceCode getFirmwareInfo()
{
return this.firmwareInfo;
}

public final MacAddress getKeyboardInfo()
{
return this.keyboardInfo;
}

/**
 * Collects values across chained with calls, each of which returns this builder; one builder can
 * build several instances.
 */
public final static class DeviceInfoBuilder
{
/**
 * Scratch instance the setters write into; it is never handed out, because build returns a copy
 * instead.
 */
private final DeviceInfo value;

public final DeviceInfo build()
{
// A fresh instance per call keeps an already built DeviceInfo from changing when this builder is
// reused.
DeviceInfo preserved=new DeviceInfo();
// Required fields are checked in this order, and the first one missing is named in the exception;
// with only featureLevel missing, the message names featureLevel.
if (this.value.maxPayloadSize<0) throw new IllegalStateException("'maxPayloadSize' not set");
if (this.value.firmwareInfo==null) throw new IllegalStateException("'firmwareInfo' not set");
if (this.value.newUserDefaultOptions==null) throw new IllegalStateException("'newUserDefaultOptions' not set");
if (this.value.deviceCapabilities==null) throw new IllegalStateException("'deviceCapabilities' not set");
if (this.value.systemState==null) throw new IllegalStateException("'systemState' not set");
if (this.value.featureLevel==null) throw new IllegalStateException("'featureLevel' not set");
// Optional fields are copied even when null, so their absence carries over to the has methods of
// the result.
preserved.deviceCapabilities=this.value.deviceCapabilities;
preserved.bootInfo=this.value.bootInfo;
preserved.featureLevel=this.value.featureLevel;
preserved.firmwareInfo=this.value.firmwareInfo;
preserved.maxPayloadSize=this.value.maxPayloadSize;
preserved.newUserDefaultOptions=this.value.newUserDefaultOptions;
preserved.settings=this.value.settings;
preserved.keyInfo=this.value.keyInfo;
preserved.systemState=this.value.systemState;
preserved.productInfo=this.value.productInfo;
preserved.keyboardInfo=this.value.keyboardInfo;
preserved.appInfo=this.value.appInfo;
preserved.securityConfig=this.value.securityConfig;
preserved.userConfig=this.value.userConfig;
preserved.licenseInfo=this.value.licenseInfo;
return preserved;
}

/**
 * Setters take null without a check: for an optional field that clears it, and for a required
 * field build then reports it as not set.
 */
public final DeviceInfoBuilder withDeviceCapabilities(FlagBits deviceCapabilities)
{
this.value.deviceCapabilities=deviceCapabilities;
return this;
}

public final DeviceInfoBuilder withAppInfo(DeviceModel appInfo)
{
this.value.appInfo=appInfo;
return this;
}

public final DeviceInfoBuilder withLicenseInfo(DigitCode licenseInfo)
{
this.value.licenseInfo=licenseInfo;
return this;
}

public final DeviceInfoBuilder withFeatureLevel(Uint16 featureLevel)
{
this.value.featureLevel=featureLevel;
return this;
}

public final DeviceInfoBuilder withFirmwareInfo(DeviceCode firmwareInfo)
{
this.value.firmwareInfo=firmwareInfo;
return this;
}

public final DeviceInfoBuilder withKeyboardInfo(MacAddress keyboardInfo)
{
this.value.keyboardInfo=keyboardInfo;
return this;
}

/**
 * The range matches an unsigned 16-bit value: 65535 is kept, while -1 or 65536 throws before the
 * field changes.
 */
public final DeviceInfoBuilder withMaxPayloadSize(int maxPayloadSize)
{
if ((maxPayloadSize<0)||(maxPayloadSize>65535)) throw new IllegalArgumentException("argument out of range (UINT16)");
this.value.maxPayloadSize=maxPayloadSize;
return this;
}

public final DeviceInfoBuilder withNewUserDefaultOptions(BitFlags8 newUserDefaultOptions)
{
this.value.newUserDefaultOptions=newUserDefaultOptions;
return this;
}

public final DeviceInfoBuilder withSettings(ActivationConfig settings)
{
this.value.settings=settings;
return this;
}

public final DeviceInfoBuilder withKeyInfo(Options keyInfo)
{
this.value.keyInfo=keyInfo;
return this;
}

public final DeviceInfoBuilder withUserConfig(ConfigFlags userConfig)
{
this.value.userConfig=userConfig;
return this;
}

public final DeviceInfoBuilder withSystemState(AccessPolicy systemState)
{
this.value.systemState=systemState;
return this;
}

public final DeviceInfoBuilder withSecurityConfig(AccessFlags securityConfig)
{
this.value.securityConfig=securityConfig;
return this;
}

public final DeviceInfoBuilder withBootInfo(UInt32 bootInfo)
{
this.value.bootInfo=bootInfo;
return this;
}

public final DeviceInfoBuilder withProductInfo(NamedValue productInfo)
{
this.value.productInfo=productInfo;
return this;
}

/**
 * Each builder owns its own scratch instance, so separate builders never share state.
 */
public DeviceInfoBuilder()
{
super();
this.value=new DeviceInfo();
}
}
}
