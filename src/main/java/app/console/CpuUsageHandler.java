/*
 * Samples CPU load on the handler's looper thread. One message starts a loop that runs until
 * ConsoleService.isInWindow turns false, and that thread is blocked the whole time. Each pass
 * reads the total and idle counters, sleeps, reads them again and turns the differences into a
 * busy percentage. The percentage is stored in ConsoleService.cpuUsage and posted to uiHandler as
 * message 101.
 */
package app.console;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log.LogUtil;
import common.StringUtils;
import com.vivo.vivoconsole.ConsoleService;

public class CpuUsageHandler extends Handler {
    private final ConsoleService service;

    public CpuUsageHandler(ConsoleService consoleService, Looper looper) {
        super(looper);
        this.service = consoleService;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        StringUtils.logBoolean(StringUtils.newBuilder("cpu isEnterWindow = "), ConsoleService.isInWindow, "ConsoleService");
        boolean firstRun = true;
        while (ConsoleService.isInWindow) {
            float preUsage = ConsoleService.readCpuTotal();
            // cpuIdleTime is read right after readCpuTotal, pairing the two values of each sample.
            long preCpuIdle = ConsoleService.cpuIdleTime;
            // first sample comes quickly, later ones every 5 seconds
            try {
                Thread.sleep(firstRun ? 360L : 5000L);
            } catch (InterruptedException e) {
                // An interrupt is only logged; the second sample is still taken after the
                // shortened wait.
                LogUtil.logErrorConsole("ConsoleService", StringUtils.newBuilder("error :").append(e.getMessage()).toString());
            }
            if (firstRun) {
                firstRun = false;
            }
            float lastUsage = ConsoleService.readCpuTotal();
            long lastCpuIdle = ConsoleService.cpuIdleTime;
            float diffUsage = lastUsage - preUsage;
            float diffCpuIdle = lastCpuIdle - preCpuIdle;
            // Example: if total grows by 200 and idle by 150, the result is (1 - 150/200) * 100 =
            // 25. A zero total change would divide by zero, and idle growing at least as fast as
            // total would give 0 or less, so both cases are skipped.
            if (diffUsage != 0.0f && diffCpuIdle < diffUsage) {
                float usagePercent = (1.0f - diffCpuIdle / diffUsage) * 100.0f;
                // Only results strictly between 1 and 100 are published; otherwise the UI keeps
                // its previous value. arg1 carries the percentage truncated to an int.
                if (usagePercent > 1.0f && usagePercent < 100.0f) {
                    ConsoleService.cpuUsage = usagePercent;
                    Message usageMessage = Message.obtain();
                    usageMessage.what = 101;
                    usageMessage.arg1 = (int) ConsoleService.cpuUsage;
                    this.service.uiHandler.sendMessage(usageMessage);
                }
            }
        }
    }
}
