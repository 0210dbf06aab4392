/*
 * Reads drugs from the v2 API, either as a paged change feed or as one drug by id. Each drug is
 * mapped to its name, producer, unit, in-use flag, dates and two nested lists. Both paths share
 * one factory, and show expects the drug under a "drug" key in the reply.
 */
package eu.renrinex.android.api.leeo.v2;

import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;
import eu.renrinex.android.api.ApiItemList;

import java.io.IOException;
import java.util.Date;
import java.util.Objects;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.util.JSONHelper;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiDrug extends LeeOApiV2 {

        public static ApiChanges changes(ApiAuthentication authentication, PagingOptions pagingOptions) throws JSONException {
            HttpUrl.Builder urlBuilder = buildUrl("drugs");
            if (pagingOptions != null) {
                pagingOptions.applyTo(urlBuilder);
            }

            JSONObject data = Api.requestObject(buildRequest(urlBuilder.build(), authentication).get());
            return ApiChanges.fromJSON(data, "drugs", FACTORY);
        }

        private static final ApiItemFactory FACTORY = json -> {
            final ApiDrug drug = new ApiDrug();
            drug.id = JSONHelper.getString(json, "id");
            drug.name = JSONHelper.getString(json, "name");
            drug.producer = JSONHelper.getString(json, "producer");
            drug.unit = JSONHelper.getString(json, "unit");
            drug.archivedAt = JSONHelper.getDate(json, "archived_at");
            drug.updatedAt = JSONHelper.getDate(json, "updated_at");
            // in_use defaults to true when the key is absent. When present, only a Boolean.TRUE
            // from JSONHelper counts, so false or a null result gives false.
            if (json.has("in_use")) {
                drug.isInUse = Objects.equals(JSONHelper.getBoolean(json, "in_use"), Boolean.TRUE);
            } else {
                drug.isInUse = true;
            }

            // governmentInfo and packagingUnits stay null when the server leaves the key out.
            // Callers therefore see null for an absent list and an ApiItemList for a sent one.
            if (json.has("government_info")) {
                drug.governmentInfo = new ApiItemList(json, "government_info", ApiDrugGovernmentInfo.FACTORY);
            }

            if (json.has("packaging_units")) {
                drug.packagingUnits = new ApiItemList(json, "packaging_units", ApiDrugPackagingUnit.FACTORY);
            }

            return drug;
        };

        public static ApiDrug show(ApiAuthentication authentication, String apiId) throws IOException, JSONException {
            // apiId becomes a path segment, so "7" requests drugs/7.
            JSONObject data = Api.requestObject(buildRequest(buildUrl("drugs").addPathSegment(apiId).build(), authentication).get());
            return (ApiDrug) FACTORY.create(data.getJSONObject("drug"));
        }

        public String id;
        public String name;
        public String producer;
        public String unit;
        public ApiItemList governmentInfo;
        public ApiItemList packagingUnits;
        public boolean isInUse;
        public Date archivedAt;
        public Date updatedAt;
    }
