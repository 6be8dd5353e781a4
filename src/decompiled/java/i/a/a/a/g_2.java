/*
 * Abstract base that holds a drift tolerance, read once at class load.
 */
package i.a.a.a;

import java.util.concurrent.TimeUnit;

abstract public class g_2 {

    /**
     * Reads minutes from the system property, defaulting to 15 minutes, which is 900,000,000,000
     * ns.
     */
    private static final long DRIFT_TOLERANCE_NANOSECONDS = TimeUnit.MINUTES.toNanos(Long.getLong("rx3.scheduler.drift-tolerance", 15));

    abstract static public class a {

    }

}
