/*
 * Builds WorkList instances. get maps each WorkListType to its concrete work list, passing the
 * location id and, for seven of the ten types, that type's section of the customer configuration.
 * The Context overloads read the configuration and the session's current location, then delegate
 * to the explicit overloads. all builds one list per type. A type without a case is reported and
 * falls back to an EmptyWorkList.
 */
package eu.renrinex.android.worklist;

import android.content.Context;
import android.database.Cursor;

import eu.renrinex.android.CustomerConfiguration;
import eu.renrinex.android.Session;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.model.PigModel;

import nl.elvevex.android.shared.database.Select;
import nl.elvevex.android.shared.util.ErrorReporting;

public abstract class WorkLists
{
	public static WorkList get(WorkListType type, CustomerConfiguration config, CustomerLocation location)
	{
		// A missing location is allowed; the lists then receive a null id instead of failing here.
		Long locationId = location == null ? null : location.id();
		switch (type)
		{
		case activeTreatments:
			return new ActiveTreatmentWorkList(locationId);
		case precautionaryTreatments:
			return new PrecautionaryTreatmentWorkList(locationId);
		case inseminations:
			// config is only dereferenced for types that take a configuration section, so a null
			// config fails just for those types.
			return new InseminationWorkList(config.inseminationWorkList(), locationId);
		case repeatInseminations:
			return new RepeatInseminationWorkList(config.repeatInseminationWorkList(), locationId);
		case pregnancyChecks:
			return new PregnancyCheckWorkList(config.pregnancyCheckWorkList(), locationId);
		case moveToFarrowing:
			return new MoveToFarrowingWorkList(config.moveToFarrowingWorkList(), locationId);
		case farrowing:
			return new BirthWorkList(config.farrowingWorkList(), locationId);
		case weaning:
			return new WeaningWorkList(config.weaningWorkList(), locationId);
		case heatRegistration:
			return new HeatRegistrationWorkList(config.heatRegistrationWorkList(), locationId);
		case surveyForms:
			return new SurveyFormWorkList(locationId);
		default:
			// Reached only for a type without a case above; every current constant has one, so
			// this guards against new constants.
			Throwable t = new IllegalStateException("Type "+type+" is not yet implemented");
			t.fillInStackTrace();
			// Logs instead of throwing, so the caller still gets a usable work list.
			ErrorReporting.logException(t, true);
			return new EmptyWorkList(type);
		}
	}

	public static WorkList get(Context context, WorkListType type)
	{
		return get(type, new CustomerConfiguration(context), Session.get().currentLocation(context));
	}

	public static WorkList[] all(CustomerConfiguration config, CustomerLocation location)
	{
		// values() is in declaration order, so index i of the result holds the list for
		// WorkListType.values()[i].
		WorkListType[] types = WorkListType.values();
		WorkList[] worklists = new WorkList[types.length];
		for (int i = 0; i < worklists.length; ++i)
		{
			worklists[i] = get(types[i], config, location);
		}
		return worklists;
	}

	public static WorkList[] all(Context context)
	{
		return all(new CustomerConfiguration(context), Session.get().currentLocation(context));
	}

	/**
	 * A work list that plans no pigs, is disabled and never notifies; it is the fallback for
	 * unhandled types.
	 */
	private static class EmptyWorkList extends WorkList
	{
		final WorkListType mType;

		private EmptyWorkList(WorkListType type)
		{
			mType = type;
		}

		@Override
		public WorkListType getType()
		{
			return mType;
		}

		@Override
		public PigModel getPigs()
		{
			// An empty select, so the pig query yields no rows.
			return new PigModel(new Select().none());
		}

		@Override
		public String getPlannedAtQuery()
		{
			// With no planned-at query, getPlannedAtOrPostponedToQuery also returns null instead
			// of building its COALESCE expression.
			return null;
		}

		@Override
		public PlanningInfo getPlanningInfo(Cursor cursor)
		{
			return null;
		}

		@Override
		public CharSequence getTitle(Context context)
		{
			return null;
		}

		@Override
		public boolean isEnabled(Context context)
		{
			return false;
		}

		@Override
		public boolean isNotificationEnabled(Integer workingCycleDay)
		{
			return false;
		}
	}
}
