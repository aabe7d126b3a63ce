// Stand-in for the Flutter embedding's standard method codec (its shared instance is b), written
// from the channel handlers in flutter.embedding.channels. The io.flutter.plugin.common stand-in
// passes calls in memory, so this codec encodes nothing.
package fa;

public class p_2 {
    public static final p_2 b = new p_2();
}
