/*
 * Defines TypeId constants whose names carry the decimal form of the hex code given to the
 * constructor, e.g. TYPE_27 wraps 0x1B = 16 + 11 = 27. Static blocks and field initializers run
 * once, in source order, when the class is first initialized, so the codes are constructed in
 * ascending order from 0x00 to 0x4E.
 */
package descriptor;

import types.TypeId;

/**
 * Type identifier constants.
 */
public final class TypeCodes {

   //codes created without a constant
   static {
      // No field keeps this instance, so any effect of this line comes only from the TypeId
      // constructor, and moving the block changes where in the ascending sequence that constructor
      // runs.
      new TypeId(0x00);
   }

   public static final TypeId TYPE_1 = new TypeId(0x01);

   static {
      // Codes 0x03 and 0x07 are built here, after TYPE_1 and before TYPE_10, which keeps
      // construction in ascending order.
      new TypeId(0x03);
      new TypeId(0x07);
   }

   public static final TypeId TYPE_10 = new TypeId(0x0A);
   public static final TypeId TYPE_11 = new TypeId(0x0B);

   static {
      // 0x0E falls between TYPE_11 (0x0B) and TYPE_17 (0x11), and this class never constructs
      // 0x0C, 0x0D, 0x0F or 0x10.
      new TypeId(0x0E);
   }

   public static final TypeId TYPE_17 = new TypeId(0x11);
   public static final TypeId TYPE_18 = new TypeId(0x12);
   public static final TypeId TYPE_19 = new TypeId(0x13);
   public static final TypeId TYPE_20 = new TypeId(0x14);
   public static final TypeId TYPE_23 = new TypeId(0x17);
   public static final TypeId TYPE_25 = new TypeId(0x19);
   public static final TypeId TYPE_27 = new TypeId(0x1B);
   public static final TypeId TYPE_28 = new TypeId(0x1C);
   public static final TypeId TYPE_29 = new TypeId(0x1D);
   public static final TypeId TYPE_32 = new TypeId(0x20);
   public static final TypeId TYPE_33 = new TypeId(0x21);
   public static final TypeId TYPE_34 = new TypeId(0x22);
   public static final TypeId TYPE_35 = new TypeId(0x23);
   public static final TypeId TYPE_36 = new TypeId(0x24);
   public static final TypeId TYPE_37 = new TypeId(0x25);
   public static final TypeId TYPE_38 = new TypeId(0x26);
   public static final TypeId TYPE_40 = new TypeId(0x28);
   public static final TypeId TYPE_41 = new TypeId(0x29);
   public static final TypeId TYPE_42 = new TypeId(0x2A);
   public static final TypeId TYPE_43 = new TypeId(0x2B);
   public static final TypeId TYPE_44 = new TypeId(0x2C);
   public static final TypeId TYPE_45 = new TypeId(0x2D);
   public static final TypeId TYPE_46 = new TypeId(0x2E);
   public static final TypeId TYPE_47 = new TypeId(0x2F);
   public static final TypeId TYPE_48 = new TypeId(0x30);
   public static final TypeId TYPE_49 = new TypeId(0x31);
   public static final TypeId TYPE_50 = new TypeId(0x32);
   public static final TypeId TYPE_51 = new TypeId(0x33);
   public static final TypeId TYPE_52 = new TypeId(0x34);
   public static final TypeId TYPE_53 = new TypeId(0x35);
   public static final TypeId TYPE_54 = new TypeId(0x36);
   public static final TypeId TYPE_55 = new TypeId(0x37);
   public static final TypeId TYPE_56 = new TypeId(0x38);

   /**
    * No codes from 0x39 through 0x3F are constructed, so the sequence jumps from TYPE_56 (0x38) to
    * TYPE_64 (0x40).
    */
   public static final TypeId TYPE_64 = new TypeId(0x40);
   public static final TypeId TYPE_65 = new TypeId(0x41);
   public static final TypeId TYPE_66 = new TypeId(0x42);
   public static final TypeId TYPE_67 = new TypeId(0x43);
   public static final TypeId TYPE_68 = new TypeId(0x44);
   public static final TypeId TYPE_69 = new TypeId(0x45);
   public static final TypeId TYPE_70 = new TypeId(0x46);
   public static final TypeId TYPE_71 = new TypeId(0x47);

   /**
    * The decimal naming rule holds here too, e.g. TYPE_78 wraps 0x4E = 4 * 16 + 14 = 78.
    */
   public static final TypeId TYPE_72 = new TypeId(0x48);
   public static final TypeId TYPE_73 = new TypeId(0x49);
   public static final TypeId TYPE_74 = new TypeId(0x4A);
   public static final TypeId TYPE_75 = new TypeId(0x4B);
   public static final TypeId TYPE_76 = new TypeId(0x4C);
   public static final TypeId TYPE_77 = new TypeId(0x4D);
   public static final TypeId TYPE_78 = new TypeId(0x4E);
}
