/*
 * Reads a named file from the app's assets into a Drawable, giving null if it cannot be opened,
 * and strips whitespace from strings.
 */
package com.priravan.sdk.payments.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AssetUtils {

	public static Drawable loadAssetDrawable(Context context, String name) {
		Drawable drawable = null;
		try {
			InputStream istr = context.getResources().getAssets().open(name);
			drawable = Drawable.createFromStream(istr, name);
			istr.close();
		} catch (IOException e) {
			Logger.logException(e);
		}
		return drawable;
	}

	public static String normalize(String string) {
		// Every whitespace character is removed, so " a b\n" becomes "ab"; the \s* branch also
		// matches empty runs, which replace with nothing.
		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		Matcher m = p.matcher(string);
		return m.replaceAll("");
	}
}
