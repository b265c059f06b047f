package sdk.reader;

import api.Blob;
import api.Config;
import api.Device;
import api.Identity;
import api.Labeled;

import java.util.concurrent.Future;

/**
 * Interface für die Verbindung mit einem Lesegerät.
 * 
 */
public interface ReaderConnection
{
  /**
   * Ob SDK mit Lesegerät verbunden ist.
   * 
   * @return TRUE, wenn Verbindung mit Lesegerät hergestellt ist; sonst FALSE
   */
  boolean isConnected();

  /**
   * Bluetooth Verbindung zu mobilem Lesegerät aufbauen.
   * 
   * @return Verbindungserfolg
   */
  Future<Boolean> connectAsync();

  /**
   * Lesegerät in geschützten Modus schalten, entsprechende Befehle entgegennehmen.
   *
   * Die Verbindung muss bereits geöffnet sein.
   *
   * @throws CommandException
   *          Befehl war nicht erfolgreich. Geschieht beispielsweise, wenn die Verbindung nicht bereits geöffnet ist.
   * @throws InterruptedException
   *          Befehl wurde durch den Thread abgebrochen, bevor das Ergebnis vorlag.
   */
  void open() throws CommandException, InterruptedException;

  /**
   * Verbindung zum Lesegerät trennen.
   * 
   * Die Verbindung muss bereits geöffnet sein.
   * 
   * @throws CommandException
   *           Befehl war nicht erfolgreich. Geschieht beispielsweise, wenn die Verbindung nicht bereits geöffnet ist.
   * @throws InterruptedException
   *           Befehl wurde durch den Thread abgebrochen, bevor das Ergebnis vorlag.
   */
  void close() throws CommandException, InterruptedException;;

  /**
   * Authentisieren gegenüber dem Lesegerät.
   * 
   * Die Verbindung muss bereits geöffnet sein.
   * 
   * @param password
   *          Passwort des Masters.
   * @throws CommandException
   *           Befehl war nicht erfolgreich. Geschieht beispielsweise, wenn die Verbindung nicht bereits geöffnet ist.
   * @throws InterruptedException
   *           Befehl wurde durch den Thread abgebrochen, bevor das Ergebnis vorlag.
   */
  void login(String password) throws CommandException, InterruptedException;

  /**
   * Identifikation eines Masters ermitteln.
   * 
   * Die Verbindung muss bereits geöffnet sein.
   * 
   * @throws CommandException
   *           Befehl war nicht erfolgreich. Geschieht beispielsweise, wenn die Verbindung nicht bereits geöffnet ist.
   * @throws InterruptedException
   *           Befehl wurde durch den Thread abgebrochen, bevor das Ergebnis vorlag.
   */
  Device getUserInfo(String login) throws CommandException, InterruptedException;

  /**
   * Master-Daten ermitteln.
   */
  Blob getInfo();

  /**
   * Master löschen.
   *
   * Die Verbindung muss bereits geöffnet sein.
   *
   * @throws CommandException
   *           Befehl war nicht erfolgreich. Geschieht beispielsweise, wenn die Verbindung nicht bereits geöffnet ist.
   * @throws InterruptedException
   *           Befehl wurde durch den Thread abgebrochen, bevor das Ergebnis vorlag.
   */
  void deleteUser(String login) throws CommandException, InterruptedException;

  /**
   * Lesegerät setzen.
   * 
   * Die Verbindung muss bereits geöffnet sein.
   * 
   * @throws CommandException
   *           Befehl war nicht erfolgreich. Geschieht beispielsweise, wenn die Verbindung nicht bereits geöffnet ist.
   * @throws InterruptedException
   *           Befehl wurde durch den Thread abgebrochen, bevor das Ergebnis vorlag.
   */
  void setConfig(Config config) throws CommandException, InterruptedException;

  /**
   * Liste aller am Lesegerät registrierten Fingerabdrücke, RFID Karten oder Keymats ausgeben.
   * 
   * Die Verbindung muss bereits geöffnet sein.
   * 
   * @throws CommandException
   *           Befehl war nicht erfolgreich. Geschieht beispielsweise, wenn die Verbindung nicht bereits geöffnet ist.
   * @throws InterruptedException
   *           Befehl wurde durch den Thread abgebrochen, bevor das Ergebnis vorlag.
   */
  Labeled[] getWhitelistEntries(String type) throws CommandException, InterruptedException;

  /**
   * Liste an Identitäten komplett ausgeben.
   * 
   * Die Verbindung muss bereits geöffnet sein, der Benutzer mit den entsprechenden Rechten muss eingeloggt sein.
   * 
   * @return Ergebnis list
   * @throws CommandException
   *           Befehl war nicht erfolgreich. Geschieht beispielsweise, wenn die Verbindung nicht bereits geöffnet ist.
   * @throws InterruptedException
   *           Befehl wurde durch den Thread abgebrochen, bevor das Ergebnis vorlag.
   */
  Identity[] getTemplates() throws CommandException, InterruptedException;
}
