/*
 * Builds a barn layout of rooms and pens on the client and serialises it as one nested JSON
 * object. Callers set a name, add Room objects filled through addPen, then call toJSON. toJSON
 * walks the rooms and pens in insertion order.
 */
package eu.renrinex.android.api.leeo.v2;

import java.util.ArrayList;
import java.util.List;

import nl.elvevex.android.shared.json.JSONable;
import nl.elvevex.android.shared.util.JSONHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiBarnLayout implements JSONable {

    private CharSequence name;
    /**
     * This is a raw List, typed only through its ArrayList initialiser. toJSON casts it to
     * List<Room> when iterating.
     */
    private final List rooms = new ArrayList<Room>();

    public void setName(CharSequence name) {
        this.name = name;
    }

    public void addRoom(Room room) {
        rooms.add(room);
    }

    @Override
    public JSONObject toJSON() {
        JSONArray roomsArray = new JSONArray();
        // Each room becomes {name, pens} and each pen becomes {type, name, capacity}. For example,
        // room "A" with one pen gives {"name":…,
        // "rooms":[{"name":"A","pens":[{"type":…,"name":…,"capacity":…}]}]}.
        for(Room room : (List<Room>) rooms) {
            JSONArray penArray = new JSONArray();
            for(Pen pen : (List<Pen>) room.pens) {
                JSONObject penJSON = new JSONObject();
                JSONHelper.put(penJSON, "type", pen.type);
                JSONHelper.put(penJSON, "name", pen.name);
                JSONHelper.put(penJSON, "capacity", pen.capacity);
                penArray.put(penJSON);
            }

            JSONObject roomObject = new JSONObject();
            JSONHelper.put(roomObject, "name", room.name);
            JSONHelper.put(roomObject, "pens", penArray);
            roomsArray.put(roomObject);
        }

        // Every call builds a fresh object, so rooms or pens added later appear only in later
        // calls.
        JSONObject object = new JSONObject();
        JSONHelper.put(object, "name", name);
        JSONHelper.put(object, "rooms", roomsArray);
        return object;
    }

    public static class Room {

        private final CharSequence name;
        /**
         * Pens are only added through addPen, which wraps the three values in a new Pen.
         */
        private final List pens = new ArrayList<Pen>();

        public Room(CharSequence name) {
            this.name = name;
        }

        /**
         * capacity is an Integer and may be null. It is handed to JSONHelper.put unchanged.
         */
        public void addPen(CharSequence name, String type, Integer capacity) {
            this.pens.add(new Pen(name, type, capacity));
        }

    }

    public static class Pen {

        private final CharSequence name;
        private final String type;
        private final Integer capacity;

        public Pen(CharSequence name, String type, Integer capacity) {
            this.name = name;
            this.type = type;
            this.capacity = capacity;
        }

    }

}
