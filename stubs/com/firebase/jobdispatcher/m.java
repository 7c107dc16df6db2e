/* Compile-only sibling of the first commit's job dispatcher pieces (no job uses them). */
package com.firebase.jobdispatcher;

import android.os.Bundle;

abstract class m {
    public abstract void a(Bundle results, int resultCode);
}
