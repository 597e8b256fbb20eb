/*
 * Gives a subclass a startup hook: Android creates each declared ContentProvider and calls
 * onCreate when the app process starts, before Application.onCreate runs.
 */
package droom.daro.mediation.sdk.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * 초기화 전용 ContentProvider 베이스.
 * onCreate()는 final로 선언되어 있으며 initialize()를 호출하고, 발생한 예외는 무시한다.
 * query/insert/update/delete/getType은 no-op.
 */
abstract class BaseInitProvider : ContentProvider() {

    abstract fun initialize()

    final override fun onCreate(): Boolean {
        // Only Exception is caught, so an Error thrown by initialize still propagates.
        try {
            initialize()
        } catch (_: Exception) {
        }
        // Returning true marks the provider as loaded even when initialize failed.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    /**
     * Reports zero affected rows, as update does.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0
}
