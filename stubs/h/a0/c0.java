/* Compile-only sibling of the first commit's map helper h.a0.d0. */
package h.a0;

public abstract class c0 {
}
