/* Stand-in for the NetworkBench tracing agent, which is not served: gives the JSON text untraced. */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {

    public static String toString(JSONObject json) {
        return json.toString();
    }
}
