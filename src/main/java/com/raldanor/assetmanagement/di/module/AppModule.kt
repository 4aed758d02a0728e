/*
 * Supplies app-wide objects for AppComponent from the one Context given at construction. Context,
 * network state, storage manager and SQLite helper are @Singleton, so each is built once per
 * component. Gson feeds the storage manager, and the storage manager feeds the helper.
 */
package com.raldanor.assetmanagement.di.module

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.raldanor.assetmanagement.service.INetworkState
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.service.impl.LocalStorage
import com.raldanor.assetmanagement.service.impl.NetworkState
import com.raldanor.assetmanagement.service.impl.db.DbOpenHelper

import dagger.Module
import dagger.Provides

import javax.inject.Inject
import javax.inject.Singleton

@Module
class AppModule @Inject constructor(val context: Context){

        @Provides
        @Singleton
        fun provideContext(): Context {
            return context
        }

        @Provides
        @Singleton
        fun provideNetworkState(): INetworkState{
            return NetworkState(context)
        }

        @Provides
        @Singleton
        fun provideStorageManager(gson: Gson): IStorageManager{
            return LocalStorage(context , gson)
        }

        @Provides
        @Singleton
        fun provideSQLiteOpenHelper(
                    context: Context,
                    storageManager: IStorageManager
        ) : SQLiteOpenHelper{
            return  DbOpenHelper(context , storageManager)
        }

        /**
         * Unscoped, so each request builds a new Gson. serializeNulls makes it write null fields
         * into JSON instead of dropping them.
         */
        @Provides
        fun provideGSON(): Gson {
            return GsonBuilder()
                    .serializeNulls()
                    .create()
        }
}
