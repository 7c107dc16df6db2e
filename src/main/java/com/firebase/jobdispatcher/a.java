package com.firebase.jobdispatcher;

public abstract class a
{
	// Single-bit flag values known to this class.
	static final int[] KNOWN_FLAGS = new int[] {
								 2,
								 1,
								 4,
								 8
							 };

	// Combines the given flags into one bit mask.
	static int combine (int[] flags)
	{
		// A null array gives 0, the same as an empty one.
		if (flags == null)
			return 0;
		int result = 0;
		for (int flag : flags)
			result |= flag;
		return result;
	}

	// Splits a bit mask into the known flags it contains.
	static int[] split (int state)
	{
		// Determine the proper size of the array.
		int trueSize = 0;
		// Bits missing from the table are dropped. For example, state 19 gives {2, 1}, and 16 is
		// lost.
		for (int flag : KNOWN_FLAGS)
			if ((state & flag) == flag)
				++trueSize;
		// Construct the array.
		int[] states = new int[trueSize];
		int count = 0;
		for (int flag : KNOWN_FLAGS)
		{
			if ((state & flag) == flag)
			{
				// This always equals flag, so each entry is a single bit.
				states[count] = state & flag;
				++count;
			}
		}
		return states;
	}
}
