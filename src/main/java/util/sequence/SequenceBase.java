package util.sequence;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * The filtering and collecting operations on sequences; filter is lazy, toList walks the whole
 * sequence.
 */
class SequenceBase {

  SequenceBase() {
  }

  public static Sequence filter(Sequence in, Function1 p) {
    return SequencesKt.filter(in, p);
  }

  public static List toList(Sequence in) {
    return SequencesKt.toList(in);
  }
}
