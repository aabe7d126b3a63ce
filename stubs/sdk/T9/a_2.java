// Stand-in for the Flutter embedding's injector (e() is the shared instance, a() its deferred
// component manager), written from DeferredComponentChannel. No deferred component manager is
// set up in this stand-in, so a() gives none.
package T9;

public class a_2 {
    private static final a_2 instance = new a_2();

    public static a_2 e() {
        return instance;
    }

    public X9.a_2 a() {
        return null;
    }
}
