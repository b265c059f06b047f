/*
 * Holds one timeout for each message length class and returns the one that matches; copyStateFrom
 * lets CopyableRecord copy all four values from another instance.
 */
package settings;

import app.copy.CopyableRecord;
import app.ec.MessageLength;

public final class TimeoutSettings extends CopyableRecord {
  /**
   * Defaults rise from 100 to 10000; this code does not fix their unit.
   */
  private int shortTimeout = 100;
  private int normalTimeout = 1000;
  private int longTimeout = 3000;
  private int veryLongTimeout = 10000;

  public final int getTimeout( MessageLength range ) {
    if( range == null ) {
      throw new IllegalArgumentException("'null' argument");
    }
    switch( range ) {
      case SHORT:
        return this.shortTimeout;
      case NORMAL:
        return this.normalTimeout;
      case LONG:
        return this.longTimeout;
      case VERY_LONG:
        return this.veryLongTimeout;
    }
    // Reached only for an enum constant that the switch does not list; the NORMAL value is then
    // used.
    return this.normalTimeout;
  }

  @Override
  protected final void copyStateFrom( CopyableRecord source ) {
    // The cast throws ClassCastException if source is some other CopyableRecord subtype.
    TimeoutSettings other = (TimeoutSettings)source;
    this.shortTimeout = other.shortTimeout;
    this.normalTimeout = other.normalTimeout;
    this.longTimeout = other.longTimeout;
    this.veryLongTimeout = other.veryLongTimeout;
  }
}
