/*
 * Holds one recent drug treatment of a pig, read from JSON by FACTORY, with the nested drug, pen,
 * room and pig objects flattened to names and ids. Unlike most classes here it issues no request
 * itself. FACTORY is package-private, so other classes in this package can parse these items.
 * Equality compares parsed content, so two separately parsed copies of the same treatment are
 * equal.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;
import java.util.Objects;

import nl.elvevex.android.shared.util.DateHelper;
import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONObject;

public class ApiRecentTreatment {
	static final ApiItemFactory FACTORY = item -> {
		ApiRecentTreatment recentTreatment = new ApiRecentTreatment();
		// Every nested object is optional; a missing one leaves its fields null instead of
		// throwing.
		JSONObject drug = JSONHelper.getObject(item, "drug");
		if (drug != null) {
			recentTreatment.drugId = JSONHelper.getString(drug, "id");
			recentTreatment.drugName = JSONHelper.getString(drug, "name");
			recentTreatment.drugRegistrationCode = JSONHelper.getString(drug, "registration_code");
		}
		recentTreatment.withdrawalPeriod = JSONHelper.getInteger(item, "withdrawal_period");
		recentTreatment.startedAt = JSONHelper.getDate(item, "treatment_start");
		recentTreatment.endedAt = JSONHelper.getDate(item, "treatment_end");
		recentTreatment.withdrawalPeriodEnd = JSONHelper.getDate(item, "withdrawal_period_end");
		JSONObject pen = JSONHelper.getObject(item, "pen");
		recentTreatment.penName = pen == null ? null : JSONHelper.getString(pen, "name");
		JSONObject room = JSONHelper.getObject(item, "room");
		recentTreatment.roomName = room == null ? null : JSONHelper.getString(room, "name");
		JSONObject pig = JSONHelper.getObject(item, "pig");
		recentTreatment.pigId = pig == null ? null : JSONHelper.getString(pig, "id");
		recentTreatment.pigEarTag = pig == null ? null : JSONHelper.getString(pig, "ear_tag");
		return recentTreatment;
	};

	public String drugId;
	public String drugName;
	public String drugRegistrationCode;
	public Integer withdrawalPeriod;
	public Date startedAt;
	public Date endedAt;
	public Date withdrawalPeriodEnd;
	public String penName;
	public String roomName;
	public String pigId;
	public String pigEarTag;

	/**
	 * A treatment with no withdrawal end date counts as ended. Otherwise the end must fall
	 * strictly before DateHelper.today(), so an end equal to that value returns false.
	 */
	public boolean isWithdrawalPeriodEnded() {
		return this.withdrawalPeriodEnd == null || withdrawalPeriodEnd.before(DateHelper.today());
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ApiRecentTreatment treatment = (ApiRecentTreatment) o;
		// drugId and withdrawalPeriodEnd are left out of the comparison, so two treatments that
		// differ only in those fields are equal.
		return Objects.equals(drugRegistrationCode, treatment.drugRegistrationCode) &&
				Objects.equals(drugName, treatment.drugName) &&
				Objects.equals(withdrawalPeriod, treatment.withdrawalPeriod) &&
				Objects.equals(startedAt, treatment.startedAt) &&
				Objects.equals(endedAt, treatment.endedAt) &&
				Objects.equals(pigId, treatment.pigId) &&
				Objects.equals(pigEarTag, treatment.pigEarTag) &&
				Objects.equals(penName, treatment.penName) &&
				Objects.equals(roomName, treatment.roomName);
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields that equals compares, which keeps the hashes of equal objects
		// equal.
		return Objects.hash(drugRegistrationCode, drugName, withdrawalPeriod, startedAt, endedAt, pigId, pigEarTag, penName, roomName);
	}
}
