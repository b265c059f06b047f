package app.convert;

import app.reflect.ReflectiveBase;
import device.BatteryLevel;
import device.Capabilities;
import device.ControllerRole;
import device.DeviceGeneration;

/**
 * Immutable status snapshot. Generation, role and battery level are required, while capabilities
 * may be null.
 */
final class DeviceStatusImpl extends ReflectiveBase implements device.DeviceStatus
{
  private final DeviceGeneration generation;
  private final Capabilities lockType;
  private final ControllerRole role;
  private final boolean enabled;
  private final boolean online;
  private final BatteryLevel level;
  private final boolean bypassed;
  private final boolean alarm;
  private final boolean emergency;
  private final boolean inhibited;

  DeviceStatusImpl(final DeviceGeneration generation, final ControllerRole role, final Capabilities lockType,
      final BatteryLevel level, final boolean enabled, final boolean online, final boolean bypassed,
      final boolean alarm, final boolean emergency, final boolean inhibited)
  {
    super();
    
    // These checks run before any field is assigned, so a rejected call leaves no partly built
    // object.
    if (generation == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    if (role == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    if (level == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    
    this.generation = generation;
    this.role = role;
    this.lockType = lockType;
    this.level = level;
    this.enabled = enabled;
    this.online = online;
    this.bypassed = bypassed;
    this.alarm = alarm;
    this.emergency = emergency;
    this.inhibited = inhibited;
  }
  
  @Override
  public final boolean isPassageModeOn()
  {
    return this.bypassed;
  }
  
  @Override
  public final DeviceGeneration getGeneration()
  {
    return this.generation;
  }
  
  @Override
  public final boolean isOnline()
  {
    return this.enabled;
  }
  
  @Override
  public final boolean isLocked()
  {
    return this.online;
  }
  
  @Override
  public final Capabilities getCapabilities()
  {
    return this.lockType;
  }
  
  @Override
  public final boolean isVipModeOn()
  {
    return this.alarm;
  }
  
  @Override
  public final BatteryLevel getBatteryLevel()
  {
    return this.level;
  }
  
  @Override
  public final boolean isAlarmActive()
  {
    return this.emergency;
  }
  
  @Override
  public final boolean isDoorOpen()
  {
    return this.inhibited;
  }
  
  @Override
  public final ControllerRole getRole()
  {
    return this.role;
  }
  
  /**
   * UNKNOWN counts as auto-locking as well, since only GEN_1 returns false.
   */
  @Override
  public final boolean isAutoLock()
  {
    // every generation except the first one
    return !(DeviceGeneration.GEN_1.equals(this.generation));
  }
}
