/*
 * Declares two methods named a: one takes an s and returns an int, the other takes nothing and
 * returns an h0.
 */
package com.firebase.jobdispatcher;

public interface c_2
{
	int a (s newJob);

	h0 a();
}
