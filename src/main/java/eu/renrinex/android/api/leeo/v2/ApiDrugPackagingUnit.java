/*
 * Maps one entry of a drug's packaging_units list to its id, GTIN and update date. ApiDrug uses
 * the package-private factory to build its packagingUnits list.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.ApiItemFactory;

import java.util.Date;

import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONObject;

public class ApiDrugPackagingUnit extends LeeOApiV2 {

	static final ApiItemFactory FACTORY = json -> {
		final ApiDrugPackagingUnit item = new ApiDrugPackagingUnit();
		item.id = JSONHelper.getString(json, "id");
		item.gtin = JSONHelper.getString(json, "gtin");
		item.updatedAt = JSONHelper.getDate(json, "updated_at");
		return item;
	};

	public String id;
	public String gtin;
	public Date updatedAt;
}
