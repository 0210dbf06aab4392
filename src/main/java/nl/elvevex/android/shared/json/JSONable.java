package nl.elvevex.android.shared.json;

import org.json.JSONObject;

/**
 * Simple interface to which classes can implement to return an object for JSON serialization. If a class JSONable returns a JSON object,
 * it will be serialized inline when the jsonable object is part of a larger object to be serialized by JSON.
 * 
 * This can also be used to implement custom JSON representation. For instance when a class has a child collection of a certain type, it is
 * possible to override the toJSON function in such a way that the collection is serialized to a JSON array directly.
 */
public interface JSONable {
  /**
   * Returning null is not checked by the interface itself; the object is serialized inline as
   * whatever JSON object is returned here.
   */
  JSONObject toJSON();
}
