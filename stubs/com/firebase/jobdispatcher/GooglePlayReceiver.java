/* Compile-only sibling of the first commit's job dispatcher pieces (no job uses them). */
package com.firebase.jobdispatcher;

abstract class GooglePlayReceiver {
    static u c() {
        throw new UnsupportedOperationException();
    }
}
