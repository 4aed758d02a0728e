/*
 * Pairs a sort key of any enum type with a direction.
 */
package com.raldanor.assetmanagement.mvp.presenter

data class SortOrderDb(val order: Enum<*>, val direction: Direction)
