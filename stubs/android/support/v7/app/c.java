/* Stand-in for the support library's AlertDialog (c) and its builder (c.a), under the names the
 * code calls: they hand on to the framework's AlertDialog. */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {
	public static class a {
		private final AlertDialog.Builder builder;

		public a(Context context) {
			builder = new AlertDialog.Builder(context);
		}

		public a b(CharSequence message) {
			builder.setMessage(message);
			return this;
		}

		public a a(int textId, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(textId, listener);
			return this;
		}

		public a b(int textId, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(textId, listener);
			return this;
		}

		public AlertDialog c() {
			return builder.create();
		}
	}
}
