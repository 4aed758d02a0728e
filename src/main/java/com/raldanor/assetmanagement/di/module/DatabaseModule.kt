/*
 * Builds the app's SQLite access layer for Dagger: two StorIO databases, a helper that one of them
 * opens, and a DatabaseManager that receives both. The two databases are told apart only by the
 * qualifiers "odc" and "flex". Each StorIO instance gets a fixed table of model classes, with a
 * put, get and delete resolver for each class; StorIO looks these up by class whenever an
 * operation runs without explicit resolvers. Several classes are registered in both instances with
 * different resolvers, so the same object can be read or written differently depending on which
 * qualified instance a caller uses. No provider here is scoped, so Dagger builds a new instance
 * for every injection.
 */
package com.raldanor.assetmanagement.di.module

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping
import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.impl.DefaultStorIOSQLite
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.ConfigApplication
import com.raldanor.assetmanagement.model.ConfigApplicationStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.DailyHistoryAssetResponse
import com.raldanor.assetmanagement.model.DailyHistoryWorkOrderResponse
import com.raldanor.assetmanagement.model.DeviceSettings
import com.raldanor.assetmanagement.model.DeviceSettingsStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.MobileUserStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.MobileUserStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.MobileUserStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.RelatedAssetResponse
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.model.db.AreaLocation
import com.raldanor.assetmanagement.model.db.AreaLocationStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.AreaLocationStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.AreaLocationStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.AssetCategory
import com.raldanor.assetmanagement.model.db.AssetCategoryStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.AssetCategoryStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.AssetCategoryStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.AssetGroup
import com.raldanor.assetmanagement.model.db.AssetGroupStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.AssetGroupStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.AssetGroupStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.AssetLocation
import com.raldanor.assetmanagement.model.db.AssetLocationStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.AssetLocationStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.AssetLocationStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.AssetNote
import com.raldanor.assetmanagement.model.db.AssetNoteStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.AssetNoteStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.AssetNoteStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.AssetStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.AssetStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.AssetStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.AssignmentRule
import com.raldanor.assetmanagement.model.db.AssignmentRuleStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.AssignmentRuleStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.AssignmentRuleStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.CitationLocation
import com.raldanor.assetmanagement.model.db.CitationLocationStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.CitationLocationStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.CitationLocationStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.DailyHistoryAsset
import com.raldanor.assetmanagement.model.db.DailyHistoryAssetStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.DailyHistoryAssetStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.DailyHistoryAssetStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.DailyHistoryWorkOrder
import com.raldanor.assetmanagement.model.db.DailyHistoryWorkOrderStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.DailyHistoryWorkOrderStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.DailyHistoryWorkOrderStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.Escalate
import com.raldanor.assetmanagement.model.db.EscalateStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.EscalateStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.EscalateStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.FaciltyLocation
import com.raldanor.assetmanagement.model.db.FaciltyLocationStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.FaciltyLocationStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.FaciltyLocationStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.LaneLocation
import com.raldanor.assetmanagement.model.db.LaneLocationStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.LaneLocationStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.LaneLocationStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.LocationStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.LocationStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.LocationStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.OdcWorkOrder
import com.raldanor.assetmanagement.model.db.OdcWorkOrderStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.OdcWorkOrderStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.OdcWorkOrderStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.model.db.RelatedAssetStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.RelatedAssetStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.RelatedAssetStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.TopLocation
import com.raldanor.assetmanagement.model.db.TopLocationStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.TopLocationStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.TopLocationStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.WorkCategory
import com.raldanor.assetmanagement.model.db.WorkCategoryStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.WorkCategoryStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.WorkCategoryStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.model.db.WorkOrderNote
import com.raldanor.assetmanagement.model.db.WorkOrderNoteStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.WorkOrderNoteStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.WorkOrderNoteStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.db.WorkOrderStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.db.WorkOrderStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.db.WorkOrderStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.offline.AssetOffline
import com.raldanor.assetmanagement.model.offline.AssetOfflineResponse
import com.raldanor.assetmanagement.model.offline.AssetOfflineStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.offline.AssetOfflineStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.offline.AssetOfflineStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.offline.RelatedAssetOffline
import com.raldanor.assetmanagement.model.offline.RelatedAssetOfflineResponse
import com.raldanor.assetmanagement.model.offline.RelatedAssetOfflineStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.offline.RelatedAssetOfflineStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.offline.RelatedAssetOfflineStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOffline
import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOfflineResponse
import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOfflineStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOfflineStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOfflineStorIOSQLitePutResolver
import com.raldanor.assetmanagement.model.offline.WorkOrderOffline
import com.raldanor.assetmanagement.model.offline.WorkOrderOfflineResponse
import com.raldanor.assetmanagement.model.offline.WorkOrderOfflineStorIOSQLiteDeleteResolver
import com.raldanor.assetmanagement.model.offline.WorkOrderOfflineStorIOSQLiteGetResolver
import com.raldanor.assetmanagement.model.offline.WorkOrderOfflineStorIOSQLitePutResolver
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.service.ISyncManager
import com.raldanor.assetmanagement.service.impl.db.BaseDatabaseOpenHepler
import com.raldanor.assetmanagement.service.impl.db.DatabaseManager
import com.raldanor.assetmanagement.service.impl.db.resolvers.AssetOfflineGetResolver
import com.raldanor.assetmanagement.service.impl.db.resolvers.AssetResponceGetResolver
import com.raldanor.assetmanagement.service.impl.db.resolvers.BaseDeleteResolver
import com.raldanor.assetmanagement.service.impl.db.resolvers.BasePutResolver
import com.raldanor.assetmanagement.service.impl.db.resolvers.DailyHistoryAssetGetResolver
import com.raldanor.assetmanagement.service.impl.db.resolvers.DailyHistoryWorkOrderGetResolver
import com.raldanor.assetmanagement.service.impl.db.resolvers.OdcAssetsGetResolver
import com.raldanor.assetmanagement.service.impl.db.resolvers.OdcWorkOrderNotesGetResolver
import com.raldanor.assetmanagement.service.impl.db.resolvers.OdcWorkOrderPutResolver
import com.raldanor.assetmanagement.service.impl.db.resolvers.RelatedAssetOfflineGetResolver
import com.raldanor.assetmanagement.service.impl.db.resolvers.RelatedAssetResponseGetResolver
import com.raldanor.assetmanagement.service.impl.db.resolvers.WorkOrderNoteOfflineResponseGetResolver
import com.raldanor.assetmanagement.service.impl.db.resolvers.WorkOrderOfflineResponseGetResolver
import com.raldanor.assetmanagement.service.impl.db.resolvers.WorkOrderResponseGetResolver

