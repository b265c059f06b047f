/*
 * Implements app.session2.Session by holding a required ProtocolContext, a payload object fixed at
 * construction, and a mutable count that starts at 240. The context is checked for null, while the
 * payload may be null.
 */
package app.session3;

import app.service.ProtocolContext;

public final class Session implements app.session2.Session
{
   private final         ProtocolContext input;
   private final         Object          special;
   private               int             bufferLimit=240;

   public Session(ProtocolContext reference,Object special) {
      super();
      if (reference==null) throw new IllegalArgumentException("'null' argument");
      this.input  =reference;
      this.special=special;
   }

   @Override
   public final int getCount()
   {
      return bufferLimit;
   }

   @Override
   public final Object getPayload()
   {
      return this.special;
   }

   @Override
   public final void setCount(int count)
   {
      // Only positive counts are kept, with no upper bound; setCount(0) throws and leaves the
      // previous count in place.
      if (count<=0) throw new IllegalArgumentException("argument out of range (>0)");
      this.bufferLimit=count;
   }

   @Override
   public final ProtocolContext getContext()
   {
      return this.input;
   }

}
