/*
 * Holds the customer's per-farm settings for seven work lists and their notifications, kept in one
 * private SharedPreferences file and mirrored in an in-memory map. Each WorkList and Notification
 * builds its preference keys by prefixing a category path to a field name, and reads or writes
 * through getAttribute and setAttribute. Reads come from the map first and fall back to the
 * preferences file. Writes update the map at once but gather in one shared editor, and they reach
 * the file only when save() is called.
 */
package eu.renrinex.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeType;

public class CustomerConfiguration {
	/**
	 * Static, so every CustomerConfiguration instance shares it and it outlives them; entries are
	 * only added or overwritten, so a value read once is never read again from preferences.
	 */
	private final static HashMap ATTRIBUTES = new HashMap(); // key -> value
	/**
	 * Created lazily by getEditor and reused by every setAttribute call until save() applies it
	 * and clears it, so changes to several lists are written together.
	 */
	private SharedPreferences.Editor editor;
	private final InseminationWorkList inseminationWorkList = new InseminationWorkList();
	private final WorkList repeatInseminationWorkList = new WorkList("RepeatInseminationWorkList/");
	private final WorkList pregnancyCheckWorkList = new WorkList("PregnancyCheckWorkList/");
	private final WorkList moveToFarrowingWorkList = new WorkList("MoveToFarrowingWorkList/");
	private final WorkList farrowingWorkList = new WorkList("FarrowingWorkList/");
	private final WorkList weaningWorkList = new WorkList("WeaningWorkList/");
	private final WorkList heatRegistration = new WorkList("HeatRegistrationWorkList/");

	private final WeakReference context;

	/**
	 * Only a weak reference is kept, so this object does not keep the context from being
	 * collected; getContext then throws IllegalStateException.
	 */
	public CustomerConfiguration(final Context context) {
		this.context = new WeakReference<Context>(context);
	}

	private Context getContext() {
		final Context context = (Context) this.context.get();
		if (context == null) {
			throw new IllegalStateException("Lost reference to the context");
		}
		return context;
	}

	/**
	 * Returns the cached value if the key was seen before; otherwise it reads the typed value from
	 * preferences, or null when the key is absent, and caches the result.
	 */
	private Object getAttribute(final String attributeKey,
								final AttributeType attributeType) {
		if (ATTRIBUTES.containsKey(attributeKey)) {
			return ATTRIBUTES.get(attributeKey);
		}
		final SharedPreferences prefs = getContext().getSharedPreferences("eu.renrinex.customer_configuration",
				Context.MODE_PRIVATE);
		Object attributeValue = null;
		if (prefs.contains(attributeKey)) {
			switch(attributeType) {
				case String:
					attributeValue = prefs.getString(attributeKey, null);
					break;
				case Integer:
					attributeValue = prefs.getInt(attributeKey, 0);
					break;
				case Long:
					attributeValue = prefs.getLong(attributeKey, 0);
					break;
				case Float:
					attributeValue = prefs.getFloat(attributeKey, 0);
					break;
				case Boolean:
					attributeValue = prefs.getBoolean(attributeKey, false);
					break;
				default:
					throw new IllegalArgumentException("Unsupported type: " + attributeType);
			}
		}
		// Absent keys are cached as null too, so later reads of a missing key skip the preferences
		// lookup.
		ATTRIBUTES.put(attributeKey, attributeValue);
		return attributeValue;
	}
	/**
	 * The map is updated before the editor, so getters see the new value right away, even before
	 * save(). For non-string types a null value removes the key instead of storing a default.
	 */
	private void setAttribute(final String key, final AttributeType attributeType,
							  final Object attributeValue) {
		ATTRIBUTES.put(key, attributeValue);
		SharedPreferences.Editor editor = getEditor();
		switch(attributeType) {
			case String:
				editor.putString(key, (String)attributeValue);
				break;
			case Integer:
				if (attributeValue != null) {
					editor.putInt(key, (Integer)attributeValue);
				} else {
					editor.remove(key);
				}
				break;
			case Long:
				if (attributeValue != null) {
					editor.putLong(key, (Long)attributeValue);
				} else {
					editor.remove(key);
				}
				break;
			case Float:
				if (attributeValue != null) {
					editor.putFloat(key, (Float)attributeValue);
				} else {
					editor.remove(key);
				}
				break;
			case Boolean:
				if (attributeValue != null) {
					editor.putBoolean(key, (Boolean)attributeValue);
				} else {
					editor.remove(key);
				}
				break;
			default:
				throw new IllegalArgumentException("Unsupported type: " + attributeType);
		}
	}
	private SharedPreferences.Editor getEditor() {
		if (editor == null) {
			editor = getContext().getSharedPreferences("eu.renrinex.customer_configuration",
				Context.MODE_PRIVATE).edit();
		}
		return editor;
	}

