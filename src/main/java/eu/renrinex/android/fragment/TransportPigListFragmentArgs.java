/*
 * Reads the single boolean "tailboard" argument from a Bundle into a map and exposes it. Equality,
 * hash and text output are all based on that one value.
 */
package eu.renrinex.android.fragment;

import android.os.Bundle;

import java.util.HashMap;

public class TransportPigListFragmentArgs
{
	private final HashMap arguments = new HashMap();

	private TransportPigListFragmentArgs()
	{
	}

	@SuppressWarnings("unchecked")
	public static TransportPigListFragmentArgs fromBundle(Bundle bundle)
	{
		TransportPigListFragmentArgs __result = new TransportPigListFragmentArgs();
		bundle.setClassLoader(TransportPigListFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("tailboard")) {
			boolean tailboard;
			tailboard = bundle.getBoolean("tailboard");
			__result.arguments.put("tailboard", tailboard);
		} else {
			// A bundle without the key means true, not false.
			__result.arguments.put("tailboard", true);
		}
		return __result;
	}

	public boolean getTailboard()
	{
		return (boolean) arguments.get("tailboard");
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object object)
	{
		if (this == object)
		{
			return true;
		}
		if (object == null || getClass() != object.getClass())
		{
			return false;
		}

		TransportPigListFragmentArgs that = (TransportPigListFragmentArgs) object;
		if (arguments.containsKey("tailboard") != that.arguments.containsKey("tailboard"))
		{
			return false;
		}
		return getTailboard() == that.getTailboard();
	}

	@Override
	public int hashCode()
	{
		int result = 1;
		// The hash is 32 for true and 31 for false.
		result = 31 * result + (getTailboard() ? 1 : 0);
		return result;
	}

	@Override
	public String toString()
	{
		return "TransportPigListFragmentArgs{"
			+ "tailboard=" + getTailboard()
			+ "}";
	}
}
