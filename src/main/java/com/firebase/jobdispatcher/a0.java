/*
 * Runs as a Runnable: passes job to driver.b, then, only when sendResult is set, reports 1 for
 * success or 0 for failure through resultSender.
 */
package com.firebase.jobdispatcher;

class a0 implements Runnable
{

	final boolean sendResult;
	final c0                     driver;
	final x                         job;
	final b0          resultSender;

	a0 (
		c0 driver,
		x job,
		boolean sendResult,
		b0 resultSender)
	{
		this.driver = driver;
		this.job = job;
		this.sendResult = sendResult;
		this.resultSender = resultSender;
	}

	@Override
	public void run()
	{
		boolean success = driver.b (job);
		if (sendResult)
		{
			resultSender.sendResult (success ? 1 : 0);
		}
	}
}
