// Stand-in for LitePal's org.litepal.crud.ClusterQuery: the query that where()/select() start.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    String[] columns;
    String[] conditions;
    // the order by clause; some callers set it directly
    public String mOrderBy;

    public ClusterQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, columns, conditions, mOrderBy, null);
    }

    /**
     * isEager is ignored here; LitePal would also load the associated models.
     */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return find(modelClass);
    }

    /**
     * The last row in the order set (by id when none is set), or null.
     */
    public <T> T findLast(Class<T> modelClass) {
        List<T> list = mOrderBy == null ? DataSupport.query(modelClass, columns, conditions, "id DESC", "1") : find(modelClass);
        if (list.isEmpty()) return null;
        return mOrderBy == null ? list.get(0) : list.get(list.size() - 1);
    }
}
