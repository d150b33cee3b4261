// Stand-in for LiteOrm's AssignType (com.litesuits.orm, not served): who assigns a primary key.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The caller sets the key before saving. */
    BY_MYSELF
}
