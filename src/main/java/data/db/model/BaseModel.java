package data.db.model;

import org.litepal.crud.DataSupport;

/**
 * Base of the stored models: each subclass is one LitePal table.
 */
public class BaseModel extends DataSupport {
}
