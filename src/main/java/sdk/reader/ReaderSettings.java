package sdk.reader;

import app.util.Preconditions;

/**
 * Verbindungsdetails wie das Protokoll und Timeouts, stets eindeutig.
 *
 * Nutzer sollen dieses Objekt nicht manuell anlegen, sondern stets
 * mit dem {@link ReaderSettingsBuilder} arbeiten.
 */
public class ReaderSettings
{
  /**
   * Shared instance holding the defaults of 10000 ms and 23 bytes.
   */
  public static final ReaderSettings DEFAULT = new ReaderSettings();

  // Settings defaults
  private int timeoutMs = 10000;
  /**
   * 23 is also the lowest size the builder accepts.
   */
  private int bufferSize = 23;

  /**
   * Private, so instances come only from DEFAULT or from the builder.
   */
  private ReaderSettings() {}

  /**
   * Package-level static setters let the nested builder change fields while the public type
   * exposes only getters.
   */
  static void setTimeoutMs(ReaderSettings parent, int timeoutMs) {
    parent.timeoutMs = timeoutMs;
  }

  static void setBufferSize(ReaderSettings parent, int bufferSize) {
    parent.bufferSize = bufferSize;
  }

  static void assign(ReaderSettings holder, ReaderSettings source) {
    holder.copyFrom(source);
  }

  private void copyFrom(ReaderSettings original) {
    this.timeoutMs = original.timeoutMs;
    this.bufferSize = original.bufferSize;
  }

  /**
   * Das Timeout für alle Kommandos.
   * Bei Bluetooth Verbindungen ist das RoundTrip-Timeout gemeint, (von ausgehender Nachricht bis zur Antwort).
   * Der Standardwert ist 10 Sekunden.
   *
   * @return Zeitdauer für Timeouts in Millisekunden. Ganzzahliger Wert >= 0.
   */
  public int getTimeoutMs() {
    return timeoutMs;
  }

  /**
   * Die beim Netzwerk-Protokoll zu verwendende Buffergröße bei Lese-Operationen in Byte.
   *
   * @return Anzahl an Byte.
   */
  public int getBufferSize() {
    return bufferSize;
  }

  public static class ReaderSettingsBuilder
  {
    private final ReaderSettings settings;

    public ReaderSettingsBuilder() {
      this.settings = new ReaderSettings();
    }

    public ReaderSettings build() {
      // build returns a fresh copy. Later calls on the same builder therefore leave settings that
      // were already built unchanged.
      ReaderSettings buffer = new ReaderSettings();
      ReaderSettings.assign(buffer, this.settings);
      return buffer;
    }

    public ReaderSettingsBuilder withTimeoutMs(int timeout)
    {
      // Zero is accepted. Only negative timeouts are rejected.
      if(timeout < 0) {
        throw new IllegalArgumentException("argument out of range (>=0)");
      }

      ReaderSettings.setTimeoutMs(this.settings, timeout);
      return this;
    }

    /**
     * Die zu verwendende Puffergröße beim Lesen von Network-Streams in Bytes.
     *
     * @param bufferSize Puffergröße in Bytes
     * @return ReaderSettingsBuilder instance
     */
    public ReaderSettingsBuilder withBufferSize(int bufferSize)
    {
      // Range is 23 to 515 bytes, checked before the value is stored.
      Preconditions.checkRange(bufferSize, 23, 515);
      ReaderSettings.setBufferSize(this.settings, bufferSize);
      return this;
    }
  }
}
