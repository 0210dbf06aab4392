/*
 * Stores a farm location's identity, address, organic and layout-lock flags, a working-cycle
 * definition and its coordinates, and gives access to the barns and breeding registration
 * configurations that belong to it. Coordinates are not stored as given: coordinates() stores the
 * sine and cosine of latitude and longitude, and distanceTo() passes those four values with a
 * device Location to GeoHelper. workingCycle() builds a WorkingCycle only when both its private
 * start and duration attributes are set. The two related-model accessors return an empty selection
 * until the row is persisted.
 */
package eu.renrinex.android.entity;

import android.location.Location;

import eu.renrinex.android.WorkingCycle;
import eu.renrinex.android.helper.GeoHelper;
import eu.renrinex.android.model.BarnModel;
import eu.renrinex.android.model.BreedingRegistrationConfigurationModel;

import java.util.Date;
import java.util.HashMap;

import nl.elvevex.android.shared.database.AttributeDefinition;
import nl.elvevex.android.shared.database.AttributeType;
import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;

public class CustomerLocation extends SyncEntity {

  @Override
  protected void configureAttributes(HashMap<String, AttributeDefinition> attributes) {
    super.configureAttributes(attributes);
    attributes.put("name",
        new AttributeDefinition(AttributeType.String, 50)
            .notNull());
    attributes.put("governmentCode",
        new AttributeDefinition(AttributeType.String, 30));
    attributes.put("customerName",
        new AttributeDefinition(AttributeType.String, 50));

    attributes.put("customerGovernmentCode",
        new AttributeDefinition(AttributeType.String, 30));
    attributes.put("address", new AttributeDefinition(AttributeType.String));
    attributes.put("countryCode",
        new AttributeDefinition(AttributeType.String, 5));
    // organic defaults to false, while layoutLocked below defaults to true.
    attributes.put("organic", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(
            Boolean.FALSE));
    // These four trigonometric columns are written and cleared together; hasCoordinates and
    // distanceTo both need all four to be set.
    attributes.put("latitudeSin", new AttributeDefinition(AttributeType.Double));
    attributes.put("latitudeCos", new AttributeDefinition(AttributeType.Double));
    attributes.put("longitudeSin", new AttributeDefinition(AttributeType.Double));
    attributes.put("longitudeCos", new AttributeDefinition(AttributeType.Double));
    attributes.put("layoutLocked", new AttributeDefinition(AttributeType.Boolean).notNull().setDefault(true));
    attributes.put("workingCycleStartOn", new AttributeDefinition(AttributeType.Date));
    attributes.put("workingCycleDuration", new AttributeDefinition(AttributeType.Integer));
  }

  public String name() {
    return getString("name");
  }

  public CustomerLocation name(String name) {
    set("name", name);
    return this;
  }

  public String governmentCode() {
    return getString("governmentCode");
  }

  public CustomerLocation governmentCode(String governmentCode) {
    set("governmentCode", governmentCode);
    return this;
  }

  public String customerName() {
    return getString("customerName");
  }

  public CustomerLocation customerName(String customerName) {
    set("customerName", customerName);
    return this;
  }

  public String customerGovernmentCode() {
    return getString("customerGovernmentCode");
  }

  public CustomerLocation customerGovernmentCode(String customerGovernmentCode) {
    set("customerGovernmentCode", customerGovernmentCode);
    return this;
  }

  public String countryCode() {
    return getString("countryCode");
  }

  public CustomerLocation countryCode(String countryCode) {
    set("countryCode", countryCode);
    return this;
  }

  public String address() {
    return getString("address");
  }

  public CustomerLocation address(String address) {
    set("address", address);
    return this;
  }

  /**
   * Both values are required; if either is null, all four columns are cleared so that a half-set
   * coordinate is never stored.
   */
  public CustomerLocation coordinates(Double latitude, Double longitude) {
    if (latitude != null && longitude != null) {
      set("latitudeSin", Math.sin(GeoHelper.deg2rad(latitude)));
      set("latitudeCos", Math.cos(GeoHelper.deg2rad(latitude)));
      set("longitudeSin", Math.sin(GeoHelper.deg2rad(longitude)));
      set("longitudeCos", Math.cos(GeoHelper.deg2rad(longitude)));
    } else {
      set("latitudeSin", null);
      set("latitudeCos", null);
      set("longitudeSin", null);
      set("longitudeCos", null);
    }

    return this;
  }

  public Double distanceTo(Location location) {
    Double latitudeSin = getDouble("latitudeSin");
    Double latitudeCos = getDouble("latitudeCos");
    Double longitudeSin = getDouble("longitudeSin");
    Double longitudeCos = getDouble("longitudeCos");

    // It returns null rather than a distance when the location or any stored coordinate component
    // is missing.
    if (location == null || latitudeSin == null || latitudeCos == null || longitudeSin == null
        || longitudeCos == null) {
      return null;
    }

    return GeoHelper.getDistance(location, latitudeSin, latitudeCos, longitudeSin, longitudeCos);
  }

  public boolean hasCoordinates() {
    // It checks the raw values for null with the same four-column rule that distanceTo uses.
    return get("latitudeSin") != null && get("latitudeCos") != null && get("longitudeSin") != null
        && get("longitudeCos") != null;
  }

  public boolean organic() {
    return getBoolean("organic");
  }

  public CustomerLocation organic(boolean organic) {
    set("organic", organic);
    return this;
  }

  public boolean layoutLocked() {
    return getBoolean("layoutLocked");
  }

  public CustomerLocation layoutLocked(boolean layoutLocked) {
    set("layoutLocked", layoutLocked);
    return this;
  }

  /**
   * The duration and start getters are private, so outside code reads them only through
   * workingCycle().
   */
  private Integer workingCycleDuration() {
    return getInteger("workingCycleDuration");
  }

  public CustomerLocation workingCycleDuration(Integer workingCycleDuration) {
    set("workingCycleDuration", workingCycleDuration);
    return this;
  }

  private Date workingCycleStartOn() {
    return getDate("workingCycleStartOn");
  }

  public CustomerLocation workingCycleStartOn(Date workingCycleStartOn) {
    set("workingCycleStartOn", workingCycleStartOn);
    return this;
  }

  public WorkingCycle workingCycle() {
    Integer workingCycleDuration = workingCycleDuration();
    Date workingCycleStartOn = workingCycleStartOn();

    // If either part is missing, the result is null, and callers must handle a location without a
    // working cycle.
    if (workingCycleDuration == null || workingCycleStartOn == null) {
      return null;
    }
    return new WorkingCycle(workingCycleStartOn, workingCycleDuration);
  }

  public BreedingRegistrationConfigurationModel breedRegistryConfigurations() {
    // An unsaved location gets a model built on Select().none() instead of a filter on its id().
    if (isPersisted()) {
      return new BreedingRegistrationConfigurationModel(
          new Select().where(new Filter("breedingRegistrationConfigurations",
              "customerLocationId").is(id())));
    }
    return new BreedingRegistrationConfigurationModel(new Select().none());
  }

  public BarnModel barns() {
    if (isPersisted()) {
      // The barns filter uses the snake_case column customer_location_id, unlike the camelCase
      // customerLocationId used for configurations, so the two must not be unified without
      // checking the barns table.
      return new BarnModel(
          new Select().where(new Filter("barns", "customer_location_id").is(id())));
    }
    return new BarnModel(new Select().none());
  }

  @Override
  public String entityType() {
    return "CustomerLocation";
  }

  @Override
  public String table() {
    return "customerLocations";
  }
}
