/*
 * Builds a status summary: whether more than one pen exists, the pig conflict count, and for each
 * allowed work list its enabled flag, notification flag, pig count and overdue flag.
 * AsyncInfoLoader does this counting off the main thread, optionally narrowed to one pig or one
 * pen. Only an unscoped result is stored in the static cache returned by getCached. Work list data
 * is gathered only when there are multiple pens; otherwise workListInfo stays null.
 */
package eu.renrinex.android;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.entity.Pen;
import eu.renrinex.android.entity.Pig;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.worklist.WorkList;
import eu.renrinex.android.worklist.WorkListType;
import eu.renrinex.android.worklist.WorkLists;

import nl.elvevex.android.shared.database.DbManager;
import nl.elvevex.android.shared.database.DbSession;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Queryable;
import nl.elvevex.android.shared.util.ErrorReporting;

public abstract class Actions {
	
	/**
	 * Holds the last unscoped Info; it stays null until an unscoped loader finishes and is written
	 * from the loader's background thread.
	 */
	private static Info mCache;
	
	public static Info getCached() {
		return mCache;
	}

	public static class WorkListInfo {
		public final WorkListType type;
		public final boolean isEnabled;
		public final boolean notificationEnabled;
		public final int count;
		public final boolean isOverdue;

		WorkListInfo(WorkListType type, boolean isEnabled, boolean notificationEnabled, int count, boolean isOverdue) {
			this.type = type;
			this.isEnabled = isEnabled;
			this.notificationEnabled = notificationEnabled;
			this.count = count;
			this.isOverdue = isOverdue;
		}
	}
	
	public static class Info {
		public final boolean hasMultiplePens;
		public final int conflictCount;
		public final WorkListInfo[] workListInfo;
		
		Info(boolean hasMultiplePens, int conflictCount, WorkListInfo[] workListInfo) {
			this.hasMultiplePens = hasMultiplePens;
			this.conflictCount = conflictCount;
			this.workListInfo = workListInfo;
		}
		
		/**
		 * Sums counts only for lists that are both enabled and notifying. For example, lists with
		 * counts 3 (on/on) and 5 (on/off) give 3; a null array gives 0.
		 */
		public int totalWorkListPigCount(){
			int count = 0;
			if(workListInfo != null){
				for(WorkListInfo workListInfoItem: workListInfo){
					if(workListInfoItem.isEnabled && workListInfoItem.notificationEnabled) {
						count = count + workListInfoItem.count;
					}
				}
			}
			
			return count;
		}
	}
	
	public static class AsyncInfoLoader extends AsyncTaskLoader<Info> {
		
		private final Pen pen;
		private final Pig pig;
		
		public AsyncInfoLoader(Context context) {
			super(context);
			pen = null;
			pig = null;
		}
		
		public AsyncInfoLoader(Context context, Pig pig) {
			super(context);
			pen = null;
			this.pig = pig;
		}
		
		public AsyncInfoLoader(Context context, Pen pen) {
			super(context);
			this.pen = pen;
			pig = null;
		}
		
		@Override
		protected void onStartLoading() {
			super.onStartLoading();
			// Every start of loading runs a fresh load.
			forceLoad();
		}
		
		@Override
		public Info loadInBackground() {
			final DbSession dbSession;
			try {
				// If no session can start, the loader returns null instead of failing.
				dbSession = DbManager.startSession();
			} catch (IllegalStateException e) {
				return null;
			}

			final boolean hasMultiplePens = (Model.pens.count() > 1);
			
			final int conflictCount = Model.pigConflicts.count();

			WorkListInfo[] allowedWorkListInfo = null;
			// With one pen or none, all work list queries are skipped.
			if (hasMultiplePens) {
				final CustomerConfiguration configuration = new CustomerConfiguration(getContext());
				final CustomerLocation location = Session.get().currentLocation(getContext());

				final WorkingCycle workingCycle = (location == null ? null : location.workingCycle());
				// A missing location or working cycle gives a null day, which is passed on to
				// isNotificationEnabled.
				final Integer workingCycleDay = (workingCycle == null ? null : workingCycle.currentCycleDay());
				final WorkList[] allowedWorkLists = WorkLists.all(configuration, Session.get().currentLocation(getContext()));

				allowedWorkListInfo = new WorkListInfo[allowedWorkLists.length];
				
				// A second session serves the counting queries and is closed after the loop.
				final DbSession session = DbManager.startSession();
				for(int i = 0; i < allowedWorkLists.length; i++){
					WorkList workList = allowedWorkLists[i];
					
					// Is worklist enabled?
					boolean isEnabled = workList.isEnabled(getContext());

					int workListCount = 0;
					WorkList.PlanningInfo planningInfo = null;
					// Disabled lists keep a count of 0 and are never marked overdue.
					if (isEnabled) {
						Queryable query = workList.getPigs();
						// A pig scope is checked first; each constructor sets at most one of pig
						// and pen.
						if (pig != null) {
							query = query.where(new Filter("pigs", "_id").is(pig.id()));
						} else if (pen != null) {
							query = query.where(new Filter("pigs", "penId").is(pen.id()));
						}
						// The select list is replaced by a row count and the earliest
						// planned-or-postponed time, aliased PlannedAt, which getPlanningInfo
						// reads from the cursor.
						Cursor cursor = query.reselect(new String[]{"COUNT(*)", "MIN(" + workList.getPlannedAtOrPostponedToQuery() + ") PlannedAt"}).first(session);
						if (cursor.moveToFirst()) {
							workListCount = cursor.getInt(0);
							
							// Planning info, used to tell whether the list is overdue
							planningInfo = workList.getPlanningInfo(cursor);
						} else {
							// A cursor without a row is logged, and the list is reported with
							// count 0 and not overdue.
							ErrorReporting.logException(new IllegalStateException("WorkList count cursor did not contain a row").fillInStackTrace(), true);
						}
						cursor.close();
					}
							
					allowedWorkListInfo[i] = new WorkListInfo(workList.getType(), 
							isEnabled, 
							workList.isNotificationEnabled(workingCycleDay),
							workListCount, 
							(planningInfo != null && planningInfo.isOverdue));
				}
				session.close();
			}
			final Info info = new Info(hasMultiplePens, conflictCount, allowedWorkListInfo);
			// Scoped results stay out of the cache, so getCached only ever returns an unscoped
			// summary.
			if (pig == null && pen == null) {
				mCache = info;
			}
			dbSession.close();
			return info;
		}
	}
}
