/* Compile-only sibling of the first commit's job dispatcher pieces (no job uses them). */
package com.firebase.jobdispatcher;

import android.os.Bundle;
import android.os.RemoteException;

interface n {
    void a(Bundle bundle, int result) throws RemoteException;
}
