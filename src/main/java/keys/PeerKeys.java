package keys;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

/**
 * A tuple of peer keys
 */
public final class PeerKeys extends ReflectiveBase {
  protected final ByteString second;
  protected final ByteString first;

  /**
   * Both keys are required; key1 becomes the first key and key2 the second.
   */
  public PeerKeys(ByteString key1, ByteString key2) {
    super();
    if (key1 == null)
      throw new IllegalArgumentException("'null' argument");
    if (key2 == null)
      throw new IllegalArgumentException("'null' argument");
    this.first = key1;
    this.second = key2;
  }

  /**
   * @return the second key.
   */
  public final ByteString getSecond() {
    return second;
  }

  /**
   * @return the first key.
   */
  public final ByteString getFirst() {
    return first;
  }

  public static final class Builder {
    private ByteString first, second;

    /**
     * Create a PK pair builder
     */
    public Builder() {
      // Both keys start as ByteString.EMPTY2, so build() passes the constructor's null checks even
      // if no setter was called.
      this.first = this.second = ByteString.EMPTY2;
    }

    /**
     * Build the key pair
     *
     * @return the key pair
     */
    public PeerKeys build() {
      return new PeerKeys(this.first, this.second);
    }

    /**
     * Set the second key
     *
     * @param source the second key
     * @return this builder
     */
    public Builder setSecond(ByteString source) {
      // Rejecting null here keeps build() from failing later in the constructor.
      if (source == null)
        throw new IllegalArgumentException("'null' argument");
      this.second = source;
      return this;
    }

    /**
     * Set the first key
     *
     * @param first the first key
     * @return this builder
     */
    public Builder setFirst(ByteString first) {
      if (first == null)
        throw new IllegalArgumentException("'null' argument");
      this.first = first;
      return this;
    }
  }
}
