/* Compile-only sibling of the first commit's map helper h.a0.d0: the empty map. */
package h.a0;

public final class x {
    public static final java.util.Map<Object, Object> e = java.util.Collections.emptyMap();
}
