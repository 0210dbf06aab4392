/*
 * Builds queries over the WorkListPostponements table and maps the rows to WorkListPostponement
 * entities. The no-argument constructor is visible only inside this package.
 */
package eu.renrinex.android.model;

import eu.renrinex.android.entity.WorkListPostponement;
import eu.renrinex.android.worklist.WorkListType;

import nl.elvevex.android.shared.database.DbModel;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.database.Select;

public class WorkListPostponementModel extends DbModel<WorkListPostponement, WorkListPostponementModel> {

    WorkListPostponementModel() {
        super(new Select().from("WorkListPostponements"));
    }

    public WorkListPostponementModel(Queryable decorated) {
        super(ensureTable(decorated, "WorkListPostponements"));
    }

    @Override
    public WorkListPostponement createNew() {
        return new WorkListPostponement();
    }

    public WorkListPostponementModel forWorkListType(WorkListType type) {
        // The filter names the worklistType column without a table, and it compares that column
        // with the symbol of the work list type, not with the enum value itself.
        return new WorkListPostponementModel(where(
                new Filter("worklistType").is(type.getSymbol())
        ));
    }
}
