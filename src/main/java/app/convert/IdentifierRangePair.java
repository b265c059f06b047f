package app.convert;

import app.reflect.ReflectiveBase;
import device.FirmwareInfo;
import device.FirmwareVersion;

public final class IdentifierRangePair extends ReflectiveBase implements FirmwareInfo
{
  private final FirmwareVersion preceding;
  private final FirmwareVersion succeeding;
  
  /**
   * The first argument is returned as the target version and the second as the current version.
   * Neither may be null.
   */
  public IdentifierRangePair(final FirmwareVersion preceding, final FirmwareVersion succeeding)
  {
    super();
    
    if (preceding == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    if (succeeding == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    
    this.preceding = preceding;
    this.succeeding = succeeding;
  }
  
  @Override
  public final FirmwareVersion getTargetVersion()
  {
    return this.preceding;
  }
  
  @Override
  public final FirmwareVersion getCurrentVersion()
  {
    return this.succeeding;
  }
}
