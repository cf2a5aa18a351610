/*
 * Abstract base content provider that keeps a Boolean flag with a separate value per thread.
 */
package com.ixlerel.dev280615.app1024253;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<Boolean>();
}
