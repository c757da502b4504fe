package app.quicksettings.toggles;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Controls mobile-data (cellular) enable state via hidden
 * ConnectivityManager APIs accessed through reflection.
 */
public class MobileDataToggle
{
	public ConnectivityManager connectivityManager;

	public MobileDataToggle(Context context)
	{
		connectivityManager = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Reads the current mobile-data state, negates it, and writes the
	 * new state back via the hidden {@code setMobileDataEnabled} API.
	 */
	public void toggle()
	{
		// Read and write are separate calls. If the getter fails it reports false, and toggle then
		// tries to enable data.
		boolean currentlyEnabled = isEnabled();
		invokeBooleanSetter("setMobileDataEnabled", !currentlyEnabled);
	}

	/**
	 * Returns the current mobile-data state via the hidden
	 * {@code getMobileDataEnabled} API (false on error).
	 */
	public boolean isEnabled()
	{
		return invokeBooleanGetter("getMobileDataEnabled");
	}

	// -- Reflection helpers ---

	public final boolean invokeBooleanGetter(String methodName)
	{
		Class<?> cmClass = connectivityManager.getClass();
		// Stays false when the method is missing or the call throws.
		Boolean result = false;
		try
		{
			result = (Boolean) cmClass.getMethod(methodName).invoke(connectivityManager);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public final void invokeBooleanSetter(String methodName, boolean value)
	{
		Class<?> cmClass = connectivityManager.getClass();
		try
		{
			// The lookup needs primitive boolean.class to match a setter taking boolean.
			cmClass.getMethod(methodName, boolean.class)
				.invoke(connectivityManager, value);
		}
		catch (Exception e)
		{
			// Only logged, so the caller cannot tell that the state did not change.
			e.printStackTrace();
		}
	}
}
