/*
 * Dagger singleton component built from AppModule that exposes the context, network state, storage
 * manager and SQLite helper, and opens the ServiceComponent subcomponent, which can use these
 * app-wide bindings.
 */
package com.raldanor.assetmanagement.di.component

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper

import com.raldanor.assetmanagement.di.module.AppModule
import com.raldanor.assetmanagement.di.module.ServicesModule
import com.raldanor.assetmanagement.service.INetworkState
import com.raldanor.assetmanagement.service.IStorageManager

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {
    fun provideAppContext(): Context
    fun provideNetworkState(): INetworkState
    fun provideStorageManager(): IStorageManager
    fun provideDatabaseOpenHelper(): SQLiteOpenHelper

    /**
     * Each call builds a new ServiceComponent around the module passed in.
     */
    fun plusServiceComponent(serviceModule: ServicesModule): ServiceComponent
}
