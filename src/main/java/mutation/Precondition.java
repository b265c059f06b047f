package mutation;

import androidx.annotation.Nullable;

import model.MutableDocument;

import time.Timestamp;

/**
 * What a document must be for a mutation to apply: nothing, existing or not, or last updated at
 * a given version.
 */
public final class Precondition {
  public static final Precondition NONE = new Precondition(null, null);

  @Nullable private final Timestamp updateTime;
  @Nullable private final Boolean exists;

  private Precondition(@Nullable Timestamp updateTime, @Nullable Boolean exists) {
    this.updateTime = updateTime;
    this.exists = exists;
  }

  public static Precondition exists(boolean exists) {
    return new Precondition(null, exists);
  }

  public static Precondition updateTime(Timestamp updateTime) {
    return new Precondition(updateTime, null);
  }

  public boolean isValidFor(MutableDocument document) {
    if (updateTime != null) {
      return document.isFoundDocument() && document.getVersion().equals(updateTime);
    } else if (exists != null) {
      return exists == document.isFoundDocument();
    }
    return true;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Precondition)) {
      return false;
    }
    Precondition that = (Precondition) o;
    return (updateTime == null ? that.updateTime == null : updateTime.equals(that.updateTime))
        && (exists == null ? that.exists == null : exists.equals(that.exists));
  }

  @Override
  public int hashCode() {
    return (updateTime != null ? updateTime.hashCode() : 0) * 31 + (exists != null ? exists.hashCode() : 0);
  }

  @Override
  public String toString() {
    return updateTime != null ? "Precondition{updateTime=" + updateTime + "}"
        : exists != null ? "Precondition{exists=" + exists + "}" : "Precondition{<none>}";
  }
}
