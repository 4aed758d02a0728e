/*
 * Maps one ASSET_WORK_CATEGORY_LKP cursor row to a WorkCategory, finding columns by name.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class WorkCategoryStorIOSQLiteGetResolver extends DefaultGetResolver<WorkCategory> {

    @NonNull
    @Override
    public WorkCategory mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {

        final long id = cursor.getLong(cursor.getColumnIndex(WorkCategoryTable.ID_COLUMN));
        // The active flag is read as an int and passed on unchanged, with no NULL check on any
        // column.
        final int active = cursor.getInt(cursor.getColumnIndex(WorkCategoryTable.ACTIVE_COLUMN));
        final String description = cursor.getString(cursor.getColumnIndex(WorkCategoryTable.DESCRIPTION_COLUMN));

        return new WorkCategory(id, active, description);
    }
}
