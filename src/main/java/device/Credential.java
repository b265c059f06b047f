package device;

/**
 * Interface represents access control credential
 */
public interface Credential {

	/**
	 * Method returns credential index in  controller's whitelist
	 * @return string value that represents credential index in controller's whitelist
	 */
	String getId();

	/**
	 * Returns binary representation of credential
	 * @return byte array containing binary representation of credential
	 */
	byte[] getData();
}
