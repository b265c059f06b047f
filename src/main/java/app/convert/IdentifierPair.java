package app.convert;

import access.DeviceCode;
import app.reflect.ReflectiveBase;
import device.FirmwareVersion;

public final class IdentifierPair extends ReflectiveBase implements FirmwareVersion
{
  private final String codename;
  private final String description;
  
  private IdentifierPair(final String codename, final String description)
  {
    super();
    
    if (codename == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    if (description == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    
    this.codename = codename;
    this.description = description;
  }
  
  /**
   * Splits the entry into a prefix (codename) and a suffix (description). A null entry, or a null
   * prefix or suffix, throws IllegalArgumentException.
   */
  public static FirmwareVersion fromEntry(final DeviceCode entry)
  {
    if (entry == null)
    {
      throw new IllegalArgumentException("'null' argument");
    }
    
    final String codename = DeviceCode.getPrefix(entry);
    final String description = DeviceCode.getSuffix(entry);
    
    FirmwareVersion entity = new IdentifierPair(codename, description);
    return entity;
  }
  
  @Override
  public final String getLabel()
  {
    // Joins the two parts with no separator, so "A" + "12" and "A1" + "2" give the same label.
    return this.codename + this.description;
  }
  
  /**
   * A null argument sorts this instance after it.
   */
  @Override
  public final int compareTo(final FirmwareVersion obj)
  {
    FirmwareVersion other = (FirmwareVersion) obj;
    
    if (other == null)
    {
      return 1;
    }
    
    int result = this.codename.compareTo(other.getCodename());
    
    if (result != 0)
    {
      return result;
    }
    
    // Compares strings, not numbers, so description "10" sorts before "9".
    result = this.description.compareTo(other.getDescription());
    return result;
  }
  
  @Override
  public final String getCodename()
  {
    return this.codename;
  }
  
  @Override
  public final String getDescription()
  {
    return this.description;
  }
  
  @Override
  public final int getRevision()
  {
    try
    {
      final String value = this.description;
      int result = Integer.parseInt(value);
      return result;
    }
    catch (IllegalArgumentException e)
    {
      // NumberFormatException is a subclass, so a non-numeric description such as "12b" yields -1.
      return -1;
    }
  }
  
  @Override
  public final String toString()
  {
    return this.getLabel();
  }
}
