// Stands for the runtime of the dcc protection tool (np.dcc.protect.EntryPoint), which loads the
// native bodies of protected classes. Here those bodies are written in Java, so there is nothing to load.
package np.dcc.protect;

public final class EntryPoint {
    private static final java.util.Set<Integer> registered = new java.util.HashSet<>();

    /** Records that the protected class with this number has been initialised. */
    public static void stub(int classId) {
        synchronized (registered) {
            registered.add(classId);
        }
    }
}
