/*
 * Wraps an int kept within the unsigned 16-bit range 0 to 65535, checked once at construction,
 * with shared instances for 0 through 7. Values order numerically, null ranks below any value, and
 * toString renders the value through HexUtils.
 */
package app.device;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

public final class Uint16 extends ReflectiveBase implements Comparable
{
   public final static Uint16 ZERO =new Uint16(0);
   public final static Uint16 ONE  =new Uint16(1);
   public final static Uint16 TWO  =new Uint16(2);
   public final static Uint16 THREE=new Uint16(3);
   public final static Uint16 FOUR =new Uint16(4);
   public final static Uint16 FIVE =new Uint16(5);
   public final static Uint16 SIX  =new Uint16(6);
   public final static Uint16 SEVEN=new Uint16(7);

   private final int value;

   public Uint16(int anInt)
   {

      // Bounds are inclusive: 0 and 65535 are accepted, while -1 and 65536 throw.
      if ((anInt<0)||(anInt>65535)) throw new IllegalArgumentException("argument out of range (UINT16)");
      this.value=anInt;

   }

   public final int compareValue(Uint16 that)
   {
      return (that==null?1:Integer.compare(this.value,that.value));
   }

   public final int getValue()
   {
      return this.value;
   }

   @Override
   public final int compareTo(Object that)
   {
      // Passing an object that is not a Uint16 throws ClassCastException from this cast.
      Uint16 other=(Uint16)that;
      return (other==null?1:Integer.compare(this.value,other.value));
   }

   @Override
   public final String toString()
   {
      return HexUtils.uint16ToHex(this.value);
   }

}
