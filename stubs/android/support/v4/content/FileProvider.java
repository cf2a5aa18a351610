/* Stand-in for the support library's FileProvider: it gives content Uris for files in the app's
 * files folder and serves them read-only to the apps the Uris are granted to. */
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Has no attachInfo, so the provider entry in the manifest isn't checked for exported false and
 * grantUriPermissions true, as the support library checks it.
 */
public class FileProvider extends ContentProvider {
	/**
	 * Serves only the files folder and puts the relative path straight after the authority, where
	 * the support library reads its roots from the provider's path XML and puts a root name first.
	 */
	public static Uri getUriForFile(Context context, String authority, File file) {
		String path = context.getFilesDir().toURI().relativize(file.toURI()).getPath();
		if (path.startsWith("/")) {
			throw new IllegalArgumentException("Not in the files folder: " + file);
		}
		return new Uri.Builder().scheme("content").authority(authority).path(path).build();
	}

	private File fileFor(Uri uri) {
		return new File(getContext().getFilesDir(), uri.getPath());
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Accepts only mode r, where the support library also opens files for writing.
		if (!"r".equals(mode)) {
			throw new SecurityException("Read-only: " + uri);
		}
		return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		return type != null ? type : "application/octet-stream";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		File file = fileFor(uri);
		// Ignores the projection, selection and sort order and always gives both columns, where
		// the support library returns only the columns asked for.
		MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
		cursor.addRow(new Object[]{file.getName(), file.length()});
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("Read-only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Read-only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Throws, unlike the support library, whose delete removes the file and returns 1 when it
		// did.
		throw new UnsupportedOperationException("Read-only");
	}
}
