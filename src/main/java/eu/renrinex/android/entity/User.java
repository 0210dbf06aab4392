/*
 * Defines the synced user record kept in the "users" table. configureAttributes adds nine
 * length-limited string columns on top of the base SyncEntity attributes. Each accessor pair reads
 * or writes one of those columns by key, and every setter returns this so calls can be chained.
 * fullName and isTransporter derive display and role information from the stored columns.
 */
package eu.renrinex.android.entity;

import android.content.Context;

import eu.renrinex.android.demo.R;

import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.util.Obj;
import nl.elvevex.android.shared.util.Str;

public class User extends SyncEntity {

	@Override
	protected void configureAttributes(HashMap attrs) {
		// The base class registers its own attributes into the same map first, so the shared sync
		// columns stay defined alongside these.
		super.configureAttributes(attrs);

		attrs.put("companyName", new AttributeDefinition(AttributeType.String, 50));
		attrs.put("userName", new AttributeDefinition(AttributeType.String, 50));
		attrs.put("firstName", new AttributeDefinition(AttributeType.String, 256));
		attrs.put("lastName", new AttributeDefinition(AttributeType.String, 256));
		attrs.put("emailAddress", new AttributeDefinition(AttributeType.String, 256));
		attrs.put("unitOfMeasurement", new AttributeDefinition(AttributeType.String, 10));
		attrs.put("authorizationContext", new AttributeDefinition(AttributeType.String, 40));
		attrs.put("role", new AttributeDefinition(AttributeType.String, 40));
		attrs.put("timeZoneId", new AttributeDefinition(AttributeType.String, 50));
	}

	public User timeZoneId(String timeZoneId) {
		set("timeZoneId", timeZoneId);
		return this;
	}

	/**
	 * The login code has no column of its own: both this getter and its setter use the
	 * "companyName" key, so the two must stay in step.
	 */
	public String companyLoginCode() {
		return getString("companyName");
	}

	public User companyLoginCode(String companyLoginCode) {
		set("companyName", companyLoginCode);
		return this;
	}

	public String userName() {
		return getString("userName");
	}

	public User userName(String userName) {
		set("userName", userName);
		return this;
	}

	public String firstName() {
		return getString("firstName");
	}

	public User firstName(String firstName) {
		set("firstName", firstName);
		return this;
	}

	public String lastName() {
		return getString("lastName");
	}

	public User lastName(String lastName) {
		set("lastName", lastName);
		return this;
	}

	public String emailAddress() {
		return getString("emailAddress");
	}

	public User emailAddress(String emailAddress) {
		set("emailAddress", emailAddress);
		return this;
	}

	/**
	 * Falls back to whichever name part Str.isEmpty does not report as empty. With firstName "Ann"
	 * and an empty lastName, the result is "Ann". Only when both parts are present are they
	 * passed, first then last, into the user_full_name_format resource.
	 */
	public String fullName(Context context) {
		if (Str.isEmpty(firstName())) {
			return lastName();
		} else if (Str.isEmpty(lastName())) {
			return firstName();
		} else {
			return context.getString(R.string.user_full_name_format, firstName(), lastName());
		}
	}

	public String unitOfMeasurement() {
		return getString("unitOfMeasurement");
	}
	public User unitOfMeasurement(String unitOfMeasurement) {
		set("unitOfMeasurement", unitOfMeasurement);
		return this;
	}

	public String authorizationContext() {
		return getString("authorizationContext");
	}
	public User authorizationContext(String authorizationContext) {
		set("authorizationContext", authorizationContext);
		return this;
	}

	public String role() {
		return getString("role");
	}
	public User role(String role) {
		set("role", role);
		return this;
	}

	/**
	 * The role string must match exactly one of the two transporter values, as compared by
	 * Obj.equalsAny.
	 */
	public boolean isTransporter() {
		return Obj.equalsAny(role(), "transporter_employee", "transporter_admin");
	}

	@Override
	public String entityType() {
		return "User";
	}

	@Override
	public String table() {
		return "users";
	}
}
