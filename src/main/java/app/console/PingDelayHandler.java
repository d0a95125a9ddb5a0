/*
 * Measures network delay on the handler's looper thread. One message starts a loop that runs until
 * ConsoleService.isInWindow turns false, and that thread is blocked the whole time. Each round
 * tries the commands in the service's shared pingUrlList in order, waits for each, and reads the
 * average round trip from its output. The first success is posted to uiHandler as message 102 with
 * the delay and TRUE, and it ends the round, so later commands are not run. A command that fails
 * is dropped from the list. A round with no success posts 102 with 0 and FALSE only if the
 * previous result was a success, tracked in lastPingSucceeded. Rounds are two seconds apart.
 */
package app.console;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log.LogUtil;
import common.StringUtils;
import com.vivo.vivoconsole.ConsoleService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class PingDelayHandler extends Handler {
    private final ConsoleService service;

    public PingDelayHandler(ConsoleService consoleService, Looper looper) {
        super(looper);
        this.service = consoleService;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        StringUtils.logBoolean(StringUtils.newBuilder("runPingNetworkDelay isEnterWindow = "), ConsoleService.isInWindow, "ConsoleService");
        while (ConsoleService.isInWindow) {
            // Failed hosts are removed from pingUrlList. Only when all are gone is the list
            // refilled from pingUrls, so failed hosts are retried after a full round of
            // failures.
            if (this.service.pingUrlList.size() == 0) {
                this.service.pingUrlList.addAll(Arrays.asList(this.service.pingUrls));
                LogUtil.logDebugConsole("ConsoleService", "pingDataList size is 0 and reload");
            }
            Iterator<String> iterator = this.service.pingUrlList.iterator();
            // Set when any command in this round yields a delay.
            boolean isSuccess = false;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                String adr = iterator.next();

                // The value -1 marks failure. It stays -1 when the command is not allowed, times
                // out, prints no "avg" line, or throws.
                int delayValue = -1;
                BufferedReader reader = null;
                Process process = null;
                try {
                    // only the known ping commands are executed
                    if (!("ping -c 4 -W 100 www.qq.com".equals(adr) || "ping -c 4 -W 100 www.vendor.example".equals(adr) || "ping -c 4 -W 100 wwww.baidu.com".equals(adr) || "ping -c 4 -W 100 www.alibaba.com".equals(adr))) {
                        // A command outside the allowed set counts as a failure, so it is removed
                        // from the list below.
                        LogUtil.logErrorConsole("ConsoleService", "ping command is fail");
                    } else {
                        // Runtime.exec splits the command string on whitespace into the program
                        // and its arguments.
                        process = Runtime.getRuntime().exec(adr);
                        // The wait is bounded at 8 seconds. On timeout the output is not read, the
                        // result stays -1, and the process is destroyed just below.
                        if (!process.waitFor(8, TimeUnit.SECONDS)) {
                            LogUtil.logErrorConsole("ConsoleService", "process ping get result false");
                        } else {
                            // Output is read only after the process has exited, line by line until
                            // the summary is found.
                            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                            while (true) {
                                String line = reader.readLine();
                                if (line == null) {
                                    break;
                                } else if (line.contains("avg")) {
                                    // the summary line holds min/avg/max; take the whole milliseconds of avg
                                    int pos1 = line.indexOf("/", 20);
                                    int pos2 = line.indexOf(".", pos1);
                                    delayValue = Integer.parseInt(line.substring(pos1 + 1, pos2));
                                    LogUtil.logDebugConsole("ConsoleService", "ping delayTime= " + delayValue);
                                    // Values above 461 become 460, and values below 1 become 1.
                                    if (delayValue > 461) {
                                        delayValue = 460;
                                    }
                                    if (delayValue < 1) {
                                        delayValue = 1;
                                    }
                                    // The rest of the output is left unread once the average is
                                    // found.
                                    break;
                                }
                            }
                        }
                        // On the normal path the process is destroyed and the reader closed after
                        // every run, whatever the result.
                        process.destroy();
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException closeError) {
                                LogUtil.logErrorConsole("ConsoleService", StringUtils.newBuilder("process ping  close reader error :").append(closeError.getMessage()).toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a parse failure, counts as a failed command; the
                    // process and reader are released here because the normal cleanup was skipped.
                    delayValue = -1;
                    LogUtil.logErrorConsole("ConsoleService", "process ping error :" + e.getMessage());
                    if (process != null) {
                        process.destroy();
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException closeError) {
                            LogUtil.logErrorConsole("ConsoleService", StringUtils.newBuilder("process ping  close reader error :").append(closeError.getMessage()).toString());
                        }
                    }
                } catch (Throwable th) {
                    // Errors that are not Exceptions also release the process and reader, then
                    // propagate and end the loop.
                    if (process != null) {
                        process.destroy();
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException closeError) {
                            LogUtil.logErrorConsole("ConsoleService", StringUtils.newBuilder("process ping  close reader error :").append(closeError.getMessage()).toString());
                        }
                    }
                    throw th;
                }
                LogUtil.logDebugConsole("ConsoleService", "try get ping result and delayValue is" + delayValue + "and ping data adr is " + adr);
                if (delayValue == -1) {
                    // Removing through the iterator lets the list shrink during the loop without a
                    // ConcurrentModificationException.
                    iterator.remove();
                } else {
                    isSuccess = true;
                    // The flag records the success so that the next failed round sends exactly one
                    // failure message.
                    this.service.lastPingSucceeded = true;
                    Message resultMessage = new Message();
                    resultMessage.what = 102;
                    resultMessage.arg1 = delayValue;
                    resultMessage.obj = Boolean.TRUE;
                    StringUtils.logInt("PING RESULT = ", delayValue, "ConsoleService");
                    this.service.uiHandler.sendMessage(resultMessage);
                    break;
                }
            }
            // A failure message is sent only on the change from success to failure, so repeated
            // failed rounds post nothing more.
            if (!isSuccess) {
                LogUtil.logDebugConsole("ConsoleService", "run ping fail 01");
                if (this.service.lastPingSucceeded) {
                    LogUtil.logDebugConsole("ConsoleService", "run ping fail 02");
                    Message failMessage = Message.obtain();
                    failMessage.what = 102;
                    failMessage.arg1 = 0;
                    failMessage.obj = Boolean.FALSE;
                    this.service.uiHandler.sendMessage(failMessage);
                    this.service.lastPingSucceeded = false;
                }
            }
            try {
                // A two-second pause comes between rounds; an interrupt is only logged and the
                // loop goes on.
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                LogUtil.logErrorConsole("ConsoleService", "sleep exception");
            }
        }
    }
}
