// Stand-in for StorIO3's sqlite-annotations (not served): maps a field, getter or creator parameter to a column.
package com.pushtorefresh.storio3.sqlite.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the column of a model value; key marks the primary key column. */
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.CLASS)
public @interface StorIOSQLiteColumn {
    String name();

    boolean key() default false;
}
