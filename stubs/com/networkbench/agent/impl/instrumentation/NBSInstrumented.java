/* Stand-in for the NetworkBench tracing agent, which is not served: a marker with no effect. */
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
