// Stand-in for the phone vendor's mobile-network acceleration (SLA) service, which only its ROM
// ships. Like the system service, it holds one enabled state for the whole process: enableSla
// sets it, and the configuration reports it.
package android.os.sla;

public class SlaManager {
    private static final SlaConfigure CONFIG = new SlaConfigure();

    public void enableSla(boolean enabled) {
        CONFIG.slaEnabled = enabled;
    }

    public SlaConfigure getSlaConfig() {
        return CONFIG;
    }
}
