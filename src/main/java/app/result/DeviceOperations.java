/*
 * Declares the procedures of a service, each as an Operation typed by its request and response.
 * SingletonMarker fills either side when no parameters are sent or no response body returns;
 * swapKey and rotateKey use it on both sides. Each Operation supplies its name, secure and
 * required flags, a request encoder and a response decoder.
 */
package app.result;

import data.model.Attribute;
import data.model.Descriptor;
import data.model.Qualifier;
import data.model.Reference;
import app.transport.model.Address;
import app.transport.model.KeyValue;
import app.transport.model.Offset;
import app.transport.model.Pair2;
import value.BooleanValue;
import value.StringPairValue;
import value.StringValue;

/**
 * The set of procedures of this service.
 */
public interface DeviceOperations {

	public Operation<StringValue, SingletonMarker> readConfig();
	
	public Operation<Attribute, SingletonMarker> setSlot();

	public Operation<Offset, Pair2> sendCommand();

	public Operation<SingletonMarker, SingletonMarker> swapKey();

	public Operation<SingletonMarker, BooleanValue> getRecord();

	public Operation<SingletonMarker, Pair2> writeCommand();

	public Operation<SingletonMarker, KeyValue> readStatus();

	public Operation<String, Qualifier> lookupItem();

	public Operation<String, SingletonMarker> resolveId();
	
	public Operation<StringPairValue, SingletonMarker> setConfig();

	public Operation<SingletonMarker, Reference[]> listSlots(); 
	
	public Operation<SingletonMarker, SingletonMarker> rotateKey();
	
	public Operation<String, Descriptor[]> listEntries();
	
	public Operation<SingletonMarker, Address> readCounter();
	
	public Operation<SingletonMarker, String[]> listNames();
}
