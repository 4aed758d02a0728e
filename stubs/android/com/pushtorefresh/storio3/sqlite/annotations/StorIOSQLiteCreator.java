// Stand-in for StorIO3's sqlite-annotations (not served): marks the constructor or factory that builds a model from a row.
package com.pushtorefresh.storio3.sqlite.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the constructor (or static factory) whose parameters take the mapped columns. */
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface StorIOSQLiteCreator {
}
