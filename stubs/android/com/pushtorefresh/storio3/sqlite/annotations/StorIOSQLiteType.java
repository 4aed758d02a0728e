// Stand-in for StorIO3's sqlite-annotations (not served): marks a model class mapped to a table.
package com.pushtorefresh.storio3.sqlite.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the table a model class is stored in; read only by the (not run) annotation processor. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface StorIOSQLiteType {
    String table();
}
