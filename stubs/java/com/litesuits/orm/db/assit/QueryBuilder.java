// Stand-in for LiteOrm's QueryBuilder (com.litesuits.orm, not served): the table class, a WHERE
// clause with '?' placeholders (values bound as parameters by LiteOrm.query) and the ORDER BY.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    public final Class<T> table;
    public String where;
    public Object[] args;
    public String orderBy;

    private QueryBuilder(Class<T> table) {
        this.table = table;
    }

    public static <T> QueryBuilder<T> create(Class<T> table) {
        return new QueryBuilder<>(table);
    }

    public QueryBuilder<T> where(String where, Object... args) {
        this.where = where;
        this.args = args;
        return this;
    }

    /** Adds a descending sort on the column (a field name), after any sort already given. */
    public QueryBuilder<T> appendOrderDescBy(String column) {
        orderBy = (orderBy == null ? "" : orderBy + ", ") + column + " DESC";
        return this;
    }
}
