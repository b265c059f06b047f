package util.sequence;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Builds sequences; one made from an iterator can be walked only once.
 */
class SequenceFactory {

  SequenceFactory() {
  }

  public static Sequence fromIterator(Iterator itr) {
    return SequencesKt.asSequence(itr);
  }
}
