/*
 * Maps a MaintenanceReqNote for StorIO's default put, which looks for a NOTE row with the same
 * NOT_UID through the update query's where clause, then updates it or inserts a new row when none
 * matches. Table and column names are literals, so a rename must be made in all three note
 * resolvers.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class MaintenanceReqNoteStorIOSQLitePutResolver extends DefaultPutResolver<MaintenanceReqNote> {
	@NonNull
	@Override
	public InsertQuery mapToInsertQuery(@NonNull MaintenanceReqNote object) {
		return InsertQuery.builder()
				.table("NOTE")
				.build();
	}

	@NonNull
	@Override
	public UpdateQuery mapToUpdateQuery(@NonNull MaintenanceReqNote object) {
		return UpdateQuery.builder()
				.table("NOTE")
				.where("NOT_UID = ?")
				.whereArgs(object.getId())
				.build();
	}

	@NonNull
	@Override
	public ContentValues mapToContentValues(@NonNull MaintenanceReqNote object) {
		// Sized for the three columns put below.
		ContentValues contentValues = new ContentValues(3);

		contentValues.put("NOT_UID", object.getId());
		contentValues.put("MRQ_UID_ASSET_MAINT_REQUEST", object.getWorkOrderId());
		contentValues.put("NOT_DESCRIPTION", object.getDescription());

		return contentValues;
	}
}
