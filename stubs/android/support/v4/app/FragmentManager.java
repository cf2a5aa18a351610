/* Stand-in for the support library's FragmentManager: it holds the framework's, which does the
 * work. */
package android.support.v4.app;

/**
 * Has no public methods, unlike the support library's class, so callers can't begin transactions
 * through it.
 */
public class FragmentManager {
	final android.app.FragmentManager framework;

	FragmentManager(android.app.FragmentManager framework) {
		this.framework = framework;
	}
}
