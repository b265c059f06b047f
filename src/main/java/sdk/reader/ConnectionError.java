package sdk.reader;

/**
 * Mögliche Fehlercodes bei der Verbindungsaufnahme
 */
public enum ConnectionError
{
  /**
   * Direktverbindung konnte nicht hergestellt werden, da Bluetooth nicht aktiviert wurde
   */
  BT_DISABLED(1),
  /**
   * Direktverbindung konnte nicht hergestellt werden, beispielsweise wenn das Smartphone außer Reichweite ist.
   */
  TIMEOUT(2),
  /**
   * Gemeiner I/O Fehler.
   */
  IO_ERROR(3),
  /**
   * Gerät nicht kompatibel oder Treiber wird nicht unterstützt.
   */
  INCOMPATIBLE_DEVICE(4),
  /**
   * Fehler im Anwenderprogramm.
   */
  INTERNAL_ERROR(99);

  /**
   * Fixed numeric code shown in exception messages as "NAME (code)". Values are 1 to 4, plus 99
   * for internal errors.
   */
  private final int code;

  ConnectionError(int code)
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
