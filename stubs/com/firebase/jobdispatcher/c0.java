/* Compile-only sibling of the first commit's job dispatcher pieces (no job uses them). */
package com.firebase.jobdispatcher;

public abstract class c0 {
    abstract boolean b(x job);
}