import dagger.Module
import dagger.Provides

import javax.inject.Named

/**
 * Dagger module whose providers all construct new objects on each call; nothing in it caches a
 * StorIOSQLite, helper or manager. The set of type mappings is fixed when each builder's build()
 * runs. A model class that must be stored through one of the instances therefore has to be added
 * to that instance's builder chain here. Otherwise StorIO finds no resolvers for it at run time.
 */
@Module
class DatabaseModule {

    @Provides
    @Named("odc")
    fun provideStorIOODCSQlite(sqLiteOpenHelper: SQLiteOpenHelper): StorIOSQLite {
        // Each addTypeMapping ties one class to three resolvers. StorIO picks them by the runtime
        // class of the object being put or deleted, or by the class passed to a get. An object of
        // an unlisted class cannot be handled here unless resolvers are passed explicitly. Entity
        // classes use their matching generated StorIOSQLite resolvers. The Response classes
        // (AssetResponse, WorkOrderResponse, RelatedAssetResponse, both DailyHistory responses and
        // the four Offline responses) share BasePutResolver and BaseDeleteResolver and differ only
        // in their get resolver, so reading is where each of their mappings is specific.
        // OdcWorkOrder here is written with OdcWorkOrderPutResolver, not with the generated put
        // resolver.
        return DefaultStorIOSQLite.builder()
                .sqliteOpenHelper(sqLiteOpenHelper)
                .addTypeMapping(Asset::class.java, SQLiteTypeMapping.builder<Asset>()
                        .putResolver(AssetStorIOSQLitePutResolver())
                        .getResolver(AssetStorIOSQLiteGetResolver())
                        .deleteResolver(AssetStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(WorkOrder::class.java, SQLiteTypeMapping.builder<WorkOrder>()
                        .putResolver(WorkOrderStorIOSQLitePutResolver())
                        .getResolver(WorkOrderStorIOSQLiteGetResolver())
                        .deleteResolver(WorkOrderStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(AssetCategory::class.java, SQLiteTypeMapping.builder<AssetCategory>()
                        .putResolver(AssetCategoryStorIOSQLitePutResolver())
                        .getResolver(AssetCategoryStorIOSQLiteGetResolver())
                        .deleteResolver(AssetCategoryStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(Location::class.java, SQLiteTypeMapping.builder<Location>()
                        .putResolver(LocationStorIOSQLitePutResolver())
                        .getResolver(LocationStorIOSQLiteGetResolver())
                        .deleteResolver(LocationStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(AssetGroup::class.java, SQLiteTypeMapping.builder<AssetGroup>()
                        .putResolver(AssetGroupStorIOSQLitePutResolver())
                        .getResolver(AssetGroupStorIOSQLiteGetResolver())
                        .deleteResolver(AssetGroupStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(CitationLocation::class.java, SQLiteTypeMapping.builder<CitationLocation>()
                        .putResolver(CitationLocationStorIOSQLitePutResolver())
                        .getResolver(CitationLocationStorIOSQLiteGetResolver())
                        .deleteResolver(CitationLocationStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(WorkCategory::class.java, SQLiteTypeMapping.builder<WorkCategory>()
                        .putResolver(WorkCategoryStorIOSQLitePutResolver())
                        .getResolver(WorkCategoryStorIOSQLiteGetResolver())
                        .deleteResolver(WorkCategoryStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(MobileUser::class.java, SQLiteTypeMapping.builder<MobileUser>()
                        .putResolver(MobileUserStorIOSQLitePutResolver())
                        .getResolver(MobileUserStorIOSQLiteGetResolver())
                        .deleteResolver(MobileUserStorIOSQLiteDeleteResolver())
                        .build())
                //wrapper
                .addTypeMapping(AssetResponse::class.java, SQLiteTypeMapping.builder<AssetResponse>()
                        .putResolver(BasePutResolver())
                        .getResolver(AssetResponceGetResolver())
                        .deleteResolver(BaseDeleteResolver())
                        .build())
                .addTypeMapping(WorkOrderResponse::class.java, SQLiteTypeMapping.builder<WorkOrderResponse>()
                        .putResolver(BasePutResolver())
                        .getResolver(WorkOrderResponseGetResolver())
                        .deleteResolver(BaseDeleteResolver())
                        .build())
                .addTypeMapping(WorkOrderNote::class.java, SQLiteTypeMapping.builder<WorkOrderNote>()
                        .putResolver(WorkOrderNoteStorIOSQLitePutResolver())
                        .getResolver(WorkOrderNoteStorIOSQLiteGetResolver())
                        .deleteResolver(WorkOrderNoteStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(AssetNote::class.java, SQLiteTypeMapping.builder<AssetNote>()
                        .putResolver(AssetNoteStorIOSQLitePutResolver())
                        .getResolver(AssetNoteStorIOSQLiteGetResolver())
                        .deleteResolver(AssetNoteStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(RelatedAsset::class.java, SQLiteTypeMapping.builder<RelatedAsset>()
                        .putResolver(RelatedAssetStorIOSQLitePutResolver())
                        .getResolver(RelatedAssetStorIOSQLiteGetResolver())
                        .deleteResolver(RelatedAssetStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(RelatedAssetResponse::class.java, SQLiteTypeMapping.builder<RelatedAssetResponse>()
                        .putResolver(BasePutResolver())
                        .getResolver(RelatedAssetResponseGetResolver())
                        .deleteResolver(BaseDeleteResolver())
                        .build())
                .addTypeMapping(DailyHistoryAsset::class.java, SQLiteTypeMapping.builder<DailyHistoryAsset>()
                        .putResolver(DailyHistoryAssetStorIOSQLitePutResolver())
                        .getResolver(DailyHistoryAssetStorIOSQLiteGetResolver())
                        .deleteResolver(DailyHistoryAssetStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(DailyHistoryWorkOrder::class.java, SQLiteTypeMapping.builder<DailyHistoryWorkOrder>()
                        .putResolver(DailyHistoryWorkOrderStorIOSQLitePutResolver())
                        .getResolver(DailyHistoryWorkOrderStorIOSQLiteGetResolver())
                        .deleteResolver(DailyHistoryWorkOrderStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(DailyHistoryWorkOrderResponse::class.java, SQLiteTypeMapping.builder<DailyHistoryWorkOrderResponse>()
                        .putResolver(BasePutResolver())
                        .getResolver(DailyHistoryWorkOrderGetResolver())
                        .deleteResolver(BaseDeleteResolver())
                        .build())
                .addTypeMapping(DailyHistoryAssetResponse::class.java, SQLiteTypeMapping.builder<DailyHistoryAssetResponse>()
                        .putResolver(BasePutResolver())
                        .getResolver(DailyHistoryAssetGetResolver())
                        .deleteResolver(BaseDeleteResolver())
                        .build())
                .addTypeMapping(Escalate::class.java, SQLiteTypeMapping.builder<Escalate>()
                        .putResolver(EscalateStorIOSQLitePutResolver())
                        .getResolver(EscalateStorIOSQLiteGetResolver())
                        .deleteResolver(EscalateStorIOSQLiteDeleteResolver())
                        .build())
                //offline
                .addTypeMapping(RelatedAssetOffline::class.java, SQLiteTypeMapping.builder<RelatedAssetOffline>()
                        .putResolver(RelatedAssetOfflineStorIOSQLitePutResolver())
                        .getResolver(RelatedAssetOfflineStorIOSQLiteGetResolver())
                        .deleteResolver(RelatedAssetOfflineStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(AssetOfflineResponse::class.java, SQLiteTypeMapping.builder<AssetOfflineResponse>()
                        .putResolver(BasePutResolver())
                        .getResolver(AssetOfflineGetResolver())
                        .deleteResolver(BaseDeleteResolver())
                        .build())
                .addTypeMapping(AssetOffline::class.java, SQLiteTypeMapping.builder<AssetOffline>()
                        .putResolver(AssetOfflineStorIOSQLitePutResolver())
                        .getResolver(AssetOfflineStorIOSQLiteGetResolver())
                        .deleteResolver(AssetOfflineStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(OdcWorkOrder::class.java, SQLiteTypeMapping.builder<OdcWorkOrder>()
                        .putResolver(OdcWorkOrderPutResolver())
                        .getResolver(OdcWorkOrderStorIOSQLiteGetResolver())
                        .deleteResolver(OdcWorkOrderStorIOSQLiteDeleteResolver())
                        .build())
            .addTypeMapping(RelatedAssetOfflineResponse::class.java, SQLiteTypeMapping.builder<RelatedAssetOfflineResponse>()
                        .putResolver(BasePutResolver())
                        .getResolver(RelatedAssetOfflineGetResolver())
                        .deleteResolver(BaseDeleteResolver())
                        .build())
                .addTypeMapping(WorkOrderOffline::class.java, SQLiteTypeMapping.builder<WorkOrderOffline>()
                        .putResolver(WorkOrderOfflineStorIOSQLitePutResolver())
                        .getResolver(WorkOrderOfflineStorIOSQLiteGetResolver())
                        .deleteResolver(WorkOrderOfflineStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(WorkOrderOfflineResponse::class.java, SQLiteTypeMapping.builder<WorkOrderOfflineResponse>()
                        .putResolver(BasePutResolver())
                        .getResolver(WorkOrderOfflineResponseGetResolver())
                        .deleteResolver(BaseDeleteResolver())
                        .build())
                .addTypeMapping(WorkOrderNoteOffline::class.java, SQLiteTypeMapping.builder<WorkOrderNoteOffline>()
                        .putResolver(WorkOrderNoteOfflineStorIOSQLitePutResolver())
                        .getResolver(WorkOrderNoteOfflineStorIOSQLiteGetResolver())
                        .deleteResolver(WorkOrderNoteOfflineStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(WorkOrderNoteOfflineResponse::class.java, SQLiteTypeMapping.builder<WorkOrderNoteOfflineResponse>()
                        .putResolver(BasePutResolver())
                        .getResolver(WorkOrderNoteOfflineResponseGetResolver())
                        .deleteResolver(BaseDeleteResolver())
                        .build())
                .addTypeMapping(TopLocation::class.java, SQLiteTypeMapping.builder<TopLocation>()
                        .putResolver(TopLocationStorIOSQLitePutResolver())
                        .getResolver(TopLocationStorIOSQLiteGetResolver())
                        .deleteResolver(TopLocationStorIOSQLiteDeleteResolver())
                        .build())
                .build()
    }

    /**
     * Provides the StorIOSQLite qualified "flex", opened through the BaseDatabaseOpenHepler that
     * provideBaseODCHelper constructs. Its mappings overlap the "odc" instance for MobileUser,
     * CitationLocation, AssetCategory, AssetGroup, WorkCategory, OdcWorkOrder, Asset, RelatedAsset
     * and WorkOrderNote. It also adds FaciltyLocation, AssignmentRule, AssetLocation,
     * LaneLocation, AreaLocation, DeviceSettings and ConfigApplication, none of which the "odc"
     * instance maps. provideBaseODCHelper is unscoped, so each call here receives its own newly
     * constructed helper.
     */
    @Provides
    @Named("flex")
    fun provideStorFlexIOSQlite(odcHelper: BaseDatabaseOpenHepler): StorIOSQLite {
        // Three shared classes are mapped differently from the "odc" instance. Asset is read with
        // OdcAssetsGetResolver instead of AssetStorIOSQLiteGetResolver. OdcWorkOrder is written
        // with the generated OdcWorkOrderStorIOSQLitePutResolver instead of
        // OdcWorkOrderPutResolver. WorkOrderNote is written and deleted with BasePutResolver and
        // BaseDeleteResolver and read with OdcWorkOrderNotesGetResolver, instead of its generated
        // trio. Moving an operation on these classes from one instance to the other therefore
        // changes the resolvers as well as the helper. DeviceSettings and ConfigApplication
        // likewise pair the base put and delete resolvers with their own readers.
        return DefaultStorIOSQLite.builder()
                .sqliteOpenHelper(odcHelper)
                .addTypeMapping(MobileUser::class.java, SQLiteTypeMapping.builder<MobileUser>()
                        .putResolver(MobileUserStorIOSQLitePutResolver())
                        .getResolver(MobileUserStorIOSQLiteGetResolver())
                        .deleteResolver(MobileUserStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(FaciltyLocation::class.java, SQLiteTypeMapping.builder<FaciltyLocation>()
                        .putResolver(FaciltyLocationStorIOSQLitePutResolver())
                        .getResolver(FaciltyLocationStorIOSQLiteGetResolver())
                        .deleteResolver(FaciltyLocationStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(AssignmentRule::class.java, SQLiteTypeMapping.builder<AssignmentRule>()
                        .putResolver(AssignmentRuleStorIOSQLitePutResolver())
                        .getResolver(AssignmentRuleStorIOSQLiteGetResolver())
                        .deleteResolver(AssignmentRuleStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(CitationLocation::class.java, SQLiteTypeMapping.builder<CitationLocation>()
                        .putResolver(CitationLocationStorIOSQLitePutResolver())
                        .getResolver(CitationLocationStorIOSQLiteGetResolver())
                        .deleteResolver(CitationLocationStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(AssetLocation::class.java, SQLiteTypeMapping.builder<AssetLocation>()
                        .putResolver(AssetLocationStorIOSQLitePutResolver())
                        .getResolver(AssetLocationStorIOSQLiteGetResolver())
                        .deleteResolver(AssetLocationStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(LaneLocation::class.java, SQLiteTypeMapping.builder<LaneLocation>()
                        .putResolver(LaneLocationStorIOSQLitePutResolver())
                        .getResolver(LaneLocationStorIOSQLiteGetResolver())
                        .deleteResolver(LaneLocationStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(AreaLocation::class.java, SQLiteTypeMapping.builder<AreaLocation>()
                        .putResolver(AreaLocationStorIOSQLitePutResolver())
                        .getResolver(AreaLocationStorIOSQLiteGetResolver())
                        .deleteResolver(AreaLocationStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(AssetCategory::class.java, SQLiteTypeMapping.builder<AssetCategory>()
                        .putResolver(AssetCategoryStorIOSQLitePutResolver())
                        .getResolver(AssetCategoryStorIOSQLiteGetResolver())
                        .deleteResolver(AssetCategoryStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(AssetGroup::class.java, SQLiteTypeMapping.builder<AssetGroup>()
                        .putResolver(AssetGroupStorIOSQLitePutResolver())
                        .getResolver(AssetGroupStorIOSQLiteGetResolver())
                        .deleteResolver(AssetGroupStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(WorkCategory::class.java, SQLiteTypeMapping.builder<WorkCategory>()
                        .putResolver(WorkCategoryStorIOSQLitePutResolver())
                        .getResolver(WorkCategoryStorIOSQLiteGetResolver())
                        .deleteResolver(WorkCategoryStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(OdcWorkOrder::class.java, SQLiteTypeMapping.builder<OdcWorkOrder>()
                        .putResolver(OdcWorkOrderStorIOSQLitePutResolver())
                        .getResolver(OdcWorkOrderStorIOSQLiteGetResolver())
                        .deleteResolver(OdcWorkOrderStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(Asset::class.java, SQLiteTypeMapping.builder<Asset>()
                        .putResolver(AssetStorIOSQLitePutResolver())
                        .getResolver(OdcAssetsGetResolver())
                        .deleteResolver(AssetStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(RelatedAsset::class.java, SQLiteTypeMapping.builder<RelatedAsset>()
                        .putResolver(RelatedAssetStorIOSQLitePutResolver())
                        .getResolver(RelatedAssetStorIOSQLiteGetResolver())
                        .deleteResolver(RelatedAssetStorIOSQLiteDeleteResolver())
                        .build())
                .addTypeMapping(WorkOrderNote::class.java, SQLiteTypeMapping.builder<WorkOrderNote>()
                        .putResolver(BasePutResolver())
                        .getResolver(OdcWorkOrderNotesGetResolver())
                        .deleteResolver(BaseDeleteResolver())
                        .build())
                .addTypeMapping(DeviceSettings::class.java, SQLiteTypeMapping.builder<DeviceSettings>()
                        .putResolver(BasePutResolver())
                        .getResolver(DeviceSettingsStorIOSQLiteGetResolver())
                        .deleteResolver(BaseDeleteResolver())
                        .build())
                .addTypeMapping(ConfigApplication::class.java, SQLiteTypeMapping.builder<ConfigApplication>()
                        .putResolver(BasePutResolver())
                        .getResolver(ConfigApplicationStorIOSQLiteGetResolver())
                        .deleteResolver(BaseDeleteResolver())
                        .build())
                .build()
    }

    @Provides
    fun provideDatabaseService(@Named("odc") sqlite: StorIOSQLite,
                               @Named("flex") flex: StorIOSQLite,
                               syncManager: ISyncManager,
                               localStorage: IStorageManager): IDatabaseManager =
            DatabaseManager(sqlite, flex, syncManager, localStorage)

    /**
     * Constructs a BaseDatabaseOpenHepler from the injected Context. It is bound only under its
     * own type, so it feeds the "flex" provider and not the SQLiteOpenHelper parameter of the
     * "odc" provider. Each request constructs a new helper object. The SQLiteOpenHelper base class
     * defers opening the database file until getReadableDatabase or getWritableDatabase is first
     * called.
     */
    @Provides
    fun provideBaseODCHelper(context: Context): BaseDatabaseOpenHepler = BaseDatabaseOpenHepler(context)
}
