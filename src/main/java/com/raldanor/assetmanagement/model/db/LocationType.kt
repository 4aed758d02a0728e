/*
 * Maps location kinds to a numeric id and a text key, and offers helpers that resolve either one
 * back to a constant and feed constant names to reactive lists. Lookups that find nothing fall
 * back to All, whose id and key are both null.
 */
package com.raldanor.assetmanagement.model.db

import io.reactivex.Observable
import org.json.JSONObject

enum class LocationType(val id: Int?, val string: String?) {

    All(null, null),
    None(0, "Undefined"),
    Asset(1, "AssetLocationLookup"),
    Facility(2, "Facility"),
    Area(3, "Area"),
    Lane(4, "Lane");


    object Util {
        /**
         * The match on the key is exact and case-sensitive, so "Area" gives Area but "area" gives
         * All; a non-null input can never match All's null key.
         */
        fun getLocationTypeFromString(value: String): LocationType {
            return values().firstOrNull { it.string == value } ?: All
        }

        /**
         * Id 0 gives None and 2 gives Facility; an unknown id such as 9 gives All.
         */
        fun getLocationTypeFromId(value: Int): LocationType {
            return values().firstOrNull { it.id == value } ?: All
        }

        /**
         * Pairs each name with itself, e.g. ("Facility", "Facility"), and includes All and None.
         */
        fun getListOfData(): Observable<List<Pair<String, String>>> {
            return Observable.just(LocationType.values())
                    .map { locations -> locations.map { Pair(it.name, it.name) } }
        }

        /**
         * Matches the request as a case-insensitive substring of constant names, so "an" keeps
         * only Lane and an empty request keeps all six.
         */
        fun searchItem(request: String): Observable<List<Pair<String, String>>> {
            return Observable.just(LocationType.values())
                    .flatMap { arrayOfLocationTypes ->
                        Observable.fromIterable(arrayOfLocationTypes.toList())
                                .filter { it.name.toUpperCase().contains(request.toUpperCase()) }
                                .toList()
                                .toObservable()
                    }.map { locations -> locations.map { Pair(it.name, it.name) } }
        }

        /**
         * Null or empty input gives null; otherwise org.json throws if the text is not valid JSON
         * or has no numeric "type".
         */
        fun getTypeFromLocationJson(jsonObject: String?): Int? {
            return if (jsonObject.isNullOrEmpty()) null
            else JSONObject(jsonObject).getInt("type")
        }

        fun getIdFromLocationJson(jsonObject: String?): Long? {
            return if (jsonObject.isNullOrEmpty()) null
            else JSONObject(jsonObject).getLong("location")
        }
    }
}
