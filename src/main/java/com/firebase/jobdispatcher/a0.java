package com.firebase.jobdispatcher;

class a0 implements Runnable
{

	final boolean f;
	final c0                     h;
	final x                         e;
	final b0          g;

	a0 (
		c0 driver,
		x job,
		boolean sendResult,
		b0 resultSender)
	{
		this.h = driver;
		this.e = job;
		this.f = sendResult;
		this.g = resultSender;
	}

	@Override
	public void run()
	{
		boolean success = h.b (e);
		// Success is sent as 1 and failure as 0, and only when sendResult is true.
		if (f)
		{
			g.a (success ? 1 : 0);
		}
	}
}
