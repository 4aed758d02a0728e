package com.raldanor.assetmanagement.utils;

/**
 * A row that lists show by id and description. Java, so Kotlin implementers override
 * getFieldId()/getFieldDescription() and callers may read fieldId/fieldDescription.
 */
public interface BaseDBTable {
    /**
     * A primitive long, so an implementer cannot return null.
     */
    long getFieldId();

    String getFieldDescription();
}
