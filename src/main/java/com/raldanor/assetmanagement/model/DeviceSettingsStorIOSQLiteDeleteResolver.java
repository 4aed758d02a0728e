/*
 * Builds the delete for a DeviceSettings object: the IMAGE_RESOLUTION_MLKP row whose IRL_UID
 * matches its uid. Because that column is the primary key, this is at most one row.
 */
package com.raldanor.assetmanagement.model;

import com.pushtorefresh.storio3.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio3.sqlite.queries.DeleteQuery;

public class DeviceSettingsStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<DeviceSettings> {

    @Override
    public DeleteQuery mapToDeleteQuery(DeviceSettings userRole) {
        return DeleteQuery.builder()
                .table(DeviceSettingsTable.NAME)
                .where(DeviceSettingsTable.UID_COLUMN + " = ?")
                .whereArgs(userRole.getUid())
                .build();

    }

}
