/*
 * Maps an Asset to the SQL that StorIO runs when the asset is put. The update query targets the
 * row whose AST_UID equals the asset's id. The insert query names only the table, and
 * mapToContentValues supplies the column values both use. StorIO's default put resolver uses the
 * update query's where clause to decide whether the row exists, then updates it or inserts a new
 * one.
 */
package com.raldanor.assetmanagement.model.db;

import android.content.ContentValues;

import com.pushtorefresh.storio3.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio3.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio3.sqlite.queries.UpdateQuery;

public class AssetStorIOSQLitePutResolver extends DefaultPutResolver<Asset> {

    @Override
    public InsertQuery mapToInsertQuery(Asset asset) {
        // No columns here: the insert takes its values from mapToContentValues.
        return InsertQuery.builder()
                .table(AssetTable.NAME)
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(Asset asset) {
        // The id column is the table's primary key, so this where clause matches at most one row;
        // the id is bound to the placeholder rather than joined into the SQL text.
        return UpdateQuery.builder()
                .table(AssetTable.NAME)
                .where(AssetTable.ID_COLUMN + " = ?")
                .whereArgs(asset.getId())
                .build();
    }

    @Override
    public ContentValues mapToContentValues(Asset asset) {
        // Capacity 17 matches the seventeen columns put below. The id is written too, so the
        // stored row carries the id held by the Asset object.
        final ContentValues contentValues = new ContentValues(17);
        contentValues.put(AssetTable.ID_COLUMN, asset.getId());
        contentValues.put(AssetTable.CATEGORY_ID_COLUMN, asset.getCategoryId());
        contentValues.put(AssetTable.DESCRIPTION_COLUMN, asset.getDescription());
        contentValues.put(AssetTable.LOCATION_ID_COLUMN, asset.getLocationId());
        contentValues.put(AssetTable.MODEL_NUMBER_COLUMN, asset.getModelNumber());
        contentValues.put(AssetTable.SERIAL_NUMBER_COLUMN, asset.getSerialNumber());
        contentValues.put(AssetTable.METER_NUMBER_COLUMN, asset.getMeterNumber());
        contentValues.put(AssetTable.MODIFY_DATE_UNIX_COLUMN, asset.getModifyDateUnix());
        contentValues.put(AssetTable.ASSET_ZONE_DESCRIPTION_COLUMN, asset.getAssetZoneDescription());
        contentValues.put(AssetTable.ASSET_ZONE_ID_COLUMN, asset.getAssetZoneId());
        contentValues.put(AssetTable.ASSET_GROUP_DESCRIPTION_COLUMN, asset.getAssetGroupDescription());
        contentValues.put(AssetTable.ASSET_GROUP_ID_COLUMN, asset.getAssetGroupId());
        contentValues.put(AssetTable.NOTES_COLUMN, asset.getNotes());
        contentValues.put(AssetTable.LOCATION_DETAILS_COLUMN, asset.getLocationDetails());
        contentValues.put(AssetTable.LOCATION_TYPE_COLUMN, asset.getLocationType());
        contentValues.put(AssetTable.STATUS_COLUMN, asset.getStatus());
        contentValues.put(AssetTable.PARENT_COLUMN, asset.getParent());
        return contentValues;
    }
}
