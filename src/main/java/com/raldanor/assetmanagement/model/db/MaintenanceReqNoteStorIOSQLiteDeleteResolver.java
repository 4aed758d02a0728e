/*
 * Deletes the NOTE row whose NOT_UID equals the note's id. The table and column names are literals
 * here and must match the same literals in the get and put resolvers.
 */
package com.raldanor.assetmanagement.model.db;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class MaintenanceReqNoteStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<MaintenanceReqNote> {
	@NonNull
	@Override
	public DeleteQuery mapToDeleteQuery(@NonNull MaintenanceReqNote object) {
		return DeleteQuery.builder()
				.table("NOTE")
				.where("NOT_UID = ?")
				.whereArgs(object.getId())
				.build();
	}
}
