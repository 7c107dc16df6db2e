/*
 * Sends a job's result code back by encoding job into a new Bundle with GooglePlayReceiver.c() and
 * passing that Bundle and the code to callback.a.
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

final class b0
{
	final n callback;
	final x                      job;

	b0 (x job, n callback)
	{
		this.job = job;
		this.callback = callback;
	}

	void sendResult (int result)
	{
		try
		{
			u coder = GooglePlayReceiver.c();
			Bundle bundle = new Bundle();
			coder.a (job, bundle);
			callback.a (bundle, result);
		}
		catch (RemoteException e)
		{
			// The RemoteException is only logged, so the caller of sendResult never learns that
			// delivery failed.
			Log.e ("FJD.JobService", "Failed to send result to driver", e);
		}
	}
}
