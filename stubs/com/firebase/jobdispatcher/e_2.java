/* Compile-only sibling of the first commit's job dispatcher pieces (no job uses them). */
package com.firebase.jobdispatcher;

abstract class e_2 {
    static void access$900(e_2 jobService, w invocation, int result) {
        throw new UnsupportedOperationException();
    }
}
