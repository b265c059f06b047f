/*
 * Static entry points forwarding to SequenceFactory and SequenceBase to build a Kotlin Sequence
 * from an Iterator, filter it with a Function1, and collect it into a List.
 */
package util.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.List;

/**
 * Provides helper methods for {@code Sequence} instances.
 * 
 */
public final class SequenceUtils extends SequenceBase {

  public static Sequence fromIterator(Iterator itr) {
    return SequenceFactory.fromIterator(itr);
  }

  public static Sequence filter(Sequence in, Function1 p) {
    return SequenceBase.filter(in, p);
  }

  public static List toList(Sequence in) {
    return SequenceBase.toList(in);
  }

}
