package device;

/**
 * Factory that creates credentials based on given parameters
 */
public interface CredentialFactory {


	/**
	 * Method creates credential based on given string payload
	 * @param serializedCredential string representing credential
	 */
	Credential createCredential(String serializedCredential);
}
