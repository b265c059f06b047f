package app.store;

import app.secure.BackupFile;

/**
 * Key/value storage whose data can be loaded from and saved to
 * a {@code BackupFile}.
 */
public interface KeyValueStore {

  /**
   * Returns {@code true} if the store is 'open'.
   *
   * @throws StoreException  if the state is <i>indeterminate</i>
   */
  boolean isOpen() throws StoreException;

  /**
   * Opens the store and prepares it for use.
   *
   * @throws StoreException  if the store cannot be opened
   */
  void open() throws StoreException;

  /**
   * Loads the store data from the specified location.
   *
   * @param  backup   a file from which data will be loaded
   *
   * @throws StoreException  if the load cannot be completed
   */
  void load(BackupFile backup)
      throws StoreException;

  /**
   * Returns the value stored under the given key.
   *
   * @param  key  the key to look up
   *
   * @return  the stored value
   */
  String get(String key);

  /**
   * Stores a value under the given key.
   *
   * @param  key    the key
   * @param  value  the value to store
   */
  void put(String key, String value);

  /**
   * Saves the data in the keystore to the specified location.
   *
   * @param  backup   a file to store the data
   *
   * @throws StoreException  if the store is closed or
   *         the save cannot be performed
   */
  void save(BackupFile backup)
      throws StoreException;

}
