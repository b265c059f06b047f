package util.sequence;

import functions.UnaryFunction;

import java.util.Iterator;
import java.util.List;

/**
 * Provides helper methods for {@code Sequence} instances.
 * 
 */
public final class SequenceUtils extends SequenceBase {

  /**
   * These methods only forward to SequenceFactory and SequenceBase, where the behavior lives.
   */
  public static Sequence fromIterator(Iterator itr) {
    return SequenceFactory.fromIterator(itr);
  }

  public static Sequence filter(Sequence in, UnaryFunction p) {
    return SequenceBase.filter(in, p);
  }

  public static List toList(Sequence in) {
    return SequenceBase.toList(in);
  }

}
