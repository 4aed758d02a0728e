/*
 * Builds a MaintenanceReqNote from one NOTE cursor row, reading the note id, its work order and
 * its text by literal column name.
 */
package com.raldanor.assetmanagement.model.db;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.pushtorefresh.storio3.sqlite.operations.get.DefaultGetResolver;

public class MaintenanceReqNoteStorIOSQLiteGetResolver extends DefaultGetResolver<MaintenanceReqNote> {
	@NonNull
	@Override
	public MaintenanceReqNote mapFromCursor(@NonNull StorIOSQLite storIOSQLite, @NonNull Cursor cursor) {
		long id = cursor.getLong(cursor.getColumnIndex("NOT_UID"));
		// The work order id is stored in MRQ_UID_ASSET_MAINT_REQUEST, the same column the put
		// resolver writes.
		long workOrderId = cursor.getLong(cursor.getColumnIndex("MRQ_UID_ASSET_MAINT_REQUEST"));
		String description = cursor.getString(cursor.getColumnIndex("NOT_DESCRIPTION"));

		return new MaintenanceReqNote(id, workOrderId, description);
	}
}
