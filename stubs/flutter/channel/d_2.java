// Stands in for the Flutter engine: the stream handler and event sink of
// io.flutter.plugin.common.EventChannel, under the names the tree writes (d_2.d_3, d_2.b_2).
package channel;

public final class d_2 {
  private d_2() {}

  /** StreamHandler: a(arguments, sink) when Dart listens, c(arguments) when it cancels. */
  public interface d_3 {
    void a(Object arguments, b_2 events);

    void c(Object arguments);
  }

  /** EventSink: send(event) passes one event to the Dart listener. */
  public interface b_2 {
    void send(Object event);
  }
}
