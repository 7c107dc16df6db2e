package com.firebase.jobdispatcher;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

final class b0
{
	final n b;
	final x                      a;

	b0 (x job, n callback)
	{
		this.a = job;
		this.b = callback;
	}

	void a (int result)
	{
		try
		{
			u coder = GooglePlayReceiver.c();
			Bundle bundle = new Bundle();
			// The job is encoded into the bundle before the callback sees it.
			coder.a (a, bundle);
			b.a (bundle, result);
		}
		catch (RemoteException e)
		{
			// A failed send is only logged and never retried.
			Log.e ("FJD.JobService", "Failed to send result to driver", e);
		}
	}
}
