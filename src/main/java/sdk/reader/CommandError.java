package sdk.reader;

/**
 * Mögliche Fehlercodes bei der Bluetooth Verbindung und -Kommunikation
 */
public enum CommandError
{
  /**
   * Direktverbindung konnte nicht hergestellt werden.
   *
   * Mögliche Gründe: Direktverbindung nicht genehmigt, Smartphone außer Reichweite, benötigte oder richtige SDK
   * Version nicht installiert.
   */
  NOT_CONNECTED(1),
  /**
   * Gemeiner Ein-/Ausgabefehler.
   */
  IO_GENERIC(10),
  /**
   * Ausführen des Kommandos durch Interrupt unterbrochen.
   */
  IO_INTERRUPTED(11),
  /**
   * Kommando wurde nicht akzeptiert. Ursache bspw. Format der Parameterdaten oder anderer Erwartungsbruch.
   */
  CMD_INVALID_REQUEST(51),
  /**
   * Lesegerät lieferte unerwartetes Ergebnis. Ein Programmierfehler oder dass ein neueres Lesegerät, welches nicht
   * kompatibel ist, angesteuert wird, kann die Ursache dafür sein.
   */
  CMD_INVALID_RESPONSE(52),
  /**
   * Lesegerät antwortete nicht innerhalb der erlaubten Zeitspanne.
   */
  CMD_TIMEOUT(53),
  /**
   * Lesegerät hat Kommando nicht ausgeführt.
   */
  CMD_EC_GENERIC(1000),
  /**
   * Nutzer hatte nicht die Erlaubnis zur Ausführung des Kommandos.
   */
  CMD_EC_AUTH_PERMISSION_DENIED(1010),
  /**
   * Ungültiges Passwort.
   */
  CMD_EC_AUTH_PASSWORD_INVALID(1020),
  /*
   * Ändern (Anlegen-/Updaten-/Löschen-) des Passworts wurde nicht gewährt.
   */
  CMD_EC_AUTH_PASSWORD_CHANGE_REJECTED(1030),
  /**
   * Fehler im Anwenderprogramm.
   */
  INTERNAL_ERROR(9999);

  /**
   * Codes are grouped by range: 1 for connection, 10s for I/O, 50s for rejected or unanswered
   * commands, 1000 and above for errors reported by the reader, and 9999 for internal errors.
   */
  private final int code;

  /**
   * Each constant keeps its code for its whole life. getCode is final, so no constant body can
   * change it.
   */
  CommandError(int code)
  {
    this.code = code;
  }

  /**
   * Ermittle Fehlercode zur maschinellen Verarbeitung.
   *
   * @return Ganzzahliger Fehlercode
   */
  public final int getCode() {
    return this.code;
  }
}
