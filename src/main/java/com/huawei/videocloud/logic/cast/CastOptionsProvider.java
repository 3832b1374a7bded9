/*
 * Supplies Cast options: getCastOptions sets the builder's a field to a fixed string, then copies
 * the builder's eight fields into a new CastOptions, and no extra session providers are offered.
 */
package com.huawei.videocloud.logic.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.elrotec.framework.plugable.Logger;

import java.util.List;

public class CastOptionsProvider implements OptionsProvider
{
	@Override
	public CastOptions getCastOptions(Context context)
	{
		Logger.d("CastOptionsProvider", "getCastOptions");
		CastOptions.Builder builder = new CastOptions.Builder();
	    builder.a = "YOUR_RECEIVER_APP_ID";
		return new CastOptions(builder.a, builder.b, builder.c, builder.d, builder.e, builder.f, builder.g, builder.h);
	}

	@Override
	public List<SessionProvider> getAdditionalSessionProviders(Context context) {
		// Null rather than an empty list.
		return null;
	}
}
