// Stand-in for the Amplitude Android SDK (not served here): only the members this app calls; it takes the calls and keeps what it is given, nothing is sent.
package com.amplitude.api;

import java.util.LinkedHashMap;
import java.util.Map;

/** User-property operations: "$set" property -> value, "$unset" property -> "-". */
public class Identify {
    public final Map<String, Map<String, Object>> operations = new LinkedHashMap<>();

    public Identify set(String property, String value) {
        return add("$set", property, value);
    }

    public Identify unset(String property) {
        return add("$unset", property, "-");
    }

    private Identify add(String operation, String property, Object value) {
        Map<String, Object> properties = operations.get(operation);
        if (properties == null) {
            properties = new LinkedHashMap<>();
            operations.put(operation, properties);
        }
        properties.put(property, value);
        return this;
    }
}
