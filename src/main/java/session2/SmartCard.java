/*
 * Describes card operations: selecting by name, listing, creating, reading, writing and deleting
 * entries, fetching a key value, resetting and disconnecting. Every method declares the same six
 * checked exceptions, so the handling a caller writes for one method can be reused for the rest.
 */
package session2;

import app.transport.model.KeyValue;
import data.model.Attribute;
import data.model.Descriptor;
import data.model.Qualifier;
import data.model.Reference;
import error3.CommandErrorException;
import error3.CommandIoException;
import error3.CommandResponseException;
import error3.CommandStatusException;
import error3.ErrorCodeException;
import app.exception2.SessionStateException;

public interface SmartCard {
	Qualifier select(String smartCard) throws ErrorCodeException,
			CommandStatusException, CommandErrorException, CommandIoException,
			CommandResponseException, SessionStateException;
	Reference[] listFiles() throws ErrorCodeException,
			CommandStatusException, CommandErrorException, CommandIoException,
			CommandResponseException, SessionStateException;
	void delete(String oid) throws ErrorCodeException,
			CommandStatusException, CommandErrorException, CommandIoException,
			CommandResponseException, SessionStateException;
	void reset() throws ErrorCodeException,
			CommandStatusException, CommandErrorException, CommandIoException,
			CommandResponseException, SessionStateException;
	void disconnect() throws ErrorCodeException,
			CommandStatusException, CommandErrorException, CommandIoException,
			CommandResponseException, SessionStateException;
	void create(String name) throws ErrorCodeException,
			CommandStatusException, CommandErrorException, CommandIoException,
			CommandResponseException, SessionStateException;
	/**
	 * This getChannel shares its name with Session.getChannel but returns a KeyValue.
	 */
	KeyValue getChannel() throws ErrorCodeException,
			CommandStatusException, CommandErrorException, CommandIoException,
			CommandResponseException, SessionStateException;
	/**
	 * write takes a whole Attribute, unlike read and delete, which take a string identifier.
	 */
	void write(Attribute oid) throws ErrorCodeException,
			CommandStatusException, CommandErrorException, CommandIoException,
			CommandResponseException, SessionStateException;
	Descriptor[] read(String oid) throws ErrorCodeException,
			CommandStatusException, CommandErrorException,
			CommandIoException, CommandResponseException,
			SessionStateException;
}
