/*
 * Forwards to FileProvider.getUriForFile unchanged, so the resulting Uri carries whatever
 * authority the caller names.
 */
package com.ixlerel.dev280615.app1024253;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/** Gives content Uris for the app's files through the FileProvider declared in the manifest. */
public final class FileProviderWrapper {
	public static Uri getUriForFile(Context context, String authority, File file) {
		return FileProvider.getUriForFile(context, authority, file);
	}
}
