/* Compile-only sibling of the first commit's job dispatcher pieces (no job uses them). */
package com.firebase.jobdispatcher;

import android.os.Bundle;

abstract class u {
    abstract void a(x job, Bundle bundle);

    abstract w.a a(Bundle bundle);
}
