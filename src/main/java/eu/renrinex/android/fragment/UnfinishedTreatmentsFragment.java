/*
 * Lists recent drug administrations of a given set of pigs that are not linked to a pig treatment,
 * one row per drug, or per quantity once a drug is chosen. setPigsQueryable must be called before
 * onResume, because getAdapterQueryable throws without pigs. onResume opens a database session
 * that reloadList queries in and onPause closes, so reloads outside that window do nothing. A
 * click either reports an administration to the activity's Callback or narrows the list to one
 * drug.
 */
package eu.renrinex.android.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import eu.renrinex.android.adapter.UnfinishedTreatmentAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.Obj;

public class UnfinishedTreatmentsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Null lists all drugs; a drug id switches the list to that drug's quantities. Kept across
     * recreation through the saved state.
     */
    private Long mDrugId;
    private Queryable mPigs;
    private UnfinishedTreatmentAdapter mAdapter;
    private DbSession mDbSession;

    public interface Callback {
        void onTreatmentSelected(UnfinishedTreatmentsFragment unfinishedTreatmentsFragment, DrugAdministration treatment);
        void onDrugSelected(UnfinishedTreatmentsFragment unfinishedTreatmentsFragment, Drug drug);
    }

    public void setPigsQueryable(Queryable pigs) {
        this.mPigs = pigs.immutable();
        // Before onResume this reload returns early, as no session exists yet.
        reloadList();
    }

    public void setDrugId(Long id) {
        // Reloads only when the id actually changes, including to or from null.
        if (!Obj.equals(mDrugId, id)) {
            mDrugId = id;
            reloadList();
        }
    }

    public Queryable getAdapterQueryable(Long drugId) {
        if (mPigs == null) {
            throw new IllegalStateException("Activity must set queryable before onResume.");
        }
        // Administrations of the given pigs without a pig treatment, grouped by drug with the
        // earliest id and time, the latest time, drug name and unit, and total, male and female
        // pig counts; the having clause drops groups whose latest time is not after the second
        // cutoff.
        Queryable queryable = Model.drugAdministrations
                .leftJoin("drugs", "_id", "drugAdministrations", "drugId")
                .innerJoin(mPigs.select("pigs", false, "_id", "sex"), "pigs", "_id", "drugAdministrations", "pigId")
                .where(new Filter("drugAdministrations", "createdAt").after(DateHelper.ago(200, 10)))
                .where(new Filter("drugAdministrations", "pigTreatmentId").isNull())
                .groupBy("drugs", "_id")
                .select("MIN(drugAdministrations._id) AS _id")
                .select("MIN(drugAdministrations.createdAt) AS createdAt")
                .select("MAX(drugAdministrations.createdAt) AS createdAtMax")
                .select("drugs", true, "name", "unit")
                .select("COUNT(pigs._id) AS pigGroupInfo_totalCount")
                .select("SUM(pigs.sex='male') AS pigGroupInfo_maleCount")
                .select("SUM(pigs.sex='female') AS pigGroupInfo_femaleCount")
                .order("drugAdministrations", "createdAt", Order.Descending)
                .having(new Filter("createdAtMax").after(DateHelper.ago(100, 10)));
        // For one drug the rows are further split by quantity, so each distinct quantity gets its
        // own row.
        if (drugId != null) {
            queryable = queryable
                .where(new Filter("drugAdministrations", "drugId").is(drugId))
                .groupBy("drugAdministrations", "quantity")
                .select("quantity");
        } else {
            // Without a drug, a group needs more male pigs than a tenth of all pigs, at least 3,
            // and fewer than all pigs. For example 50 pigs give a threshold of 5, so 6 to 49 males
            // pass; 20 pigs give max(2, 3) = 3.
            int notVisibleIfMaleCountLessThan = Math.max(mPigs.count() / 10, 3);
            queryable = queryable
                .where(new Filter("drugAdministrations", "drugId").not().nil())
                .having("pigGroupInfo_maleCount>" + notVisibleIfMaleCountLessThan)
                .having("pigGroupInfo_maleCount<" + mPigs.count());
        }
        return queryable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("nl.leeo.extra.DRUG_ID")) {
            mDrugId = savedInstanceState.getLong("nl.leeo.extra.DRUG_ID");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mDrugId != null) {
            outState.putLong("nl.leeo.extra.DRUG_ID", mDrugId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.list_activity, container, false);
        ListView listView = root.findViewById(android.R.id.list);
        listView.setAdapter(mAdapter = new UnfinishedTreatmentAdapter(getActivity(), null, 0));
        listView.setEmptyView(root.findViewById(android.R.id.empty));
        listView.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        mDbSession = DbManager.startSession();
        reloadList();
    }

    @Override
    public void onPause() {
        // The session is closed and cleared, so a later reloadList returns early until onResume
        // opens a new one.
        mDbSession.close();
        mDbSession = null;
        super.onPause();
    }

    public void reloadList() {
        if (mDbSession == null) {
            return;
        }
        Queryable queryable = getAdapterQueryable(mDrugId);
        Cursor cursor = queryable.all(mDbSession);
        mAdapter.changeCursor(cursor);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        DrugAdministration administration = Model.drugAdministrations.find(id);
        // In the all-drugs view, a single quantity row for the clicked drug is reported as that
        // row's administration, while several rows switch the list to that drug and report the
        // drug. Otherwise the clicked administration itself is reported.
        if (mDrugId == null && administration.drugId() != null) {
            Queryable queryable = getAdapterQueryable(administration.drugId());
            if (queryable.count() == 1) {
                ((Callback) getActivity()).onTreatmentSelected(this, Model.drugAdministrations.find(queryable.scalarLong("_id").longValue()));
            } else {
                mDrugId = administration.drugId();
                reloadList();
                ((Callback) getActivity()).onDrugSelected(this, administration.drug());
            }
        } else {
            ((Callback) getActivity()).onTreatmentSelected(this, administration);
        }
    }
}
