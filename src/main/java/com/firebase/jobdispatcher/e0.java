/*
 * Nested class a holds a list of i0 and returns it from a() exactly as passed in, without a copy.
 */
package com.firebase.jobdispatcher;

import java.util.List;

public abstract class e0
{
	public static final class a extends e0
	{
		private final List<i0> a;

		a (final List<i0> jobs)
		{
			this.a = jobs;
		}

		public List<i0> a()
		{
			return a;
		}
	}
}
