/*
 * Describes the Android device the app runs on, both as built locally and as stored on the server.
 * createNew fills the fields from Build, the secure ANDROID_ID setting and the current session
 * token. toJSON emits only the hardware and OS fields. show fetches the server's record from the
 * private "device" URL and parses it with the same factory that fromJSON uses.
 */
package eu.renrinex.android.api.leeo.v2;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import eu.renrinex.android.Session;
import eu.renrinex.android.api.Api;
import eu.renrinex.android.api.ApiItemFactory;

import java.io.IOException;

import nl.elvevex.android.shared.api.ApiAuthentication;
import nl.elvevex.android.shared.json.JSONable;
import nl.elvevex.android.shared.util.JSONHelper;
import nl.elvevex.android.shared.util.Obj;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiDevice extends LeeOApiV2 implements JSONable {

	private static final ApiItemFactory FACTORY = json -> {
		final ApiDevice device = new ApiDevice();
		device.id = JSONHelper.getString(json, "id");
		device.manufacturer = JSONHelper.getString(json, "manufacturer");
		device.model = JSONHelper.getString(json, "model");
		device.serial = JSONHelper.getString(json, "serial");
		device.osType = JSONHelper.getString(json, "os_type");
		device.osVersion = JSONHelper.getString(json, "os_version");
		device.osUuid = JSONHelper.getString(json, "os_uuid");
		device.sessionToken = JSONHelper.getString(json, "session_token");
		// clear_data defaults to false when the key is absent, and is true only when the server
		// sends true.
		device.clearData = json.has("clear_data") && json.getBoolean("clear_data");

		return device;
	};

	public static ApiDevice fromJSON(final JSONObject json) throws JSONException {
		return (ApiDevice) FACTORY.create(json);
	}

	public static ApiDevice createNew(final Context context) {
		ApiDevice device = new ApiDevice();

		String manufacturer = Build.MANUFACTURER;
		// When Build reports "unknown" as the manufacturer, the brand is used instead. If both are
		// "unknown", manufacturer stays null.
		if (!Obj.equals(manufacturer, "unknown")) {
			device.manufacturer = manufacturer;
		} else {
			String brand = Build.BRAND;
			if (!Obj.equals(brand, "unknown")) {
				device.manufacturer = brand;
			}
		}

		device.model = Build.MODEL;

		String serial = Build.SERIAL;
		// An "unknown" serial is left null rather than stored as that text.
		if (!Obj.equals(serial, "unknown")) {
			device.serial = serial;
		}

		device.osType = "Android";
		device.osVersion = Build.VERSION.RELEASE;
		device.osUuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		// The session token is taken from the Session instance when the device object is built.
		// toJSON does not write it.
		device.sessionToken = Session.get().sessionToken(context);

		return device;
	}

	public String id;
	public String manufacturer;
	public String model;
	public String serial;
	public String osType;
	public String osVersion;
	public String osUuid;
	public String sessionToken;
	public boolean clearData;

	@Override
	public JSONObject toJSON() {
		// id, sessionToken and clearData are not written, so the object carries only the six
		// descriptive fields. Each value, including null, is passed to JSONHelper.put unchanged.
		JSONObject json = new JSONObject();
		JSONHelper.put(json, "manufacturer", this.manufacturer);
		JSONHelper.put(json, "model", this.model);
		JSONHelper.put(json, "serial", this.serial);
		JSONHelper.put(json, "os_type", this.osType);
		JSONHelper.put(json, "os_version", this.osVersion);
		JSONHelper.put(json, "os_uuid", this.osUuid);
		return json;
	}

	public static ApiDevice show(ApiAuthentication authentication) throws IOException, JSONException {
		JSONObject data = Api.requestObject(buildRequest(buildPrivateUrl("device").build(), authentication).get()).getJSONObject("device");
		return fromJSON(data);
	}
}
