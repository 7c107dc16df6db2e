/*
 * Takes a returned result Bundle, decodes it with GooglePlayReceiver.c(), and passes the decoded
 * job and result code to e_2.access$900 for jobService.
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;
import android.util.Log;

class d_2 extends m
{
	final e_2 jobService;

	d_2 (e_2 jobService)
	{
		super();
		this.jobService = jobService;
	}

	@Override
	public void a (Bundle results, int resultCode)
	{
		w.a invocation = GooglePlayReceiver.c().a (results);
		// A Bundle that cannot be decoded is logged and dropped, so jobService is not called.
		if (invocation == null)
		{
			Log.wtf ("FJD.ExternalReceiver", "jobFinished: unknown invocation provided");
			return;
		}

		e_2.access$900 (jobService, invocation.a(), resultCode);
	}
}
