/*
 * Base list screen of treatment steps. The subclass supplies the query through loadData, and rows
 * are ordered by step position and shown through TreatmentStepAdapter under a non-selectable
 * header. A database session opens in onResume and closes in onPause, and reloadList does nothing
 * outside that window. A result for request 1001 with RESULT_OK looks up the drug administration
 * and passes it to onTreatmentStepCreated.
 */
package eu.renrinex.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import eu.renrinex.android.adapter.TreatmentStepAdapter;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.Drug;
import eu.renrinex.android.entity.DrugAdministration;
import eu.renrinex.android.entity.Treatment;
import eu.renrinex.android.model.Model;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Order;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.font.Roboto;

public abstract class AbsTreatmentActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	/**
	 * Open only between onResume and onPause; reloadList reads the step cursor through it.
	 */
	private DbSession mDbSession;
	private TreatmentStepAdapter mAdapter;
	
	/**
	 * Load the data to display.
	 */
	protected abstract Queryable loadData();
	
	/**
	 * Follow up on a created step.
	 * 
	 * @param drugAdministration The created drugAdministration.
	 */
	protected abstract void onTreatmentStepCreated(DrugAdministration drugAdministration);
	
	@Override
	protected boolean supportsPortraitOrientation() {
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setActionBarHomeEnabled();
		
		super.onCreate(savedInstanceState);
		
		setTitle(R.string.treatment_title);
		setContentView(R.layout.list_activity_with_info_bar_stub);
		
		mAdapter = new TreatmentStepAdapter(this);
		
		TextView emptyView = (TextView) findViewById(android.R.id.empty);
		emptyView.setText(R.string.treatment_step_list_empty);
		
		ListView list = (ListView) findViewById(android.R.id.list);
		list.setEmptyView(emptyView);
		final View header = LayoutInflater.from(this).inflate(R.layout.treatment_list_header,
			list, false);
		final TextView headerView = (TextView) header.findViewById(R.id.header);
		headerView.setTypeface(Roboto.thin());
		// Passing false makes the header non-selectable. It still takes the first list position,
		// so item positions are shifted by one.
		list.addHeaderView(header, null, false);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		mAdapter.changeCursor(null);
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mDbSession = DbManager.startSession();
		reloadList();
	}
	
	/**
	 * Update the header.
	 * 
	 * @param treatment The treatment that is being shown.
	 */
	protected void updateHeader(Treatment treatment) {
		final Drug drug = treatment.drug();
		final TextView headerView = (TextView) findViewById(R.id.header);
		headerView.setText(treatment.translatedName());
		// An empty translated name falls back to the drug's name when a drug exists.
		if (headerView.length() == 0 && drug != null) {
			headerView.setText(drug.name());
		}
	}
	
	public void reloadList() {
		// Calls outside the resume-to-pause window are ignored, because there is no open session
		// to query.
		if ((mDbSession == null) || mDbSession.isClosed()) return;
		Queryable queryable = loadData();
		// A null query empties the list, which brings up the empty view.
		if (queryable == null) {
			mAdapter.changeCursor(null);
		} else {
			mAdapter.changeCursor(queryable.reorder("treatmentSteps", "position", Order.Ascending).all(mDbSession));
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (mDbSession != null) {
			mDbSession.close();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		case 1001:
			if (resultCode == RESULT_OK) {
				// If no administration matches the id from the result extra, the follow-up is
				// skipped.
				final DrugAdministration drugAdministration = Model.drugAdministrations.find(data.getLongExtra("nl.leeo.extra.DRUG_ADMINISTRATION_ID", 0));
				if (drugAdministration != null) {
					onTreatmentStepCreated(drugAdministration);
				}
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