	public InseminationWorkList inseminationWorkList() {
		return inseminationWorkList;
	}

	public WorkList repeatInseminationWorkList() {
		return repeatInseminationWorkList;
	}

	public WorkList pregnancyCheckWorkList() {
		return pregnancyCheckWorkList;
	}

	public WorkList moveToFarrowingWorkList() {
		return moveToFarrowingWorkList;
	}

	public WorkList farrowingWorkList() {
		return farrowingWorkList;
	}

	public WorkList weaningWorkList() {
		return weaningWorkList;
	}

	public WorkList heatRegistrationWorkList() {
		return heatRegistration;
	}

	/**
	 * True only if each of the seven lists has a non-null add_pig_after value.
	 */
	public boolean areAllWorkListsEnabled() {
		return inseminationWorkList.isEnabled() && repeatInseminationWorkList.isEnabled() && pregnancyCheckWorkList.isEnabled() && moveToFarrowingWorkList.isEnabled() && farrowingWorkList.isEnabled() && weaningWorkList.isEnabled() && heatRegistration.isEnabled();
	}

	/**
	 * Does nothing if no attribute was set since the last save; apply() writes asynchronously, and
	 * dropping the editor makes the next change start a fresh one.
	 */
	public void save() {
		if (editor != null) {
			editor.apply();
			editor = null;
		}
	}

	public class InseminationWorkList extends WorkList {
		InseminationWorkList() {
			super("InseminationWorkList/");
		}

		/**
		 * Also clears add_gilt_after, so a disabled insemination list keeps neither of its two
		 * settings.
		 */
		@Override
		public void disable() {
			super.disable();
			addGiltAfter(null);
		}

		public Integer addGiltAfter() {
			return (Integer)getAttribute(category + "add_gilt_after", AttributeType.Integer);
		}
		public InseminationWorkList addGiltAfter(final Integer addAfter) {
			setAttribute(category + "add_gilt_after", AttributeType.Integer, addAfter);
			return this;
		}
	}

	public class WorkList {
		protected final String category;
		private final Notification notification;

		WorkList(final String category) {
			this.category = category;
			notification = new Notification(category);
		}

		/**
		 * A list counts as enabled exactly when add_pig_after is stored; disable() removes that
		 * key to turn it off.
		 */
		public boolean isEnabled() {
			return addPigAfter() != null;
		}

		public void disable() {
			addPigAfter(null);
		}

		public Integer addPigAfter() {
			return (Integer)getAttribute(category + "add_pig_after", AttributeType.Integer);
		}
		public WorkList addPigAfter(final Integer addAfter) {
			setAttribute(category + "add_pig_after", AttributeType.Integer, addAfter);
			return this;
		}

		public Notification notification() {
			return notification;
		}
	}

	public class Notification {
		private final String category;

		Notification(final String category) {
			// Nests under the list's path, so for the weaning list the enabled key becomes
			// "WeaningWorkList/Notification/enabled".
			this.category = category + "Notification/";
		}

		public boolean isEnabled() {
			final Boolean enabled = (Boolean)getAttribute(category + "enabled", AttributeType.Boolean);
			// A missing value reads as null and counts as disabled.
			return enabled != null && enabled;
		}
		public Notification setEnabled(final boolean enabled) {
			setAttribute(category + "enabled", AttributeType.Boolean, enabled);
			// Turning a notification off also removes its type, day and hide settings, so
			// re-enabling it starts without them.
			if (!enabled) {
				type(null);
				showOnWorkingCycleDay(null);
				hideAfterDays(null);
			}
			return this;
		}

		public String type() {
			return (String)getAttribute(category + "type", AttributeType.String);
		}
		public Notification type(final String type) {
			setAttribute(category + "type", AttributeType.String, type);
			return this;
		}

		public Integer showOnWorkingCycleDay() {
			return (Integer)getAttribute(category + "show_on_working_cycle_day", AttributeType.Integer);
		}
		public Notification showOnWorkingCycleDay(final Integer showOn) {
			setAttribute(category + "show_on_working_cycle_day", AttributeType.Integer, showOn);
			return this;
		}

		public Integer hideAfterDays() {
			return (Integer)getAttribute(category + "hide_after_days", AttributeType.Integer);
		}
		public Notification hideAfterDays(final Integer hideAfter) {
			setAttribute(category + "hide_after_days", AttributeType.Integer, hideAfter);
			return this;
		}
	}
}
