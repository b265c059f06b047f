package app.result;

import app.codec.base.MapCodec;
import app.codec9.Codec;

public interface Operation<I,O> {
	
	/**
	 * Returns the name of this operation.
	 */
	 public String getName();
	 
	 
	 /**
	  * Returns a data decoder specific to the response type for this operation.
	  */
	 public Codec<O, Object> getDecoder();

	 public boolean isSecure();
	 
	 public boolean isRequired();
	 
	 
	 /**
	  * Returns a data encoder specific to the request type for this operation.
	  */
	 public MapCodec<I> getEncoder();

}
