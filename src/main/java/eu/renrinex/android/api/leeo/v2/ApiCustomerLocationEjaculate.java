/*
 * Pulls the paged change feed of customer_location_ejaculates and maps each entry to a link
 * between a customer location and a boar ejaculate, with a quantity. The factory keeps the
 * location only as an ApiItemReference. It parses the nested ejaculate through ApiBoarEjaculate
 * when that object is present.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;
import eu.renrinex.android.api.ApiItemReference;

import java.util.Date;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiCustomerLocationEjaculate extends LeeOApiV2 {
	public static ApiChanges changes(ApiAuthentication authentication, PagingOptions pagingOptions) throws JSONException {
		HttpUrl.Builder urlBuilder = buildUrl("customer_location_ejaculates");
		if (pagingOptions != null) {
			pagingOptions.applyTo(urlBuilder);
		}

		JSONObject data = Api.requestObject(buildRequest(urlBuilder.build(), authentication).get());
		return ApiChanges.fromJSON(data, "customer_location_ejaculates", FACTORY);
	}

	private static final ApiItemFactory FACTORY = json -> {
		ApiCustomerLocationEjaculate cle = new ApiCustomerLocationEjaculate();
		cle.customerLocation = ApiItemReference.fromJSON(json, "customer_location");

		JSONObject boarEjaculateJson = JSONHelper.getObject(json, "boar_ejaculate");
		// Without a "boar_ejaculate" object, boarEjaculate stays null and only the reference,
		// quantity and dates are filled.
		if (boarEjaculateJson != null) {
			cle.boarEjaculate = ApiBoarEjaculate.fromJson(boarEjaculateJson);
		}

		cle.quantity = JSONHelper.getInteger(json, "quantity");
		cle.archivedAt = JSONHelper.getDate(json, "archived_at");
		cle.updatedAt = JSONHelper.getDate(json, "updated_at");

		return cle;
	};

	public ApiItemReference customerLocation;

	public ApiBoarEjaculate boarEjaculate;
	public Integer quantity;

	public Date archivedAt;
	public Date updatedAt;

	/**
	 * A record counts as archived exactly when the server sent an archived_at date; a null date
	 * means it is still active.
	 */
	public boolean isArchived() {
		return archivedAt != null;
	}
}
