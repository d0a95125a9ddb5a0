// Stand-in for the phone vendor's mobile-network acceleration (SLA) configuration, which only its
// ROM ships: it reports whether the acceleration is enabled.
package android.os.sla;

public class SlaConfigure {
    public boolean slaEnabled;
}
