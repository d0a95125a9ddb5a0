/*
 * Shows a bottom-anchored overlay console, added to the window manager, with four panels:
 * animation level, power mode, screen refresh rate, and Wi-Fi/mobile network. onCreate builds the
 * views once through initView, registers the settings observer, starts the ping and CPU handler
 * threads and registers the process observer, so it must run before showConsole. showConsole adds
 * the root view, resets the per-session "last" fields and fills every panel from system settings,
 * Wi-Fi and telephony state. While isInWindow is set, SettingsObserver, the phone state listener
 * and uiHandler messages keep the panels current. exitConsole removes the windows, cancels
 * animators, unregisters the receiver and ends the process.
 */
package com.vivo.vivoconsole;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.IProcessObserver;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.hardware.display.DisplayManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Trace;
import android.os.sla.SlaConfigure;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import common.StringUtils;

import com.vivo.blur.VivoBlurSurfaceView;
import com.vivo.vcode.transbaseproxy.EventTransferProxy;
import com.vivo.vivoconsole.view.AbstractPerformancePanelView;
import com.vivo.vivoconsole.view.AnimationShowView;
import com.vivo.vivoconsole.view.CustomSeekBar;
import com.vivo.vivoconsole.view.NightModeListener;
import com.vivo.vivoconsole.view.PerformanceBalanceModePanelView;
import com.vivo.vivoconsole.view.PerformanceButtonView;
import com.vivo.vivoconsole.view.PerformanceMonsterModePanelView;
import com.vivo.vivoconsole.view.PerformancePannelHelper;
import com.vivo.vivoconsole.view.PerformanceSaveModePanelView;
import com.vivo.vivoconsole.view.RefreshRateLightView;
import com.vivo.vivoconsole.view.WifiButtonView;

import app.display.AccessibilityHelper;
import animation.AnimatedDrawableCallbacks;
import app.console.AnimationRestartCallback;
import app.console.ConsoleClickListener;
import app.console.ConsoleFocusRunnable;
import app.console.ConsoleKeyListener;
import app.console.ConsoleLongClickListener;
import app.console.ConsoleStateListener;
import app.console.ConsoleTouchListener;
import app.console.CpuUsageHandler;
import app.console.PingDelayHandler;
import app.console.ScreenStateListener;
import app.console.ShadowEffectRunnable;
import app.console.StopDataAccelerateAccessibilityDelegate;
import app.console.StopWlanAccessibilityDelegate;
import app.fastscroll.ConsoleProgressListener;
import app.log.LogUtil;
import selection.SelectionHelper;
import app.console.util.BlurUtils;
import app.console.util.DeviceFeatures;
import app.console.util.DeviceListUtils;
import app.console.util.FontSizeUtils;
import app.console.util.FontUtils;
import app.console.util.ScreenRefreshUtils;
import app.console.util.VibrateUtils;
import app.console.util.WifiControlHelper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ConsoleService extends Service {
    /**
     * Key in the "vivoConsole" preferences for the epoch millis of the last daily tracking.
     * showConsole compares it with the current time to set dailyTrackDue, and exitConsole rewrites
     * it once the due events have been sent.
     */
    private static final String LAST_SAVE_V_CODE_TIME = "last_save_v_code_time";

    private static final String STATUS = "status";

    /**
     * Read once in onCreate from the "user_experience_improve_plan" system setting, where only the
     * value 1 counts as enabled. trackEvent returns early while this is false, so no event is
     * sent.
     */
    public static boolean ueipEnabled;

    /**
     * Idle column of the aggregate cpu line, stored by the latest readCpuTotal call. It is static
     * so a caller can pair it with the returned total when computing usage between two samples.
     */
    public static long cpuIdleTime;

    /**
     * Current CPU usage as a percentage-like float; updatePerformanceMode truncates it to int when
     * starting or switching a panel animation.
     */
    public static float cpuUsage;

    /**
     * Power mode seen in the current session, with -1 meaning none yet. showConsole resets it and
     * then stores getPowerSaveType(), and SettingsObserver overwrites it on every power_save_type
     * change.
     */
    public static int lastPerformanceMode = -1;

    /**
     * True from a successful addView in showConsole until exitConsole. It blocks a second
     * showConsole, makes SettingsObserver ignore changes while hidden, and lets processObserver
     * request an exit only while the console is on screen.
     */
    public static boolean isInWindow;

    public View toastView;

    public Context context;

    public WindowManager windowManager;

    public View rootView;

    /**
     * One listener instance is shared by every clickable control; ConsoleClickListener gets this
     * service so it can call back into the methods below.
     */
    @SuppressLint("SecDev_Storage_06")
    public View.OnClickListener clickListener = new ConsoleClickListener(this);

    public View.OnLongClickListener longClickListener = new ConsoleLongClickListener(this);

    /**
     * Built once in onCreate and reused for every addView; changeExitAnimation swaps only its
     * windowAnimations before removing the view.
     */
    public WindowManager.LayoutParams consoleLayoutParams;

    public TextView noOpenAnimationText;
    public TextView noAnimationSetText;

    public CustomSeekBar seekBar;
    public ViewGroup animationPanel;
    public ViewGroup performancePanel;
    public ViewGroup refreshRatePanel;
    public PerformanceSaveModePanelView savePanel;
    public PerformanceBalanceModePanelView balancePanel;
    public PerformanceMonsterModePanelView monsterPanel;

    public PerformanceButtonView saveEnergyButton;
    public PerformanceButtonView balanceEnergyButton;

    public PerformanceButtonView extremeEnergyButton;

    /**
     * Alpha animators on highPowerState, built in initView. updateRefreshRateView ends whichever
     * one is running before starting the other, so the label never runs both fades at once.
     */
    public ObjectAnimator fadeInAnimator;
    public ObjectAnimator fadeOutAnimator;
    public ImageView refreshRateButton;
    public ImageView refreshRateButtonTop;
    public TextView refreshValueText;
    public TextView smartRefreshText;
    public TextView refreshHzText;
    public RefreshRateLightView refreshRateLight;
    public View rlParent;
    public TextView highPowerState;

    public Button refreshUpButton;
    public Button refreshDownButton;
    /**
     * Rotation sets for the refresh-rate button images, assembled in initView: the up set tilts to
     * -8 degrees and back, the down set to +8 degrees and back.
     */
    public AnimatorSet refreshUpAnimatorSet;
    public AnimatorSet refreshDownAnimatorSet;

    public ViewGroup wifiPanel;
    public ImageView wifiBackground;
    public WifiControlHelper wifiControlHelper;
    public TelephonyManager telephonyManager;
    public TextView mainWifiText;
    public TextView extraWifiText;
    public TextView connectNetworkText;
    public WifiButtonView mainWifiButton;
    public WifiButtonView extraWifiButton;
    public WifiButtonView connectNetworkButton;
    public TextView netDelayValue;
    public TextView netDelayUnit;
    public ImageView loadingImage;
    public AnimationShowView animationShowView;
    public SettingsObserver settingsObserver;
    public IntentFilter intentFilter = new IntentFilter();
    /**
     * Both threads are started in onCreate, and their loopers drive PingDelayHandler and
     * CpuUsageHandler. onUnbind quits them safely.
     */
    public HandlerThread pingThread = new HandlerThread("ping network delay");
    public HandlerThread cpuThread = new HandlerThread("getCpu");
    public Handler pingHandler;
    public Handler cpuHandler;
    public SubscriptionManager subscriptionManager = null;

    /**
     * Both are set to the same connectivity state in showConsole, so the pair starts equal at the
     * beginning of every session.
     */
    public boolean networkConnected;
    public boolean networkConnectedLast;
    public boolean hapticEnabled;

    /**
     * Chooses the haptic path in performVibrate: with a linear motor the effect comes from the
     * view tag, otherwise the default vibration effect is used.
     */
    public boolean linearMotorSupported;
    public boolean mainWifiChecked = false;
    public boolean slaChecked = false;

    /**
     * uiHandler message 101 uses firstUpdateNumber for the first CPU value after creation and
     * updateNumber for every later one.
     */
    public boolean firstUpdate = true;
    /**
     * Seekbar progress (0 to 2) last shown by animationShowView. SettingsObserver replays the
     * animation only when a new level differs from this.
     */
    public int lastAnimProgress = -1;
    /**
     * Key (1, 2 or 5) of the performance button currently checked; message 101 uses it to pick the
     * panel that gets the CPU number.
     */
    public int currentPerformanceKey;
    /**
     * -1 means no panel animation has started in this session, so updatePerformanceMode calls
     * start instead of switchAnim.
     */
    public int lastPerformanceKey = -1;
    /**
     * Position in refreshRateValues whose light is lit, or -1 when none is. It drives the choice
     * between startAnim and changeLight, and between fade-in and fade-out.
     */
    public int lastLightIndex = -1;
    public int lastAnimationIndex = -1;

    /**
     * Set at the end of showConsole; exitConsole subtracts it from the current time to report the
     * session duration.
     */
    public long enterTimeMillis;
    public long lastEventTime;
    /**
     * Set by changeExitAnimation after it has already removed rootView, so exitConsole skips a
     * second removeView on the same view.
     */
    public boolean viewRemoved = false;
    public boolean lastPingSucceeded = true;
    public boolean networkFirstUse = true;
    public boolean extraWifiFirstUse = true;

    /**
     * Copy of DeviceListUtils.deviceFlags taken in initView. Bit 1 hides the animation panel, bit
     * 2 hides the refresh panel, and bit 4 hides the extra Wi-Fi button.
     */
    public int deviceFlags = 0;
    public boolean simCardValid = false;
    public boolean dataNetworkEnabled = false;
    /**
     * Last state pushed to connectNetworkButton. Outside the initial pass, updateWifiButtonState
     * animates the button only when the new state differs from this.
     */
    public boolean lastNetworkSwitchState = false;
    /**
     * Animation mode applied to the panel, so SettingsObserver reapplies the mode only when the
     * computed type changes.
     */
    public AnimationType lastAnimationType;
    public TextView balanceTitle;

    public ImageView monsterIcon;

    public ServiceBinder serviceBinder = new ServiceBinder();

    public TextView newRefreshNumber;
    public TextView newRefreshLevel;
    public LinearLayout newRefreshLayout;
    public LinearLayout oldRefreshLayout;

    /**
     * True when more than 24 hours have passed since LAST_SAVE_V_CODE_TIME. It gates the per-panel
     * tracking events in showConsole and is cleared, with the time saved, in exitConsole.
     */
    public boolean dailyTrackDue;
    public SharedPreferences prefs;
    public DisplayManager displayManager;
    public DisplayManager.DisplayListener displayListener;
    /**
     * Night-mode bits of the configuration captured at the end of showConsole;
     * onConfigurationChanged compares new configurations against it.
     */
    public int uiMode;

    /**
     * Position of the current refresh mode in refreshRateValues, from indexOfValue, or -1 when the
     * mode is not in the list.
     */
    public int refreshRateValueIndex;
    /**
     * True until the first showConsole has passed updateExtraWifi. While set, the Wi-Fi and
     * network state updaters set descriptions without announcing them, and updateRefreshRateView
     * receives it as its init flag.
     */
    public boolean initialState = true;

    /**
     * Set by SettingsObserver when the refresh mode changes externally. While it is true,
     * updateRefreshRateDescription updates content descriptions without an accessibility
     * announcement.
     */
    public boolean rateChangedByObserver;
    @SuppressLint("SecDev_Quality_DR_32")
    public IProcessObserver processObserver = new IProcessObserver.Stub() {
        @Override
        public void onForegroundActivitiesChanged(int pid, int uid, boolean foregroundActivities) {

            PackageManager packageManager = context.getPackageManager();

            // When the launcher's uid stops having foreground activities, the user has left the
            // home screen, so the console must close.
            if (!foregroundActivities && "com.bbk.launcher2".equals(packageManager.getNameForUid(uid))) {
                LogUtil.logDebugConsole("ConsoleService", "exit window");
                if(isInWindow) {
                    // The observer callback arrives on a binder thread, so the exit is posted as
                    // message 103 to the main-looper handler rather than run here.
                    uiHandler.sendEmptyMessage(103);
                }
            }
        }

        @Override
        public void onForegroundServicesChanged(int pid, int uid, int serviceTypes) {

        }

        @Override
        public void onProcessDied(int pid, int uid) {

        }

        @Override
        public void onProcessStarted(int pid, int processUid, int packageUid, String packageName,
                String processName) {
        }
    };

    /**
     * Closes the console on any action it is registered for except a CLOSE_SYSTEM_DIALOGS
     * broadcast without a "reason" extra.
     */
    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reasonOnReceive = intent.getStringExtra("reason");
            // Worked cases: CLOSE_SYSTEM_DIALOGS with reason "homekey" exits; CLOSE_SYSTEM_DIALOGS
            // with no reason is ignored; SCREEN_OFF or the gesture-start action always exits
            // because the second test is true.
            if (reasonOnReceive != null || (
                    !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()))) {
                LogUtil.logDebugConsole("ConsoleService", "reason = " + reasonOnReceive + ";action = "
                            + intent.getAction());
                exitConsole();
            }
        }
    };

    /**
     * Main-looper handler for cross-thread UI work. 102 shows a ping result, 101 shows a CPU
     * number, 103 closes the console; any other code is only logged.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Ping result: obj is a Boolean success flag and arg1 is the delay. It returns
                // quietly when obj is missing or the view tree has no wifi_panel, such as after
                // the console is torn down.
                case 102: {
                    if (msg.obj == null) {
                        break;
                    }
                    boolean networkDelayState = (Boolean) msg.obj;
                    if (rootView == null) {
                        break;
                    }
                    if (rootView.findViewById(R.id.wifi_panel) == null) {
                        break;
                    }
                    // The loading spinner runs only until the first result arrives; after that the
                    // value and unit take its place.
                    if (((Animatable) loadingImage.getDrawable()).isRunning()) {
                        ((Animatable) loadingImage.getDrawable()).stop();
                        loadingImage.setVisibility(View.INVISIBLE);
                    }
                    netDelayValue.setVisibility(View.VISIBLE);
                    netDelayUnit.setVisibility(View.VISIBLE);
                    // With success and arg1 = 35, the text becomes "35" and the description
                    // reports 35. With success and arg1 = 0, the text shows 0 but the break is
                    // skipped, so the no-data description is set below.
                    if (networkDelayState) {
                        netDelayValue.setText(String.valueOf(msg.arg1));
                        int networkDelayValue = msg.arg1;
                        if (networkDelayValue != 0) {
                            wifiPanel.setContentDescription(getString(R.string
                                    .net_work_delay_current_delay, networkDelayValue));
                            break;
                        }
                    } else {
                        netDelayValue.setText(R.string.network_delay_loading_value);
                    }
                    wifiPanel.setContentDescription(getString(R.string.net_work_delay_no_data));
                    break;
                }
                // CPU number in arg1 for the panel of currentPerformanceKey. It is ignored before
                // performanceHelper exists, which initView creates.
                case 101: {
                    if (performanceHelper != null) {
                        if (firstUpdate) {
                            performanceHelper.firstUpdateNumber(performancePanels
                                    .get(currentPerformanceKey), msg.arg1);
                            firstUpdate = false;
                        } else {
                            performanceHelper.updateNumber(performancePanels
                                    .get(currentPerformanceKey), msg.arg1);
                        }
                    }
                    break;
                }
                case 103: {
                    exitConsole();
                }
                break;
                default:
                    LogUtil.logDebugConsole("ConsoleService", "non type");
            }
        }
    };

    public ArrayList<NightModeListener> nightModeListeners = new ArrayList<>();
    /**
     * Shell ping commands, each sending four echo requests with a -W wait of 100. onCreate copies
     * them into pingUrlList for PingDelayHandler.
     */
    public final String[] pingUrls = {
            "ping -c 4 -W 100 www.qq.com",
            "ping -c 4 -W 100 www.vivo.com",
            "ping -c 4 -W 100 wwww.baidu.com",
            "ping -c 4 -W 100 www.alibaba.com"
    };
    public ArrayList<String> pingUrlList = new ArrayList<>();
    /**
     * The three sparse arrays below are keyed by power mode, as filled in initView: 1 is balance,
     * 2 is save and 5 is monster. Every key in performancePanels also exists in
     * performanceButtons, so the loops that walk one array can index the other.
     */
    public SparseArray<PerformanceButtonView> performanceButtons = new SparseArray<>();
    public SparseArray<AbstractPerformancePanelView> performancePanels = new SparseArray<>();
    /**
     * Maps a power mode to the command value that switchPerformanceMode sends to the power-saving
     * service.
     */
    public SparseIntArray performanceCommands = new SparseIntArray();
    /**
     * Maps a light position 0, 1, 2… to a refresh mode (a rate in Hz, or 1 for smart), as built by
     * updateRefreshRateValue.
     */
    public SparseIntArray refreshRateValues = new SparseIntArray();
    public PerformancePannelHelper performanceHelper = null;

    /**
     * A subId of -1 means no active data subscription, so the SIM is treated as invalid without a
     * lookup. After either case, the network button and text are refreshed without announcement.
     */
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onActiveDataSubscriptionIdChanged(int subId) {
            StringUtils.logInt("on listen and subId = ", subId, "ConsoleService");
            if (subId == -1) {
                simCardValid = false;
            } else {
                simCardValid = hasSimCard(subId);
            }
            updateWifiButtonState(simCardValid, dataNetworkEnabled, slaChecked, false);
            updateMobileNetworkView();
        }
    };

    /**
     * Colours the mobile-acceleration label and sets its accessibility behaviour from simCardValid
     * and dataNetworkEnabled. It does nothing without READ_PHONE_STATE or before initView has
     * found the label.
     */
    @SuppressLint("MissingPermission")
    public final void updateMobileNetworkView() {
        if (checkPermission("android.permission.READ_PHONE_STATE", android.os.Process.myPid(),
                android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String mobileNetText = context.getString(R.string.mobile_network_acceleration);
        if (connectNetworkText == null) {
            return;
        }
        // Usable SIM plus data gives the enabled colour and a checkable delegate reflecting
        // slaChecked with no announcement; otherwise the disabled colour and a delegate for the
        // disabled state.
        if (isSimAndDataValid(simCardValid, dataNetworkEnabled)) {
            connectNetworkText.setText(mobileNetText);
            connectNetworkText.setTextColor(getColor(R.color.network_view_text_enable));
            updateMobileNetworkState(slaChecked, false);
        } else {
            connectNetworkText.setText(mobileNetText);
            connectNetworkText.setTextColor(getColor(R.color.network_view_text_disable));
            connectNetworkButton.setAccessibilityDelegate(new
                    StopDataAccelerateAccessibilityDelegate(this));
        }

    }

    /**
     * Reads the extra Wi-Fi state from WifiControlHelper. A result of 0 shows the disabled look
     * and delegate; any other value goes through updateExtraWifiState, where 2 counts as off (0)
     * and every other non-zero value as on (1).
     */
    public final void updateExtraWifi(boolean isInitState, int state) {
        int dualSta = wifiControlHelper.getExtWifiState(isInitState, state);
        LogUtil.logDebugConsole("ConsoleService", "extra wifi dualSta = " + dualSta +
                ";isInitState=" +isInitState);
        Resources resources = getResources();
        if (dualSta == 0) {
            extraWifiText.setTextColor(resources.getColor(R.color.network_view_text_disable));
            extraWifiButton.setAccessibilityDelegate(new
                    StopWlanAccessibilityDelegate(this));
        } else {
            extraWifiText.setTextColor(resources.getColor(R.color.color_tv_main_wifi));
            int extraWifiState = 1;
            if (dualSta == 2) {
                extraWifiState = 0;
            }
            updateExtraWifiState(extraWifiState, isInitState);
        }
        // The initial pass uses setExtButtonInitState and returns; later calls use
        // setExtButtonState. The button receives the raw state either way.
        if (extraWifiButton != null) {
            if (isInitState) {
                extraWifiButton.setExtButtonInitState(dualSta);
                LogUtil.logDebugConsole("ConsoleService", "dualSta isInitState state ==  " + dualSta);
                return;
            }
            extraWifiButton.setExtButtonState(dualSta);
        }
    }

    /**
     * 根据按钮的tag或默认效果执行振动反馈
     */
    public final void performVibrate(View view) {
        // Does nothing when system haptic feedback is off. With a linear motor, only views whose
        // tag parses as an integer vibrate, using that integer as the effect; a non-numeric tag is
        // caught and logged.
        if (hapticEnabled) {
            if (linearMotorSupported) {
                if (view.getTag() != null) {
                    try {
                        VibrateUtils.vibrateWithPro(Integer.parseInt(view.getTag().toString()));
                    } catch (Exception e) {
                        StringUtils.logError(e, new StringBuilder("get error:"), "ConsoleService");
                    }
                }
            } else {
                try {
                    // Without a linear motor every view gets the same default effect, played with
                    // USAGE_UNKNOWN attributes; it is skipped when VibrateUtils has no default
                    // effect.
                    AudioAttributes.Builder builder = new AudioAttributes.Builder();
                    builder.setUsage(AudioAttributes.USAGE_UNKNOWN);
                    if (VibrateUtils.getDefaultEffect() != null) {
                        VibrateUtils.vibrator.vibrate(VibrateUtils.getDefaultEffect(), builder.build());
                    }
                } catch (Exception e) {
                    StringUtils.logError(e, new StringBuilder("error :"), "VibrateUtils");
                }
            }
        }
    }

    /**
     * Builds everything that lives as long as the service: window parameters, views, observers,
     * worker threads and the process observer. Views are created here once and only added to or
     * removed from the window in showConsole and exitConsole.
     */
    @SuppressLint({"ClickableViewAccessibility", "SecDev_Quality_DR_34"})
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.logDebugConsole("ConsoleService", "console service onCreate");
        // Application context used for views, resources and content resolver calls throughout, so
        // nothing holds a shorter-lived context.
        context = getApplicationContext();
        ContentResolver cr = context.getContentResolver();
        ueipEnabled = Settings.System.getInt(cr,
                "user_experience_improve_plan", 0) == 1;
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        // Full-width, content-height application overlay anchored bottom-centre with a transparent
        // format; the title names the window so it can be identified.
        consoleLayoutParams = new WindowManager.LayoutParams();
        consoleLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        consoleLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        consoleLayoutParams.flags = WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        consoleLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        consoleLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        consoleLayoutParams.windowAnimations = R.style.myActivityAnimation;
        consoleLayoutParams.format = PixelFormat.TRANSPARENT;
        consoleLayoutParams.setTitle("Console_VIVO");

        // The typeface is cached in a static field, so the asset is parsed once per process.
        if (DeviceFeatures.fontTypeface == null) {
            DeviceFeatures.fontTypeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/BarlowCondensed_MediumItalic.ttf");
        }

        // Focus is requested so ConsoleKeyListener receives key events on the overlay; touch mode
        // 0 distinguishes this root from the toast, which uses mode 1.
        rootView = View.inflate(getApplicationContext(), R.layout.activity_main, null);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnTouchListener(new ConsoleTouchListener(this, 0));
        rootView.setOnKeyListener(new ConsoleKeyListener(this));
        wifiControlHelper = new WifiControlHelper(getApplicationContext());
        int linearMotorValue = -1;
        // Reads persist.vivo.support.lra through reflection; 1 means supported. Any failure leaves
        // -1, which counts as unsupported.
        try {
            linearMotorValue = ((Integer) LogUtil.invokeStaticMethod(Class.forName("android.os.SystemProperties"),
                    "getInt", new Class[]{String.class, int.class}, "persist.vivo.support.lra", 0)) == 1 ? 1 : 0;
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("error :"), "VibrateUtils");
        }
        linearMotorSupported = linearMotorValue == 1;
        StringUtils.logBoolean(new StringBuilder("isSupportLinearMotor = "), linearMotorSupported, "ConsoleService");
        // initView has to run before the steps below, because they use the panels, buttons and
        // deviceFlags it sets.
        initView(rootView);

        // Three background tiers: space-system drawables first, then blur drawables when real-time
        // blur exists, otherwise no-blur drawables.
        boolean spaceSystemSupported = DeviceFeatures.spaceSystemSupported;
        if (spaceSystemSupported) {
            animationPanel.setBackground(context.getDrawable(R.drawable
                    .animation_bg_support_space_system));
            performancePanel.setBackground(context.getDrawable(R.drawable
                    .normal_bg_support_space_system));
            refreshRatePanel.setBackground(context.getDrawable(R.drawable.normal_bg_support_space_system));
            wifiPanel.setBackground(context.getDrawable(R.drawable.normal_bg_support_space_system));
        } else if (DeviceFeatures.rtBlurSupported) {
            animationPanel.setBackground(context.getDrawable(R.drawable.animation_bg));
            performancePanel.setBackground(context.getDrawable(R.drawable
                    .performance_background));
            refreshRatePanel.setBackground(context.getDrawable(R.drawable.item_bg_big));
            wifiPanel.setBackground(context.getDrawable(R.drawable.item_bg_big));
        } else {
            animationPanel.setBackground(getDrawable(R.drawable.animation_bg_no_blur));
            performancePanel.setBackground(context.getDrawable(R.drawable.
                    performance_background_no_blur));
            refreshRatePanel.setBackground(context.getDrawable(R.drawable.item_bg_big_no_blur));
            wifiPanel.setBackground(context.getDrawable(R.drawable.item_bg_big_no_blur));
        }
        // Larger font levels use matching monster icons; levels 1, 2, 4 and 5 are explicit, and
        // every other level uses the level-3 icon.
        int fontSizeLevel = FontSizeUtils.getFontSizeLevel(this);
        StringUtils.logInt("currentLevel == ", fontSizeLevel, "ConsoleService");
        switch (fontSizeLevel) {
            case 1: {
                monsterIcon.setImageResource(R.drawable.icon_monster_logo_1);
                break;
            }
            case 2: {
                monsterIcon.setImageResource(R.drawable.icon_monster_logo_2);
                break;
            }
            case 4: {
                monsterIcon.setImageResource(R.drawable.icon_monster_logo_4);
                // This is the same condition under which initView swaps in the one-line
                // performance panel, so the margins are changed only on that layout.
                if ((deviceFlags & 1) != 0 && !DeviceListUtils.noAnimationAndRefresh) {
                    RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)
                            balanceTitle.getLayoutParams();
                    titleParams.topMargin = getResources().getDimensionPixelSize(R.dimen
                            .balance_title_one_line_marginTop_level_4);
                    balanceTitle.setLayoutParams(titleParams);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                            monsterIcon.getLayoutParams();
                    layoutParams.topMargin = getResources().getDimensionPixelSize
                            (R.dimen.icon_monster_logo_one_line_marginTop_level_4);
                    monsterIcon.setLayoutParams(layoutParams);
                }
                break;
            }
            case 5: {
                monsterIcon.setImageResource(R.drawable.icon_monster_logo_5);
                if ((deviceFlags & 1) != 0 && !DeviceListUtils.noAnimationAndRefresh) {
                    RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)
                            balanceTitle.getLayoutParams();
                    titleParams.topMargin = getResources().getDimensionPixelSize
                            (R.dimen.balance_title_one_line_marginTop_level_4);
                    balanceTitle.setLayoutParams(titleParams);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                            monsterIcon.getLayoutParams();
                    layoutParams.topMargin = getResources().getDimensionPixelSize
                            (R.dimen.icon_monster_logo_one_line_marginTop_level_4);
                    monsterIcon.setLayoutParams(layoutParams);
                }
                LinearLayout.LayoutParams refreshNumberParams = (LinearLayout.LayoutParams)
                        newRefreshNumber.getLayoutParams();
                // At level 5, negative top margins pull the refresh number and the high-power
                // label upward to offset the larger text.
                refreshNumberParams.topMargin = -getResources().getDimensionPixelSize(
                        R.dimen.refresh_rate_new_fresh_level_five_top_margin);
                newRefreshNumber.setLayoutParams(refreshNumberParams);

                LinearLayout.LayoutParams powerStateParams = (LinearLayout.LayoutParams)
                        highPowerState.getLayoutParams();
                powerStateParams.topMargin = -getResources().getDimensionPixelSize(
                        R.dimen.refresh_rate_layout_high_power_level_five);
                highPowerState.setLayoutParams(powerStateParams);
                break;
            }
            default:
                monsterIcon.setImageResource(R.drawable.icon_monster_logo_3);
        }
        // Runs after the icon and margin changes so each panel draws its CPU and percent images
        // with the final layout.
        balancePanel.updateCpuAndPercentImage();
        savePanel.updateCpuAndPercentImage();
        monsterPanel.updateCpuAndPercentImage();

        // The shadow work is posted so it runs after the main panel has been laid out.
        if (spaceSystemSupported) {
            View mainPanel = rootView.findViewById(R.id.main_panel);
            mainPanel.post(new ShadowEffectRunnable(this, mainPanel));
        }

        // The Handler is bound to the thread running onCreate, the main thread, so onChange runs
        // there. A single observer handles every URI and branches on which one changed.
        settingsObserver = new SettingsObserver(new Handler());
        // The power-mode URI is in Secure or System settings depending on device support, the same
        // choice getPowerSaveType makes when reading it.
        Uri powerModeUri = DeviceListUtils.powerModeChangeSupported ? Settings.Secure.getUriFor(
                "power_save_type") : Settings.System.getUriFor("power_save_type");
        context.getContentResolver().registerContentObserver(powerModeUri, true,
                settingsObserver);
        context.getContentResolver().registerContentObserver(
                DeviceFeatures.screenRefreshRateModeUri, true, settingsObserver);
        context.getContentResolver().registerContentObserver(DeviceFeatures.hapticFeedbackUri,
                true, settingsObserver);
        context.getContentResolver().registerContentObserver(DeviceFeatures.nightModeUri, true,
                settingsObserver);
        context.getContentResolver().registerContentObserver(
                DeviceFeatures.enterExitAnimationUri, true, settingsObserver);
        context.getContentResolver().registerContentObserver(
                DeviceFeatures.reducedEffectsUri, true, settingsObserver);
        context.getContentResolver().registerContentObserver(DeviceFeatures.mobileDataUri,
                true, settingsObserver);

        // Each thread is started before getLooper is called, because a HandlerThread has no looper
        // until it runs.
        cpuThread.start();
        cpuHandler = new CpuUsageHandler(this,cpuThread.getLooper());

        pingUrlList.addAll(Arrays.asList(pingUrls));
        pingThread.start();
        pingHandler = new PingDelayHandler(this,pingThread.getLooper());

        // Registers processObserver on IActivityManager through reflection. On failure it only
        // logs, and the console then does not close on launcher exit.
        try {
            Class<?> activityManagerNativeClass = Class.forName("android.app.ActivityManagerNative");
            Method getDefaultMethod = activityManagerNativeClass.getMethod("getDefault");
            getDefaultMethod.setAccessible(true);
            Object iActivityManager = getDefaultMethod.invoke(null);

            Class<?> iActivityManagerClass = Class.forName("android.app.IActivityManager");
            Method registerProcessObserverMethod = iActivityManagerClass
                    .getDeclaredMethod("registerProcessObserver", IProcessObserver.class);
            registerProcessObserverMethod.setAccessible(true);
            registerProcessObserverMethod.invoke(iActivityManager, processObserver);
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("error :"), "ConsoleService");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logDebugConsole("ConsoleService", "start");
        if (settingsObserver != null) {
            context.getContentResolver().unregisterContentObserver(settingsObserver);
            settingsObserver = null;
        }
        if (wifiControlHelper != null) {
            // The Wi-Fi state listener and receiver hold references back into this service, so
            // they are dropped and unregistered here.
            if (wifiControlHelper.stateListener != null) {
                wifiControlHelper.stateListener = null;
            }
            WifiControlHelper.WifiStateReceiver stateReceiver = wifiControlHelper.receiver;
            if (stateReceiver != null) {
                wifiControlHelper.context.unregisterReceiver(stateReceiver);
                wifiControlHelper.receiver = null;
            }
        }
        // The phone state listener and the process observer go with the service.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        try {
            Object iActivityManager = Class.forName("android.app.ActivityManagerNative")
                    .getMethod("getDefault").invoke(null);
            Class.forName("android.app.IActivityManager")
                    .getDeclaredMethod("unregisterProcessObserver", IProcessObserver.class)
                    .invoke(iActivityManager, processObserver);
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("error :"), "ConsoleService");
        }
        LogUtil.logDebugConsole("ConsoleService", "recycle bitmap on destroy");
        // 回收bitmap
        for (int i = 0; i < performancePanels.size(); i++) {
            int key = performancePanels.keyAt(i);
            performancePanels.get(key).recycleBitmap();
            performanceButtons.get(key).recycleBitmap();
        }
        if (refreshRateLight != null) {
            refreshRateLight.recycleBitmap();
        }
        if (mainWifiButton != null) {
            mainWifiButton.recycleBitmap();
        }
        if (extraWifiButton != null) {
            extraWifiButton.recycleBitmap();
        }
        if (connectNetworkButton != null) {
            connectNetworkButton.recycleBitmap();
        }
        nightModeListeners.clear();

        // The display listener exists only on API levels above TIRAMISU, where showConsole created
        // it.
        if (displayManager != null && displayListener != null) {
            displayManager.unregisterDisplayListener(displayListener);
        }
    }

    /**
     * Toast提示框
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void showToast(int idString, int triangleLeftMargin, int type) {
        // Adds a small overlay bubble with a triangle pointer above the network panel. type picks
        // the window animation: 0 extra-Wi-Fi first use, 1 open Wi-Fi first, 2 network; any other
        // value keeps the default. triangleLeftMargin positions the pointer.
        LogUtil.logDebugConsole("ConsoleService","show toast view and id ="
                + idString + ";type=" + type);
        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        localLayoutParams.width = (int)context.getResources().getDimension(R.dimen
                .netWorkToastView_layoutParams_width);
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        localLayoutParams.flags = WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        localLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        localLayoutParams.format = PixelFormat.TRANSPARENT;
        localLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        switch (type) {
            case 0 : {
                localLayoutParams.windowAnimations = R.style.extraWifiFirstUseToastAnimation;
                break;
            }
            case 1 : {
                localLayoutParams.windowAnimations
                        = R.style.openWifiBeforeExtraWifiToastAnimation;
                break;
            }
            case 2 : {
                localLayoutParams.windowAnimations = R.style.networkToastAnimation;
                break;
            }
            default:
                break;
        }
        localLayoutParams.setTitle("Console_Toast");
        localLayoutParams.x = (int)context.getResources().getDimension(R.dimen
                .netWorkToastView_layoutParams_x);
        // The bubble's y offset is the second-row layout height minus a fixed gap; the
        // gesture-navigation setting (0 = off, default 1) chooses which height dimension applies.
        int navigationGestureMode = Settings.Secure.getInt(getContentResolver(),
                "navigation_gesture_on", 1);
        if (navigationGestureMode == 0) {
            localLayoutParams.y = (int)(context.getResources().getDimension(R.dimen
                    .line2_layout_height_consider_navigation_gesture_off_launcherMode_equals_zero)
                    - context.getResources().getDimension(R.dimen
                    .offset_of_NetWorkToastView_and_navigation_bottom));
        } else {
            localLayoutParams.y = (int)(context.getResources().getDimension(R.dimen
                    .line2_layout_height_consider_navigation_gesture_on_launcherMode_equals_zero)
                    - context.getResources().getDimension(R.dimen
                    .offset_of_NetWorkToastView_and_navigation_bottom));
        }
        toastView = View.inflate(getApplicationContext(), R.layout.wifi_toast_layout, null);
        TextView textView = toastView.findViewById(R.id.wifi_toast_tv);
        textView.setText(idString);
        ImageView ivTriangle = toastView.findViewById(R.id.iv_triangle);
        ivTriangle.setPadding(triangleLeftMargin, 0, 0, 0);
        // In right-to-left locales the x offset uses its own dimension, and the pointer padding
        // moves to the right edge so the triangle keeps its place relative to the target.
        boolean isRtl = View.LAYOUT_DIRECTION_RTL ==
                TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        if (isRtl) {
            LogUtil.logDebugConsole("ConsoleService", "isRtl");
            localLayoutParams.x = (int) context.getResources()
                    .getDimension(R.dimen.netWorkToastView_on_rtl_layoutParams_x);
            ivTriangle.setPadding(0, 0, triangleLeftMargin, 0);
        }
        // The bubble is kept in toastView so exitConsole can remove it; touch mode 1 marks it as
        // the toast rather than the console root.
        toastView.setOnTouchListener(new ConsoleTouchListener(this, 1));
        windowManager.addView(toastView, localLayoutParams);
    }

    /**
     * 网络提示框
     */
    public final void showNetworkToast(int idString) {
        // The pointer padding depends on the layout variant: no animation/refresh panels, hidden
        // refresh panel (flag bit 2), or the normal layout. The bubble always uses the network
        // animation (type 2).
        int triangleLeftMargin = 0;
        if (DeviceListUtils.noAnimationAndRefresh) {
            triangleLeftMargin = (int) context.getResources()
                    .getDimension(R.dimen
                            .netWorkToastView_on_isNoAnimationAndRefresh_triangleView_padding);
        } else if ((DeviceListUtils.deviceFlags & 2) != 0) {
            triangleLeftMargin = (int) context.getResources()
                    .getDimension(R.dimen
                            .netWorkToastView_on_GONE_FLAG_REFRESH_PANEL_triangleView_padding);
        } else {
            triangleLeftMargin = (int) context.getResources()
                    .getDimension(R.dimen
                            .netWorkToastView_on_normal_triangleView_padding);
        }
        this.showToast(idString, triangleLeftMargin, 2);
    }

    /**
     * 打开控制台界面
     */
    public void showConsole() {
        // Puts the console on screen and refreshes every panel. It returns early if the console is
        // already shown, if onCreate has not built rootView, or if addView fails. Afterwards it
        // restarts the ping and CPU loops and registers the exit triggers.
        int animationValue = 0;

        if (isInWindow || rootView == null) {
            LogUtil.logDebugConsole("ConsoleService", "isEnterWindow " + isInWindow
                    + ",don`t show console");
            return;
        }

        prefs = getSharedPreferences("vivoConsole", Context.MODE_PRIVATE);
        long lastSaveTime = prefs.getLong(LAST_SAVE_V_CODE_TIME, 0L);
        // 86,400,000 ms is 24 hours. For example, a last save 25 hours ago makes this session send
        // the daily panel events; dailyTrackDue is never set back to false here.
        if ((System.currentTimeMillis() - lastSaveTime) > 86400000L) {
            dailyTrackDue = true;
        }
        try {
            Trace.beginAsyncSection("Show console view begin", 1);
            // isInWindow is set only after addView succeeds, so a failed add leaves the console
            // marked as hidden and skips all the resets below.
            windowManager.addView(rootView, consoleLayoutParams);
            isInWindow = true;
            LogUtil.logDebugConsole("ConsoleService", "isEnterWindow = true");
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("error :"), "ConsoleService");
            return;
        }

        // Per-session reset: the -1 values make the performance panel and refresh light animate
        // from scratch instead of as a transition.
        mainWifiChecked = false;
        slaChecked = false;
        lastPerformanceKey = -1;
        lastLightIndex = -1;
        lastPerformanceMode = -1;
        networkFirstUse = true;
        extraWifiFirstUse = true;
        viewRemoved = false;
        AnimationType openAnimationType = AnimationType.OPEN_ANIM;
        AnimationType forbidAnimationType = AnimationType.FORBID_ANIM;
        // Bottom margin depends on layout variant, launcher type (0 or other) and gesture
        // navigation (0 off, default 1); the defaults apply when a setting is missing.
        int launcherMode = Settings.System.getInt(getContentResolver(),
                "current_desktop_type", 0);
        int navigationGestureMode = Settings.Secure.getInt(getContentResolver(),
                "navigation_gesture_on", 1);
        LogUtil.logDebugConsole("ConsoleService", "launcher mode = " + launcherMode
                + ";navigationGestureMode =" + navigationGestureMode);
        ViewGroup viewGroup = rootView.findViewById(R.id.main_panel);
        RelativeLayout.LayoutParams mainPanelParams
                = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
        if (DeviceListUtils.noAnimationAndRefresh) {
            if (navigationGestureMode == 0) {
                mainPanelParams.bottomMargin = (int) context.getResources()
                        .getDimension(R.dimen.main_panel_layout_bottom_margin_one_row_navigation_gesture_off);
            } else {
                mainPanelParams.bottomMargin = (int) context.getResources()
                        .getDimension(R.dimen.main_panel_layout_bottom_margin_one_row_navigation_gesture_on);
            }
        } else {
            if (launcherMode == 0) {
                if (navigationGestureMode == 0) {
                    mainPanelParams.bottomMargin = (int) context.getResources()
                            .getDimension(R.dimen.main_panel_layout_bottom_margin_consider_navigation_gesture_off_launcherMode_equals_zero);
                } else {
                    mainPanelParams.bottomMargin = (int) context.getResources()
                            .getDimension(R.dimen.main_panel_layout_bottom_margin_consider_navigation_gesture_on_launcherMode_equals_zero);
                }
            } else if (navigationGestureMode == 0) {
                mainPanelParams.bottomMargin = (int) context.getResources()
                        .getDimension(R.dimen.main_panel_layout_bottom_margin_navigation_gesture_off);
            } else {
                mainPanelParams.bottomMargin = (int) context.getResources()
                        .getDimension(R.dimen.main_panel_layout_bottom_margin_navigation_gesture_on);
            }
            viewGroup.setLayoutParams(mainPanelParams);
        }

        // Reduced dynamic effects (1) wins and gives FORBID_ANIM; otherwise an animation level of
        // 0 gives CLOSE_ANIM, and any other level gives OPEN_ANIM.
        int forbidMode = Settings.System.getInt(context.getContentResolver(),
                "reduced_dynamic_effects", 0);
        int animationLevel = Settings.System.getInt(getContentResolver(),
                "enter_exit_app_animation",0);
        if (dailyTrackDue) {
            HashMap<String, String> mapTrack = new HashMap<>(3);
            mapTrack.put(STATUS, String.valueOf(animationLevel));
            trackEvent(mapTrack, "10004");
        }
        LogUtil.logDebugConsole("ConsoleService", "animationLevel = " + animationLevel
                + ";reducedDynamicEffectsState =" + forbidMode);
        AnimationType initialAnimationType;
        if (forbidMode == 1) {
            initialAnimationType = forbidAnimationType;
        } else if (animationLevel == 0) {
            initialAnimationType = AnimationType.CLOSE_ANIM;
        } else {
            initialAnimationType = openAnimationType;
        }
        applyAnimationType(initialAnimationType);
        // Animation levels 1 to 3 map to seekbar progress 0 to 2; for example level 3 becomes
        // progress 2, the comfortable setting.
        if (initialAnimationType == openAnimationType) {
            animationValue = animationLevel - 1;
            seekBar.setProgress(animationValue);
            animationShowView.updateStartAnim(animationValue);
            lastAnimProgress = animationValue;
            updateAnimationDescription(animationValue);
        }
        lastAnimationType = initialAnimationType;
        lastAnimationIndex = -1;
        if (initialAnimationType == forbidAnimationType) {
            noAnimationSetText.setOnLongClickListener(longClickListener);
        }
        // Every panel and button is reset before the mode is applied, so the animations of the
        // previous session do not carry over.
        for (int i = 0; i < performancePanels.size(); i++) {
            int key = performancePanels.keyAt(i);
            performancePanels.get(key).resetInitState(Boolean.TRUE);
            performanceButtons.get(key).resetInitState();
        }
        // getPowerSaveType falls back to 1 (balance). Both lastPerformanceMode and the checked
        // button follow it.
        int currentPerformanceMode = getPowerSaveType();
        StringUtils.logInt("PerformancePanel mode  = ", currentPerformanceMode, "ConsoleService");
        if (dailyTrackDue) {
            HashMap<String, String> mapTrack = new HashMap<>(3);
            mapTrack.put(STATUS, String.valueOf(currentPerformanceMode));
            trackEvent(mapTrack, "10001");
        }
        lastPerformanceMode = currentPerformanceMode;
        updatePerformanceMode(currentPerformanceMode);
        updatePerformanceDescriptions(currentPerformanceMode);
        // The mode defaults to 1 (smart) when the global setting is missing. If it is not in
        // refreshRateValues, the index is -1 and the refresh light stays as it was.
        int currentScreenRefreshRateMode = Settings.Global
                .getInt(getContentResolver(), "vivo_screen_refresh_rate_mode", 1);
        StringUtils.logInt("refresh rate =", currentScreenRefreshRateMode, "ConsoleService");
        if (dailyTrackDue) {
            HashMap<String, String> mapTrack = new HashMap<>(3);
            mapTrack.put(STATUS, String.valueOf(currentScreenRefreshRateMode));
            trackEvent(mapTrack, "10012");
        }
        refreshRateValueIndex = refreshRateValues.indexOfValue(currentScreenRefreshRateMode);
        updateRefreshRateView(currentScreenRefreshRateMode, refreshRateValueIndex, initialState);

        // The displayed names start from helper defaults and are overwritten below when real SSIDs
        // are available.
        if (wifiControlHelper != null) {
            wifiControlHelper.mainWifiSsid = wifiControlHelper.mainWifiName;
            wifiControlHelper.extraWifiSsid = wifiControlHelper.context
                    .getString(R.string.extra_wifi_default_name);
        }
        boolean isOpenWifi = wifiControlHelper.wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
        mainWifiChecked = isOpenWifi;
        updateMainWifiState(isOpenWifi);
        mainWifiButton.setButtonState(mainWifiChecked);
        WifiInfo connectionInfo = wifiControlHelper.wifiManager.getConnectionInfo();
        String wifiName = wifiControlHelper.mainWifiName;
        // The platform reports "<unknown ssid>" when the name is unavailable; otherwise the
        // surrounding quotes are removed, so "\"Home\"" becomes Home.
        if (connectionInfo != null && !"<unknown ssid>".equals(connectionInfo.getSSID())) {
            wifiName = connectionInfo.getSSID().replace("\"", "");
            LogUtil.logDebugConsole("WifiControlHelper", "wifiInfo  04= " + wifiName);
        }
        mainWifiText.setText(wifiName);
        wifiControlHelper.mainWifiSsid = wifiName;

        // The extra Wi-Fi initial pass is the last one that uses initialState; from here on, state
        // updates announce their changes to accessibility.
        updateExtraWifi(true, -1);
        initialState = false;

        String extraSsid = wifiControlHelper.getExtWifiSsid();
        extraWifiText.setText(extraSsid);
        wifiControlHelper.extraWifiSsid = extraSsid;

        // Data enablement, SIM validity and the SLA flag are read together; a missing SLA config
        // counts as off.
        int defaultSubId = getDefaultSubId();
        dataNetworkEnabled = telephonyManager.isDataEnabled();
        simCardValid = hasSimCard(defaultSubId);
        SlaConfigure config = wifiControlHelper.slaManager.getSlaConfig();
        slaChecked = (config != null) ? config.slaEnabled : false;
        StringUtils.logBoolean(new StringBuilder("init update view and get subId =").append(defaultSubId)
                .append(";mDataNetWorkEnable =").append(dataNetworkEnabled)
                .append(";mIsSimCardValid=").append(simCardValid)
                .append(";mSlaIsChecked="), slaChecked, "ConsoleService");
        if (dailyTrackDue) {
            // Three-character switch summary in the order main Wi-Fi, extra Wi-Fi, SLA; for
            // example main on, extra off, SLA on gives "101".
            String networkSwitchStatus = (mainWifiChecked ? "1" : "0") +
                    (wifiControlHelper.getExtWifiState(true, -1) == 1 ? "1" : "0") +
                    (slaChecked ? "1" : "0");
            HashMap<String, String> mapTrack = new HashMap<>(3);
            mapTrack.put("wlan_st", networkSwitchStatus);
            trackEvent(mapTrack, "10009");
        }
        updateWifiButtonState(simCardValid, dataNetworkEnabled, slaChecked, true);

        getDefaultSubId();
        updateMobileNetworkView();

        netDelayValue.setVisibility(View.INVISIBLE);
        netDelayUnit.setVisibility(View.INVISIBLE);
        networkConnected = wifiControlHelper.isNetworkConnected();
        networkConnectedLast = networkConnected;
        StringUtils.logBoolean(new StringBuilder("update all view and mNetworkIsConnected =")
                .append(networkConnected).append(";mMainWifiIsChecked = ").append(mainWifiChecked)
                .append(";mSlaIsChecked="), slaChecked, "ConsoleService");
        // When connected, the spinner runs and AnimationRestartCallback keeps restarting it until
        // a ping result stops it. When not connected, an immediate failed 102 message shows the
        // placeholder value and the no-data description.
        if (networkConnected) {
            wifiPanel.setContentDescription(getString(R.string.net_work_delay_loading));
            loadingImage.setVisibility(View.VISIBLE);
            ((AnimatedDrawableCallbacks) loadingImage.getDrawable())
                    .registerAnimationCallback(new AnimationRestartCallback(this));
            ((Animatable)loadingImage.getDrawable()).start();
        } else {
            loadingImage.setVisibility(View.INVISIBLE);
            Message message = Message.obtain();
            message.what = 102;
            message.arg1 = 0;
            message.obj = Boolean.FALSE;
            uiHandler.sendMessage(message);
        }
        hapticEnabled = isHapticEnabled();
        StringUtils.logBoolean(new StringBuilder("hapticFeedbackEnabled = "), hapticEnabled, "ConsoleService");

        // Pending messages from a previous session are cleared before each loop is started with
        // message 0.
        pingHandler.removeCallbacksAndMessages(null);
        cpuHandler.removeCallbacksAndMessages(null);
        pingHandler.sendEmptyMessage(0);
        cpuHandler.sendEmptyMessage(0);

        // The actions are added to the shared filter at every show; screenReceiver closes the
        // console on each of them, subject to its CLOSE_SYSTEM_DIALOGS rule.
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        intentFilter.addAction("com.vivo.upslide.intent.action.GESTURE_START");

        // Display State 监听
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            if (displayManager == null) {
                displayManager = getSystemService(DisplayManager.class);
            }
            if (displayListener == null) {
                displayListener = new ScreenStateListener(this);
            }
            displayManager.registerDisplayListener(displayListener, uiHandler);
        } else {
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        }

        // Registered on every show and unregistered in exitConsole, which pairs the two calls
        // within one session.
        context.registerReceiver(screenReceiver, intentFilter);

        enterTimeMillis = System.currentTimeMillis();
        // Only the night bits are kept, so onConfigurationChanged reacts to day/night flips and
        // not to other uiMode changes.
        uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        LogUtil.logDebugConsole("ConsoleService", "finish and mMode =" + uiMode);
    }

    /**
     * 切换powermode
     * @param performanceCode
     */
    public final void switchPerformanceMode(int performanceCode) {
        // Only requests the change: it sends the mode's command to the power-saving service's
        // package. The buttons update later, when SettingsObserver sees power_save_type change.
        LogUtil.logDebugConsole("ConsoleService", "switch performance mode = "
                + performanceCode + ";mLastPerformanceMode=" + lastPerformanceMode);
        LogUtil.logDebugConsole("ConsoleService", "center power mode value = "
                + performanceCommands.get(performanceCode));
        Intent modeIntent = new Intent("intent.action.POWER_MODE_CHANGE_SERVICE");
        modeIntent.putExtra("command",
                performanceCommands.get(performanceCode));
        modeIntent.putExtra("source", 20);
        modeIntent.setPackage("com.iqoo.powersaving");
        startService(modeIntent);

    }

    /**
     * 读取/proc/stat中的CPU总时间，并记录空闲时间
     */
    public static long readCpuTotal() {
        // Reads the first line of /proc/stat, the aggregate cpu line, and returns
        // user+nice+system+idle+iowait+irq+softirq in clock ticks, storing idle in cpuIdleTime. It
        // returns 0 when the file cannot be read or a field fails to parse.
        String[] cpuInfo = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat"))
                    , 1000);
            // The line starts with "cpu" followed by two spaces, so splitting on single spaces
            // leaves an empty entry at index 1 and the first value (user) at index 2.
            cpuInfo = reader.readLine().split(" ");
        } catch (IOException e) {
            LogUtil.logErrorConsole("ConsoleService", "error :" + e.getMessage());
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
                LogUtil.logErrorConsole("ConsoleService", "error 2 :" + e.getMessage());
            }
        }
        if (cpuInfo == null) {
            return 0L;
        }
        long totalCpuTime = 0;
        try{
            // Index 5 is the idle column; indexes 2 to 8 are the seven columns summed. For
            // example, "cpu  10 0 5 80 1 0 4" gives idle 80 and total 100.
            cpuIdleTime = Long.parseLong(cpuInfo[5]);
            totalCpuTime = Long.parseLong(cpuInfo[2]) + Long.parseLong(cpuInfo[3])
                    + Long.parseLong(cpuInfo[4]) + Long.parseLong(cpuInfo[5])
                    + Long.parseLong(cpuInfo[6]) + Long.parseLong(cpuInfo[7])
                    + Long.parseLong(cpuInfo[8]);
        } catch (Exception e){
            LogUtil.logErrorConsole("ConsoleService", "error :" + e.getMessage());
            return 0;
        }
        return totalCpuTime;
    }

    /**
     * A subId of -1 means no SIM. On Android Q the device-wide SIM state decides: anything except
     * UNKNOWN or ABSENT counts as present. On other versions the slot's state is read through
     * reflection and must equal DeviceListUtils.simStatePresent.
     */
    public final boolean hasSimCard(int subId) {
        int simStatus = -1;
        if (subId == -1) {
            return false;
        } else {
            int slotIndex;
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                TelephonyManager tm = (TelephonyManager)
                        getSystemService(Context.TELEPHONY_SERVICE);
                simStatus = tm.getSimState();
                boolean hasSimCard = (simStatus != TelephonyManager.SIM_STATE_UNKNOWN &&
                        simStatus != TelephonyManager.SIM_STATE_ABSENT);
                LogUtil.logDebugConsole("ConsoleService", hasSimCard ? "有SIM卡" : "无SIM卡");
                return hasSimCard;
            } else {
                slotIndex = SubscriptionManager.getSlotIndex(subId);
                StringUtils.logInt("slotIndex =", slotIndex, "ConsoleService");
            }
            try {
                // If the reflective call fails, simStatus stays -1, so the check below returns
                // false unless simStatePresent is also -1.
                Method method = telephonyManager.getClass().getDeclaredMethod("getSimCardState",
                        int.class);
                method.setAccessible(true);
                simStatus = (Integer) method.invoke(telephonyManager, slotIndex);
            } catch(Exception e) {
                LogUtil.logErrorConsole("ConsoleService", "get simStatusFail " +
                        e.getMessage() + "--->" + e.getLocalizedMessage() + "---->" + e);
            }
        }
        int simState = DeviceListUtils.simStatePresent;
        LogUtil.logDebugConsole("ConsoleService", "get simState  = " + simStatus +
                "SIM_STATE_PRESENT =" + simState);
        return  (simStatus == simState);
    }

    /**
     * 更新WIFI按钮状态
     * @param simCardValid sim卡状态
     * @param dataNetworkEnabled 蜂窝数据状态
     * @param slaStatus sla按钮状态
     * @param initStatus 是否为更新初始状态
     */
    public final void updateWifiButtonState(boolean simCardValid, boolean dataNetworkEnabled,
                                       boolean slaStatus,
                                       boolean initStatus) {
        // The network switch can be on only when both SIM and data are valid; then it follows
        // slaStatus. The initial pass sets the button state directly, and later calls animate with
        // setChecked only on a real change.
        boolean connectedNetworkState = false;
        boolean isSupportSim = isSimAndDataValid(simCardValid, dataNetworkEnabled);
        if (!isSupportSim) {
            connectedNetworkState = false;
        } else {
            connectedNetworkState = slaStatus;
        }
        if (initStatus) {
            if (connectNetworkButton != null) {
                connectNetworkButton.setButtonState(connectedNetworkState);
            }
        }else {
            if (lastNetworkSwitchState != connectedNetworkState) {
                if (connectNetworkButton != null) {
                    connectNetworkButton.setChecked(connectedNetworkState);
                }
            }
        }
        lastNetworkSwitchState = connectedNetworkState;
    }

    /**
     * 切换性能模式
     * @param performanceCode 性能码
     */
    public final void updatePerformanceMode(int performanceCode) {
        // Checks the button whose key equals performanceCode and unchecks the rest. If no key
        // matches, key stays 0. The panel animation then either starts fresh (first call in the
        // session), cross-switches from the previous key, or does nothing when the key is
        // unchanged.
        int key = 0;
        for (int i = 0; i < performanceButtons.size(); i++) {
            int buttonIndex = performanceButtons.keyAt(i);
            if (buttonIndex == performanceCode) {
                currentPerformanceKey = buttonIndex;
                performanceButtons.get(buttonIndex).setChecked(true);
                updatePerformanceDescriptions(performanceCode);
                key = buttonIndex;
            } else {
                performanceButtons.get(buttonIndex).setChecked(false);
            }
        }

        LogUtil.logDebugConsole("ConsoleService", "updatePerformanceMode newKey=" + key + ";mode="
                + performanceCode + ";lastKey=" + lastPerformanceKey);
        if (lastPerformanceKey == -1) {
            performanceHelper.start(performancePanels.get(key), (int) cpuUsage);
        } else if (key != lastPerformanceKey) {
            performanceHelper.switchAnim(performancePanels.get(key),
                    performancePanels.get(lastPerformanceKey), (int) cpuUsage);
        }

        lastPerformanceKey = key;
    }

    /**
     * 初始化动画进度条，无障碍开启时添加描述
     * @param seekBarProgress 进度
     * @param isFromViewClick 是否来源于点击
     */
    public final void updateSeekBarItems(int seekBarProgress, boolean isFromViewClick) {

        // Adds per-third accessibility items to the seekbar only while accessibility is active;
        // isFromViewClick also announces the newly selected level.
        if (!DeviceListUtils.isAccessibilityActive(this)) {
            return;
        }

        // Progress 0 and 1 fall out of the switch and get the unselected comfortable item below;
        // progress 2 adds its own selected one and returns. Any other value adds nothing. The
        // numeric arguments step through 0, 0.333, 0.667 and 1, one band per item.
        switch(seekBarProgress) {
            case 0: {
                if (isFromViewClick) {
                    seekBar.announceForAccessibility(getString(R.string.seekbar_has_open_high_power));
                }
                seekBar.addItem(getString(R.string.select_high_power_button), 0, 0, 0.333f, 1);
                seekBar.addItem(getString(R.string.not_select_middle_button),
                        0.333f, 0, 0.667f, 1);
                break;
            }
            case 1: {
                if (isFromViewClick) {
                    seekBar.announceForAccessibility(getString(R.string.seekbar_has_open_middle));
                }
                seekBar.addItem(getString(R.string.not_select_high_power_button), 0, 0, 0.333f, 1);
                seekBar.addItem(getString(R.string.select_middle_button),
                        0.333f, 0, 0.667f, 1);
                break;
            }
            case 2: {
                if (isFromViewClick) {
                    seekBar.announceForAccessibility(getString(R.string.seekbar_has_open_comfortable));
                }
                seekBar.addItem(getString(R.string.not_select_high_power_button), 0, 0, 0.333f, 1);
                seekBar.addItem(getString(R.string.not_select_middle_button),
                        0.333f, 0, 0.667f, 1);
                seekBar.addItem(getString(R.string.select_comfortable_button),
                        0.667f, 0, 1, 1);
                return;
            }
            default: {
                return;
            }
        }
        seekBar.addItem(getString(R.string.not_select_comfortable_button),
                0.667f, 0, 1, 1);
    }

    /**
     * 退出时取消所用动画效果
     */
    public final void cancelAnimators() {
        // Stops every running animation before the view goes away: the demo view, spinner, panels
        // and buttons, refresh light, network buttons and the high-power fades.
        LogUtil.logDebugConsole("ConsoleService", "cancel animators on exit");
        if (animationShowView != null) {
            animationShowView.onViewExit();
        }
        if (loadingImage != null && ((Animatable) loadingImage.getDrawable()).isRunning()) {
            ((Animatable) loadingImage.getDrawable()).stop();
        }
        for (int i = 0; i < performancePanels.size(); i++) {
            int key = performancePanels.keyAt(i);
            performancePanels.get(key).cancelAnimatorsOnExit();
            performanceButtons.get(key).cancelAnimatorsOnExit();
        }
        if (refreshRateLight != null) {
            refreshRateLight.cancelAnimatorsOnExit();
        }
        if (mainWifiButton != null) {
            mainWifiButton.cancelAnimatorsOnExit();
        }
        if (extraWifiButton != null) {
            extraWifiButton.cancelAnimatorsOnExit();
        }
        if (connectNetworkButton != null) {
            connectNetworkButton.cancelAnimatorsOnExit();
        }
        // The fade animators are created in initView, which onCreate always runs, so they exist
        // whenever the console has been built.
        if (fadeInAnimator.isRunning()) {
            fadeInAnimator.cancel();
        }
        if (fadeOutAnimator.isRunning()){
            fadeOutAnimator.cancel();
        }
    }

    /**
     * 按动画进度更新动画面板描述
     * @param seekBarProgress 进度
     */
    public final void updateAnimationDescription(int seekBarProgress) {
        // Progress 0, 1 and 2 map to efficient, middle and comfortable descriptions; other values
        // such as -1 (animation level 0) leave the description unchanged.
        if (animationPanel != null) {
            switch(seekBarProgress) {
                case 0: {
                    animationPanel.setContentDescription(getString(R.string.console_anima_efficient));
                    break;
                }
                case 1: {
                    animationPanel.setContentDescription(getString(R.string.console_anima_middle));
                    break;
                }
                case 2: {
                    animationPanel.setContentDescription(getString(R.string.console_anima_comfort));
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * 更换退出动画并移除控制台视图
     */
    public final void changeExitAnimation() {
        // The layout update has to come first so the removal plays the long-click exit animation.
        // viewRemoved then tells exitConsole the view is already gone.
        LogUtil.logDebugConsole("ConsoleService" ,"changeExitAnimation and remove view");
        consoleLayoutParams.windowAnimations =
                R.style.myActivityAnimationOnLongClick;
        windowManager.updateViewLayout(rootView, consoleLayoutParams);
        windowManager.removeView(rootView);
        viewRemoved = true;
    }
    
    /**
     * 获取刷新率描述
     */
    public final String getRefreshLabel(int rate) {
        // Mode 1 is smart, with the label text depending on the ROM version check; rates up to 60
        // are standard and anything above 60 is high. For example 60 is standard and 120 is high.
        if (rate == 1) {
            if (FontUtils.isRomVersionAtLeast14()) {
                return context.getString(R.string.smart_adaptation);
            } else {
                return context.getString(R.string.smart_switch);
            }
        } else if (rate == 60) {
            return context.getString(R.string.screen_fresh_standard);
        } else if (rate <= 60) {
            return context.getString(R.string.screen_fresh_standard);
        } else {
            return context.getString(R.string.screen_fresh_high);
        }
    }

    public final String getHzLabel(int rate) {
        // Mode 1 and rates below 60 give an empty label. Any rate above 60 shows the display's
        // maximum supported fps rather than the rate itself, so 90 on a 144 Hz panel shows 144.
        if (rate == 1) {
            return "";
        } else if (rate == 60) {
            return context.getString(R.string.sixty_hz);
        } else if (rate > 60){
            int maxHz = ScreenRefreshUtils.getMaxSupportedFps(getApplicationContext());
            return context.getString(R.string.most_high_value, maxHz);
        } else {
            return "";
        }
    }

    public final int getPowerSaveType() {
        // Reads power_save_type from the same table the observer URI uses, falling back to 1
        // (balance) when it is missing.
        ContentResolver resolver = getContentResolver();
        return DeviceListUtils.powerModeChangeSupported ?
                Settings.Secure.getInt(resolver,
                        "power_save_type", 1) :
                Settings.System.getInt(resolver, "power_save_type", 1);
    }

    /**
     * 获取SubId
     * @return subId
     */
    public final int getDefaultSubId() {
        // Calls getDefaultDataSubscriptionId on the subscription manager by reflection; any
        // failure leaves -1, which the SIM checks treat as no SIM.
        int subId = -1;
        try {
            subId = (Integer) LogUtil.invokeNoArgMethod(subscriptionManager,
                    "getDefaultDataSubscriptionId");
            LogUtil.logDebugConsole("ConsoleService", "subId =" + subId);
        } catch (Exception e) {
            LogUtil.logErrorConsole("ConsoleService", "get subId fail " +
                    e.getMessage() + "--->" + e.getLocalizedMessage() + "---->" + e);
        }
        return subId;
    }

    public boolean isHapticEnabled() {
        // getInt without a default throws when the setting is missing; the exception is logged and
        // haptics count as disabled.
        boolean isEnabled = false;
        try {
            isEnabled = (Settings.System.getInt(getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED) != 0);
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("error :"), "ConsoleService");
        }

        return isEnabled;
    }

    /**
     * 判断sim卡和蜂窝数据是否可以打开
     * @param simCardValid sim卡状态
     * @param dataNetWorkEnable 蜂窝数据状态
     */
    public final boolean isSimAndDataValid(boolean simCardValid, boolean dataNetWorkEnable) {
        // Mobile acceleration needs both a present SIM and enabled data; either being false
        // disables it.
        LogUtil.logDebugConsole("ConsoleService", "isSimCardValid=" + simCardValid
                    + "----->dataNetWorkEnable=" + dataNetWorkEnable);
        if  (simCardValid && dataNetWorkEnable) {
            return true;
        }
        return false;
    }

    public void exitConsole() {
        // Tears down the session and then always ends the process, even if a step throws. The
        // statics such as isInWindow therefore start fresh in the next process.
        rlParent.announceForAccessibility(getString(R.string.exit_console));
        LogUtil.logDebugConsole("ConsoleService", "start onExit");
        try {
            if (rootView != null) {
                // isInWindow is cleared before removal so observers stop updating views that are
                // being removed.
                isInWindow = false;
                LogUtil.logDebugConsole("ConsoleService", "isEnterWindow = false");
                if (!viewRemoved) {
                    windowManager.removeView(rootView);
                }
                Trace.endAsyncSection("Show console view end", 1);
                // The duration event is sent on every exit; it is not gated by dailyTrackDue.
                HashMap<String, String> map = new HashMap<>(3);
                map.put("duration",
                        String.valueOf(System.currentTimeMillis() - enterTimeMillis));
                trackEvent(map, "10017");
                if (dailyTrackDue) {
                    dailyTrackDue = false;
                    prefs.edit().putLong(LAST_SAVE_V_CODE_TIME,System.currentTimeMillis()).apply();
                }
                // Pending panel-helper messages are dropped so no CPU update reaches a removed
                // view.
                performanceHelper.removeHandlerMessagesOnExit();
                if (toastView != null) {
                    windowManager.removeView(toastView);
                    toastView = null;
                }
                cancelAnimators();
                if (screenReceiver != null) {
                    context.unregisterReceiver(screenReceiver);
                }
                LogUtil.logDebugConsole("ConsoleService", "finish");
            }
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("error :"), "ConsoleService");
        }
        // Exiting here also ends the worker threads and drops all registered listeners along with
        // the process.
        System.exit(0);
    }

    public final void setAccessibilityLabel(View view, int id) {
        // Replaces the spoken label of the view's click action with the given string, so screen
        // readers announce what a double tap will do.
        SelectionHelper.SelectionState
                infoState = new SelectionHelper.SelectionState(
                AccessibilityNodeInfo.ACTION_CLICK, "");
        AccessibilityHelper.replaceAccessibilityAction(view, infoState,
                getString(id), new ConsoleProgressListener(view));
    }

    /**
     * 应用动画效果
     * @param animationType 动画模式
     */
    public final void applyAnimationType(AnimationType animationType) {
        // FORBID and CLOSE both hide the seekbar and demo view and show explanatory texts,
        // differing only in wording and click label. OPEN hides the texts and shows the controls.
        // When accessibility is active, a delayed focus move after 1 s lands on the notice once it
        // is laid out.
        if (animationType == AnimationType.FORBID_ANIM) {
            noAnimationSetText.setVisibility(View.VISIBLE);
            noOpenAnimationText.setVisibility(View.VISIBLE);
            noOpenAnimationText.setText(context.getString(R.string.desk_animation_has_forbid));
            noAnimationSetText.setText(context.getString(R.string.open_method));
            noAnimationSetText.setContentDescription(getString(R.string
                    .desk_anima_has_forbid_and_double_click_to_open));
            seekBar.setVisibility(View.GONE);
            animationShowView.setVisibility(View.GONE);

            if (DeviceListUtils.isAccessibilityActive(this)) {
                uiHandler.postDelayed(new ConsoleFocusRunnable(this, 0), 1000L);
            }
        } else if (animationType == AnimationType.CLOSE_ANIM) {
            noAnimationSetText.setVisibility(View.VISIBLE);
            noOpenAnimationText.setVisibility(View.VISIBLE);
            setAccessibilityLabel(noAnimationSetText, R.string.no_anim_set_open);
            if (DeviceListUtils.isAccessibilityActive(this)) {
                uiHandler.postDelayed(new ConsoleFocusRunnable(this, 1), 1000L);
            }
            noOpenAnimationText.setText(context.getString
                    (R.string.no_cartoon_notice));
            noAnimationSetText.setText(context.getString
                    (R.string.animation_start_now));
            noAnimationSetText.setContentDescription(getString(R.string.anim_not_open_desk_transfer_anim));
            seekBar.setVisibility(View.GONE);
            animationShowView.setVisibility(View.GONE);
        } else if (animationType == AnimationType.OPEN_ANIM) {
            noAnimationSetText.setVisibility(View.GONE);
            noOpenAnimationText.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
            animationShowView.setVisibility(View.VISIBLE);
            // The description is derived from the current setting with the same level-minus-one
            // mapping used in showConsole.
            updateAnimationDescription(Settings.System.getInt(getContentResolver(),
                    "enter_exit_app_animation",0) - 1);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns a ServiceBinder, through which the caller gets this instance and can
        // call showConsole.
        return serviceBinder;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the console, after a day/night toast, when the night bit flips relative to the
        // value captured at show time. Any other configuration change just records the current
        // night bits.
        int currentMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isNightModeChange = currentMode == Configuration.UI_MODE_NIGHT_YES;
        LogUtil.logInfo("ConsoleService",
                "isNightModeCurConfig= " + isNightModeChange + ";currentNightMode =" +
                        currentMode + ";mMode =" + uiMode);
        // For example, uiMode NIGHT_NO and a new configuration with NIGHT_YES shows the night
        // toast and exits; an undefined night value on either side only updates uiMode.
        if ((currentMode == Configuration.UI_MODE_NIGHT_YES && uiMode == Configuration.UI_MODE_NIGHT_NO) ||
                (currentMode == Configuration.UI_MODE_NIGHT_NO && uiMode == Configuration.UI_MODE_NIGHT_YES)) {
            Toast.makeText(this, isNightModeChange ?
                    getString(R.string.console_change_to_night_mode) :
                    getString(R.string.console_change_to_day_mode),Toast.LENGTH_SHORT).show();
            exitConsole();
        }else {
            uiMode = currentMode;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.logDebugConsole("ConsoleService", "onUnbind");
        // Quits the worker threads; the handlers that run on them cannot be used again afterwards,
        // because onCreate starts each thread only once.
        pingThread.quitSafely();
        cpuThread.quitSafely();
        return super.onUnbind(intent);
    }

    /**
     * One observer for every setting registered in onCreate. Changes are ignored unless the
     * console is on screen, and then routed by URI to the matching panel update.
     */
    public class SettingsObserver extends ContentObserver {

        public SettingsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            try {
                if (isInWindow) {
                    if (DeviceFeatures.screenRefreshRateModeUri.equals(uri)) {
                        // getInt without a default throws SettingNotFoundException when the
                        // setting is missing; the catch below logs it and skips the update.
                        int rateValue = Settings.Global.getInt(getContentResolver(),
                                "vivo_screen_refresh_rate_mode");
                        refreshRateValueIndex = refreshRateValues.indexOfValue(rateValue);
                        int size = refreshRateValues.size();
                        LogUtil.logDebugConsole("ConsoleService","onChange rateValue = " + rateValue +
                                ";mRefreshRateValueIndex =" + refreshRateValueIndex + ";size = " + size);
                        rateChangedByObserver = true;
                        // Devices with a single refresh option skip the update. An unknown value
                        // keeps index -1, because -1 % size is -1 in Java, so the light stays
                        // unchanged.
                        if (size > 1) {
                            updateRefreshRateView(rateValue, refreshRateValueIndex % size, initialState);
                        }
                    } else {
                        Uri powerSaveTypeUri = DeviceListUtils.powerModeChangeSupported
                                ? Settings.Secure.getUriFor("power_save_type")
                                : Settings.System.getUriFor("power_save_type");
                        if (powerSaveTypeUri.equals(uri)) {
                            // 监听到省电模式变化时，高亮对应按钮
                            int mode = getPowerSaveType();
                            lastPerformanceMode = mode;
                            // Only modes 1, 2 and 5 have an announcement, each spoken by the
                            // button it selects; the mode is applied to the buttons regardless.
                            switch (mode) {
                                case 1: {
                                    balanceEnergyButton.announceForAccessibility(
                                            getString(R.string.open_balance_mode));
                                    break;
                                }
                                case 2: {
                                    saveEnergyButton.announceForAccessibility(
                                            getString(R.string.open_save_power_mode));
                                    break;
                                }
                                case 5: {
                                    extremeEnergyButton.announceForAccessibility(
                                            getString(R.string.open_monster_mode));
                                    break;
                                }
                                default:
                                    break;
                            }
                            // This checks the matching button and runs the panel transition from
                            // the previous key.
                            updatePerformanceMode(mode);
                            LogUtil.logDebugConsole("ConsoleService", "mode = " + mode);
                        } else if (DeviceFeatures.hapticFeedbackUri.equals(uri)) {
                            boolean isHapticFeedbackEnabled = isHapticEnabled();
                            LogUtil.logDebugConsole("ConsoleService",
                                    "hapticFeedbackEnabled =" + hapticEnabled  + ";isHapticFeedbackEnabled ="
                                    + isHapticFeedbackEnabled);
                            // The cached flag is read by performVibrate on every press, so haptic
                            // changes take effect without reopening the console.
                            hapticEnabled = isHapticFeedbackEnabled;

                        } else if (DeviceFeatures.nightModeUri.equals(uri)) {
                            // Night mode is handled by onConfigurationChanged, which closes the
                            // console, so nothing is updated here.
                            return;
                        } else if (DeviceFeatures.enterExitAnimationUri.equals(uri) ||
                                DeviceFeatures.reducedEffectsUri.equals(uri)) {
                            // Same type rule as showConsole: reduced effects gives FORBID, level 0
                            // gives CLOSE, otherwise OPEN.
                            int reducedDynamicEffectsState = Settings.System.getInt(
                                    context.getContentResolver(),
                                    "reduced_dynamic_effects", 0);
                            int animationLevel = Settings.System.getInt(getContentResolver(),
                                    "enter_exit_app_animation", 0);
                            AnimationType currentAnimationType;
                            AnimationType openAnimationType = AnimationType.OPEN_ANIM;
                            AnimationType forbidAnimationType = AnimationType.FORBID_ANIM;
                            if (reducedDynamicEffectsState == 1) {
                                currentAnimationType = forbidAnimationType;
                            } else {
                                if (animationLevel == 0) {
                                    currentAnimationType = AnimationType.CLOSE_ANIM;
                                } else {
                                    currentAnimationType = openAnimationType;
                                }
                            }
                            LogUtil.logDebugConsole("ConsoleService", "animation change uri ="
                                    + uri + ";currentAnimationTYpe=" + currentAnimationType
                                    + "mLastAnimationType=" + lastAnimationType);
                            LogUtil.logDebugConsole("ConsoleService",
                                    "reducedDynamicEffectsState=" + reducedDynamicEffectsState
                                    + "animation level=" + animationLevel);
                            // The panel layout is rebuilt only when the type changes, but progress
                            // is still checked below so a change between open levels is also
                            // shown.
                            if (currentAnimationType != lastAnimationType) {
                                applyAnimationType(currentAnimationType);
                                lastAnimationType = currentAnimationType;
                            }
                            // For example, a change from level 2 to 3 gives progress 2: the demo
                            // plays once, and the seekbar animates to 2 only if it is not already
                            // there.
                            if (currentAnimationType == openAnimationType) {
                                int currentProgressValue = animationLevel - 1;
                                if (lastAnimProgress != currentProgressValue) {
                                    animationShowView.startPlayAnim(currentProgressValue);
                                    LogUtil.logDebugConsole("ConsoleService",
                                            "change animation progress and currentProgressValue="
                                            + currentProgressValue);
                                    lastAnimProgress = currentProgressValue;
                                }
                                if (seekBar.getProgress() != currentProgressValue) {
                                    seekBar.setProgressWidthAnim(currentProgressValue);
                                    updateAnimationDescription(currentProgressValue);
                                }
                            }
                        } else if (DeviceFeatures.mobileDataUri.equals(uri)) {
                            // Data enablement comes from the global mobile_data setting, where
                            // only 1 means on. SIM validity is checked again because the default
                            // data subscription may have changed.
                            int dataNetworkEnableValue = Settings.Global.getInt
                                    (getContentResolver(), "mobile_data");
                            dataNetworkEnabled = (dataNetworkEnableValue == 1) ? true : false;
                            int defaultSubId = getDefaultSubId();
                            simCardValid = hasSimCard(defaultSubId);
                            updateWifiButtonState(simCardValid, dataNetworkEnabled, slaChecked, false);
                            updateMobileNetworkView();
                            LogUtil.logDebugConsole("ConsoleService", "mobile_data_status = "
                                    + dataNetworkEnableValue + ";mIsSimCardValid= " + simCardValid +
                                    ";mSlaIsChecked =" + slaChecked);
                        }
                    }
                }
            } catch (Settings.SettingNotFoundException e) {
                LogUtil.logErrorConsole("ConsoleService", "error :" + e.getMessage());
            } 
        }
    }

    /**
     * The delegate captures the state as a final copy, so screen readers report the value from
     * this call. The click label names the opposite action, for example close when on.
     * Announcements are made only after the initial pass and only when announce is true.
     */
    public final void updateMobileNetworkState(boolean isChecked, boolean announce) {
        LogUtil.logDebugConsole("ConsoleService", "connectedNetworkState == " + isChecked);
        final boolean connectedNetworkState = isChecked;
        connectNetworkButton.setContentDescription(getString(R.string.mobile_network_acceleration));
        connectNetworkButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                info.setClickable(true);
                info.setClassName(host.getAccessibilityClassName());
                info.setChecked(connectedNetworkState);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                info.setStateDescription(getString(connectedNetworkState ?
                    R.string.no_anim_set_open : R.string.close));
            }
        });
        if (isChecked) {
            setAccessibilityLabel(connectNetworkButton, R.string.close);
            if (initialState || !announce) {
                return;
            }
            connectNetworkButton.
                    announceForAccessibility(getString(R.string.has_open));
        } else {
            setAccessibilityLabel(connectNetworkButton, R.string.open);
            if (initialState || !announce) {
                return;
            }
            connectNetworkButton.
                    announceForAccessibility(getString(R.string.has_close));
        }
    }

    public final void updateExtraWifiState(int state, boolean announce) {
        StringUtils.logInt("state ==  ", state, "ConsoleService");
        final boolean isChecked = (state == 1);
        extraWifiButton.setContentDescription(getString(R.string.extra_wifi_default_name));
        extraWifiButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                info.setClickable(true);
                info.setChecked(isChecked);
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                // State 1 reports on and 0 reports off; any other state gets no state description,
                // although the node stays checkable.
                switch (state) {
                    case 1:
                        info.setStateDescription(getString(R.string.no_anim_set_open));
                        return;
                    case 0:
                        info.setStateDescription(getString(R.string.close));
                        return;
                    default:
                        break;
                }

            }
        });
        // As with the mobile button, the click label names the action that a tap would do, and
        // announcements follow the same initialState and announce rules.
        if (state == 1) {
            setAccessibilityLabel(extraWifiButton, R.string.close);
            if (initialState || !announce) {
                return;
            }
            extraWifiButton.
                    announceForAccessibility(getString(R.string.has_open));
        } else {
            setAccessibilityLabel(extraWifiButton, R.string.open);
            if (initialState || !announce) {
                return;
            }
            extraWifiButton.
                    announceForAccessibility(getString(R.string.has_close));
        }
    }

    /**
     * Unlike the other two network buttons, this one has no announce flag: every change after the
     * initial pass is spoken.
     */
    public final void updateMainWifiState(boolean isChecked) {
        final boolean checkedState = isChecked;
        mainWifiButton.setContentDescription(getString(R.string.main_wifi_name));
        mainWifiButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(true);
                info.setChecked(checkedState);
                info.setStateDescription(getString(checkedState ? R.string.no_anim_set_open :
                        R.string.close));
            }
        });
        if (isChecked) {
            setAccessibilityLabel(mainWifiButton, R.string.close);
            if (initialState) {
                return;
            }
            mainWifiButton.
                    announceForAccessibility(getString(R.string.has_open));
        } else {
            setAccessibilityLabel(mainWifiButton, R.string.open);
            if (initialState) {
                return;
            }
            mainWifiButton.
                    announceForAccessibility(getString(R.string.has_close));
        }
    }

    /**
     * Modes 1, 2 and 5 mark their own button as selected and the other two as not selected; any
     * other mode leaves the descriptions unchanged.
     */
    public final void updatePerformanceDescriptions(int currentPerformanceMode) {
        switch (currentPerformanceMode) {
            case 1: {
                performancePanel.setContentDescription(getString(R.string.console_performance_balance));
                balanceEnergyButton.setContentDescription
                        (getString(R.string.performance_select_balance_button));
                saveEnergyButton.setContentDescription
                        (getString(R.string.performance_not_select_save_power_button));
                extremeEnergyButton.setContentDescription
                        (getString(R.string.performance_not_select_monster_button));
                break;
            }
            case 2: {
                performancePanel.setContentDescription(getString(R.string.console_performance_save_power));
                saveEnergyButton.setContentDescription
                        (getString(R.string.performance_select_save_power_button));
                balanceEnergyButton.setContentDescription
                        (getString(R.string.performance_not_select_balance_button));
                extremeEnergyButton.setContentDescription
                        (getString(R.string.performance_not_select_monster_button));
                break;
            }
            case 5 : {
                performancePanel.setContentDescription(getString
                        (R.string.console_performance_save_monster));
                balanceEnergyButton.setContentDescription
                        (getString(R.string.performance_not_select_balance_button));
                saveEnergyButton.setContentDescription
                        (getString(R.string.performance_not_select_save_power_button));
                extremeEnergyButton.setContentDescription
                        (getString(R.string.performance_select_monster_button));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Sets the refresh panel's description and, except on the initial pass or after an
     * observer-driven change, announces the new mode. The standard/high layout uses text labels;
     * the older layout uses numeric "Hz" values.
     */
    public final void updateRefreshRateDescription(int currentRefreshRateValue, boolean supportRateChange,
                                              boolean init) {
        if (supportRateChange) {
            if (currentRefreshRateValue == 1) {
                if (!init && !rateChangedByObserver) {
                    refreshRatePanel.
                            announceForAccessibility(getString(R.string.
                                    refresh_has_change_to,getRefreshLabel(currentRefreshRateValue)));
                }
                refreshRatePanel.setContentDescription(
                        getString(R.string.refresh_rate_title) + getRefreshLabel(currentRefreshRateValue));
            } else if (ScreenRefreshUtils.isHighRefreshRate(currentRefreshRateValue)) {
                if (!init && !rateChangedByObserver) {
                    refreshRatePanel.
                            announceForAccessibility(getString(R.string.refresh_has_change_to,
                                    getRefreshLabel(currentRefreshRateValue))
                            + getString(R.string.high_power));
                }
                refreshRatePanel.setContentDescription(
                        getString(R.string.refresh_rate_title)
                        + getHzLabel(currentRefreshRateValue)
                        + getString(R.string.high_power));
            } else {
                if (!init && !rateChangedByObserver) {
                    refreshRatePanel.
                            announceForAccessibility(getString(R.string.refresh_has_change_to,
                                    getRefreshLabel(currentRefreshRateValue)));
                }
                refreshRatePanel.setContentDescription(
                        getString(R.string.refresh_rate_title)
                        + getHzLabel(currentRefreshRateValue));
            }
        } else {
            // In the numeric layout, 90 is described as the panel title plus "90Hz", with the
            // high-power suffix when the rate counts as high.
            if (currentRefreshRateValue == 1) {
                if (!init && !rateChangedByObserver) {
                    refreshRatePanel.
                            announceForAccessibility((getString(R.string.refresh_has_change_to,
                            FontUtils.isRomVersionAtLeast14() ?
                                    getString(R.string.smart_adaptation):
                                    getString(R.string.smart_switch))));
                }

                if (!FontUtils.isRomVersionAtLeast14()) {
                    refreshRatePanel.setContentDescription(
                            getString(R.string.refresh_rate_title) +
                                    getString(R.string.smart_switch));
                } else {
                    refreshRatePanel.setContentDescription(
                            getString(R.string.refresh_rate_title) +
                            getString(R.string.smart_adaptation));
                }
            } else if (ScreenRefreshUtils.isHighRefreshRate(currentRefreshRateValue)) {
                if (!init && !rateChangedByObserver) {
                    refreshRatePanel.
                            announceForAccessibility(getString(R.string.refresh_has_change_to_hz,
                                    currentRefreshRateValue) + getString(R.string.high_power));
                }
                refreshRatePanel.setContentDescription
                        (getString(R.string.refresh_rate_title)
                                + currentRefreshRateValue + "Hz"
                                + getString(R.string.high_power));
            } else {
                if (!init && !rateChangedByObserver) {
                    refreshRatePanel.
                        announceForAccessibility(getString(R.string.refresh_has_change_to_hz,
                                currentRefreshRateValue));
                }
                refreshRatePanel.
                        setContentDescription(getString(R.string.refresh_rate_title)
                                + currentRefreshRateValue + "Hz");
            }
        }
    }

    /**
     * Events are sent only when the user experience plan is on. The event id joins the module id
     * and the event code with "|", for example module id M and code 10017 give "M|10017".
     */
    public final void trackEvent(Map<String, String> map, String event) {
        if (!ueipEnabled) {
            LogUtil.logDebugConsole("ConsoleService", "isUEIPOpen false return");
            return;
        }

        LogUtil.logDebugConsole("ConsoleService",
                "singleTrack event = " + event + "; params = " + map);

        String eventId = getString(R.string.module_id) + "|" + event;
        EventTransferProxy.singleEvent(getString(R.string.module_id), eventId,
                System.currentTimeMillis(), 0L, map);
    }

    public final void updateRefreshRateView(int screenRefreshRateMode, int lightIndex, boolean init) {
       // screenRefreshRateMode is the refresh mode, either a rate in Hz or 1 for smart. lightIndex
       // is its position in refreshRateValues, or -1.
       LogUtil.logDebugConsole("ConsoleService", "switch refresh rate mode = " +
               screenRefreshRateMode + ";lightIndex=" + lightIndex + ";mLastLightIndex=" + lastLightIndex);
        // The standard/high layout shows a level label plus a Hz line, except for smart (1), which
        // hides the number and uses smaller text and a different top margin. The older layout
        // shows the numeric value and unit, or the smart text alone.
        if (ScreenRefreshUtils.supportStandardHigh) {
            oldRefreshLayout.setVisibility(View.GONE);
            newRefreshLayout.setVisibility(View.VISIBLE);
            smartRefreshText.setVisibility(View.GONE);
            if(screenRefreshRateMode == 1){
                newRefreshLevel.setText(getRefreshLabel(screenRefreshRateMode));
                newRefreshNumber.setVisibility(View.GONE);
                newRefreshLevel.setTextSize(10);
                LinearLayout.LayoutParams layoutParams = (LinearLayout
                        .LayoutParams)newRefreshLayout.getLayoutParams();
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen
                        .refresh_rate_layout_new_refresh_layout_padding);
                newRefreshLayout.setLayoutParams(layoutParams);
            } else {
                newRefreshLevel.setText(getRefreshLabel(screenRefreshRateMode));
                newRefreshLevel.setTextSize(11);
                newRefreshNumber.setVisibility(View.VISIBLE);
                newRefreshNumber.setText(getHzLabel(screenRefreshRateMode));
                LinearLayout.LayoutParams layoutParams = (LinearLayout
                        .LayoutParams)newRefreshLayout.getLayoutParams();
                layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen
                        .refresh_rate_layout_new_refresh_layout_padding_other);
                newRefreshLayout.setLayoutParams(layoutParams);
            }
        }else{
            if (screenRefreshRateMode == 1) {
                smartRefreshText.setVisibility(View.VISIBLE);
                smartRefreshText.setTextColor(getResources().
                        getColor(R.color.color_smart_refresh_value));
                refreshHzText.setTextColor(getResources().
                        getColor(R.color.color_hz));
                refreshValueText.setVisibility(View.GONE);
                refreshHzText.setVisibility(View.GONE);
            } else {
                refreshValueText.setText(String.valueOf(screenRefreshRateMode));
                smartRefreshText.setTextColor(getResources().
                        getColor(R.color.color_smart_refresh_value));
                refreshHzText.setTextColor(getResources().
                        getColor(R.color.color_hz));


                refreshValueText.setVisibility(View.VISIBLE);
                refreshHzText.setVisibility(View.VISIBLE);
                smartRefreshText.setVisibility(View.GONE);
            }
        }
        // The description follows the visible layout, so it is updated after the text and before
        // the animations.
        updateRefreshRateDescription(screenRefreshRateMode, ScreenRefreshUtils.supportStandardHigh, init);

        // The high-power label fades only on devices with more than one refresh option. On the
        // first pass (lastLightIndex -1) it fades in for a high rate and out otherwise; later it
        // fades only when crossing between high and non-high, for example 60 to 120 fades in and
        // 120 to 90 does nothing.
        if (refreshRateValues != null && refreshRateValues.size() > 1) {
            ObjectAnimator refreshRateAnim;
            if (ScreenRefreshUtils.isHighRefreshRate(screenRefreshRateMode)) {
                if (lastLightIndex == -1) {
                    // 高刷标识淡入
                    if (fadeOutAnimator.isRunning()) {
                        fadeOutAnimator.end();
                    }
                    refreshRateAnim = fadeInAnimator;
                    refreshRateAnim.start();
                } else {
                    if (!ScreenRefreshUtils.isHighRefreshRate(refreshRateValues.valueAt(lastLightIndex))) {
                        // 高刷标识淡入
                        if (fadeOutAnimator.isRunning()) {
                            fadeOutAnimator.end();
                        }
                        refreshRateAnim = fadeInAnimator;
                        refreshRateAnim.start();
                    }
                }
            } else {
                if (lastLightIndex == -1) {
                    // 高刷标识淡出
                    if (fadeInAnimator.isRunning()) {
                        fadeInAnimator.end();
                    }
                    refreshRateAnim = fadeOutAnimator;
                    refreshRateAnim.start();
                } else {
                    if (ScreenRefreshUtils.isHighRefreshRate(refreshRateValues.valueAt(lastLightIndex))) {
                        // 高刷标识淡出
                        if (fadeInAnimator.isRunning()) {
                            fadeInAnimator.end();
                        }
                        refreshRateAnim = fadeOutAnimator;
                        refreshRateAnim.start();
                    }
                }
            }
        }

        // An index of -1 leaves both the light and lastLightIndex unchanged. Otherwise the first
        // light of a session animates in, and a different index moves the light from the old
        // position.
        if (lightIndex > -1) {
            if (lastLightIndex == -1) {
                refreshRateLight.startAnim(lightIndex);
            } else {
                if (lightIndex != lastLightIndex) {
                    refreshRateLight.changeLight(lightIndex, lastLightIndex);
                }
            }
            lastLightIndex = lightIndex;
        }
    }

    /**
     * Animation states in order of precedence: forbidden by reduced effects, closed by level 0, or
     * open.
     */
    public enum AnimationType {
        FORBID_ANIM,
        CLOSE_ANIM,
        OPEN_ANIM
    }

    /**
     * Handed out by onBind so a bound client can call methods on this same service instance.
     */
    public class ServiceBinder extends Binder {
        public ConsoleService getService() {
            return ConsoleService.this;
        }
    }

    /**
     * Finds and wires every view and builds animators, maps and fonts. The chosen variant depends
     * on deviceFlags and DeviceListUtils.noAnimationAndRefresh; several fields point at a
     * different view depending on them.
     */
    private void initView(View rootView) {
        LogUtil.logDebugConsole("ConsoleService", "initView in service");
        deviceFlags = DeviceListUtils.deviceFlags;
        animationPanel = rootView.findViewById(R.id.animation_panel);
        // Flag bit 1 hides the animation panel, but the seekbar and texts inside it are still
        // wired, so the later code can use them unconditionally.
        if ((deviceFlags & 1) != 0) {
            animationPanel.setVisibility(View.GONE);
        }

        // Views that must follow night-mode changes are collected in nightModeListeners; onDestroy
        // clears the list.
        seekBar = animationPanel.findViewById(R.id.CustomSeekBarSection);
        nightModeListeners.add(seekBar);
        seekBar.setOnLongClickListener(longClickListener);

        VivoBlurSurfaceView animationBackgroundBlurView = animationPanel.findViewById(R.id.background_blur);
        BlurUtils.applyBlurStyle(animationPanel,animationBackgroundBlurView, context);

        animationPanel.setOnLongClickListener(longClickListener);

        TextView title = animationPanel.findViewById(R.id.title);
        animationShowView = animationPanel.findViewById(R.id.animation_show);

        noAnimationSetText = animationPanel.findViewById(R.id.no_animation_set);
        if (DeviceListUtils.isAccessibilityActive(this)) {
            setAccessibilityLabel(noAnimationSetText, R.string.no_anim_set_open);
        }

        noAnimationSetText.setOnClickListener(clickListener);
        noOpenAnimationText = animationPanel.findViewById(R.id.no_open_animation);
        noOpenAnimationText.setOnClickListener(clickListener);
        noOpenAnimationText.setOnLongClickListener(longClickListener);
        // This runs with the seekbar's initial progress and no announcement, and adds items only
        // when accessibility is active.
        updateSeekBarItems(seekBar.getProgress(), false);
        seekBar.setOnProgressChangedListener(new ConsoleProgressListener(this));

        performancePanel = rootView.findViewById(R.id.performance_panel);
        // With bit 1 set and both extra panels present, the single-row performance layout replaces
        // the default one, and every lookup below uses it.
        if ((deviceFlags & 1) != 0 && !DeviceListUtils.noAnimationAndRefresh) {
            performancePanel.setVisibility(View.GONE);
            performancePanel = rootView.findViewById(R.id.performance_panel_one_line);
            performancePanel.setVisibility(View.VISIBLE);
        }

        VivoBlurSurfaceView performanceBackgroundBlurView = performancePanel.findViewById(R.id.background_blur);
        BlurUtils.applyBlurStyle(performancePanel,performanceBackgroundBlurView, context);

        TextView title1 = performancePanel.findViewById(R.id.title);
        TextView saveTitle = performancePanel.findViewById(R.id.save_title);
        balanceTitle = performancePanel.findViewById(R.id.balance_title);
        monsterIcon = performancePanel.findViewById(R.id.iv_performance_monster);
        saveEnergyButton = performancePanel.findViewById(R.id.button_save_energy);
        nightModeListeners.add(saveEnergyButton);
        balanceEnergyButton = performancePanel.findViewById(R.id.button_balance_energy);
        nightModeListeners.add(balanceEnergyButton);
        extremeEnergyButton = performancePanel.findViewById(R.id.button_extreme_energy);
        nightModeListeners.add(extremeEnergyButton);
        // The helper runs on the main looper, so its number and switch animations can touch views
        // directly.
        performanceHelper
                = new PerformancePannelHelper(getMainLooper());
        savePanel = performancePanel.findViewById(R.id.
                performance_power_save_mode_pannel_view);
        nightModeListeners.add(savePanel);
        balancePanel = performancePanel.findViewById(R.id
                .performance_power_balance_mode_pannel_view);
        nightModeListeners.add(balancePanel);
        monsterPanel = performancePanel.findViewById(R.id.
                performance_power_monster_mode_pannel_view);
        nightModeListeners.add(monsterPanel);
        saveEnergyButton.setOnClickListener(clickListener);
        saveEnergyButton.setOnLongClickListener(longClickListener);
        balanceEnergyButton.setOnClickListener(clickListener);
        balanceEnergyButton.setOnLongClickListener(longClickListener);
        extremeEnergyButton.setOnClickListener(clickListener);
        extremeEnergyButton.setOnLongClickListener(longClickListener);
        performancePanel.setOnLongClickListener(longClickListener);
        // Keys 1, 2 and 5 are the power_save_type values, so a mode read from settings indexes the
        // buttons, panels and commands directly.
        performanceButtons.put(1, balanceEnergyButton);
        performanceButtons.put(2, saveEnergyButton);
        performanceButtons.put(5, extremeEnergyButton);

        performancePanels.put(1, balancePanel);
        performancePanels.put(2, savePanel);
        performancePanels.put(5, monsterPanel);

        performanceCommands.put(1, 1004);
        performanceCommands.put(2, 1005);
        performanceCommands.put(5, 1011);

        // refreshRateValues is rebuilt here, and the refresh light gets one position per entry.
        refreshRateValues = updateRefreshRateValue(getApplicationContext());
        LogUtil.logDebugConsole("ConsoleService", "mRefreshModeValue numbers ="
                + refreshRateValues.size());

        refreshRatePanel = rootView.findViewById(R.id.refresh_rate_panel);
        refreshRatePanel.setOnLongClickListener(longClickListener);
        // Flag bit 2 hides the refresh panel; it is hidden again below, where the Wi-Fi panel is
        // also widened to fill the space.
        if ((deviceFlags & 2) != 0) {
            refreshRatePanel.setVisibility(View.GONE);
        }

        VivoBlurSurfaceView blurView = refreshRatePanel.findViewById(R.id.background_blur);
        BlurUtils.applyBlurStyle(refreshRatePanel,blurView, context);

        TextView refreshTitle = refreshRatePanel.findViewById(R.id.title);
        LinearLayout titleLinearLayout = refreshRatePanel.findViewById(R.id
                .title_linearlayout);
        refreshRateLight = refreshRatePanel.findViewById(R.id
                .refreshLight);
        nightModeListeners.add(refreshRateLight);
        refreshRateLight.init(refreshRateValues.size());
        refreshRateButton = refreshRatePanel.findViewById(R.id
                .refresh_rate_button);
        refreshRateButtonTop = refreshRatePanel.findViewById(R.id
                .refresh_rate_button_top);

        // Rotate the first half below
        ObjectAnimator firstHalfAnimatorAbove = ObjectAnimator.ofFloat(refreshRateButton,
                "rotationX", 0f, -8f);
        // Each half-turn is 167 ms out plus 333 ms back, delayed by 167 ms, so one tilt lasts 500
        // ms. Clones drive the top image in step with the base image.
        firstHalfAnimatorAbove.setDuration(167);
        firstHalfAnimatorAbove.setInterpolator(new PathInterpolator(
                0.53f, 0f, 0.21f, 1f));
        ObjectAnimator firstHalfTopAbove = firstHalfAnimatorAbove.clone();
        firstHalfTopAbove.setTarget(refreshRateButtonTop);
        // Rotate the latter half below
        ObjectAnimator secondHalfAnimatorAbove = ObjectAnimator.ofFloat(refreshRateButton,
                "rotationX", -8f, 0f);
        secondHalfAnimatorAbove.setDuration(333);
        secondHalfAnimatorAbove.setStartDelay(167);
        secondHalfAnimatorAbove.setInterpolator(new PathInterpolator(
                0.38f, 0f, 0.21f, 1f));
        ObjectAnimator secondHalfTopAbove = secondHalfAnimatorAbove.clone();
        secondHalfTopAbove.setTarget(refreshRateButtonTop);

        // Assemble a complete rotation animation
        refreshUpAnimatorSet = new AnimatorSet();
        // All four animators play together; the start delay, not the set, makes the return follow
        // the tilt.
        refreshUpAnimatorSet.playTogether(firstHalfAnimatorAbove, secondHalfAnimatorAbove,
                firstHalfTopAbove, secondHalfTopAbove);

        // Rotate the first half above
        ObjectAnimator firstHalfAnimator = ObjectAnimator.ofFloat(refreshRateButton,
                "rotationX", 0f, 8f);
        firstHalfAnimator.setDuration(167);
        firstHalfAnimator.setInterpolator(new PathInterpolator(
                0.53f, 0f, 0.21f, 1f));
        ObjectAnimator firstHalfTopBelow = firstHalfAnimator.clone();
        firstHalfTopBelow.setTarget(refreshRateButtonTop);
        // Rotate the latter half above
        ObjectAnimator secondHalfAnimator = ObjectAnimator.ofFloat(refreshRateButton,
                "rotationX", 8f, 0f);
        secondHalfAnimator.setDuration(333);
        secondHalfAnimator.setStartDelay(167);
        secondHalfAnimator.setInterpolator(new PathInterpolator(
                0.38f, 0f, 0.21f, 1f));
        ObjectAnimator secondHalfTopBelow = secondHalfAnimator.clone();
        secondHalfTopBelow.setTarget(refreshRateButtonTop);

        // This set mirrors the up set with +8 degrees, tilting the button the other way.
        refreshDownAnimatorSet = new AnimatorSet();
        refreshDownAnimatorSet.playTogether(firstHalfAnimator, secondHalfAnimator,
                firstHalfTopBelow, secondHalfTopBelow);

        refreshUpButton = refreshRatePanel.findViewById(R.id.refresh_button_up);
        refreshDownButton = refreshRatePanel.findViewById(R.id.refresh_button_down);
        // With accessibility active, both arrows' click actions are labelled "change refresh
        // rate", while their content descriptions still say up or down.
        if (DeviceListUtils.isAccessibilityActive(this)) {
            setAccessibilityLabel(refreshUpButton, R.string.change_refrsh_rate);
            setAccessibilityLabel(refreshDownButton, R.string.change_refrsh_rate);
        }
        refreshUpButton.setOnClickListener(clickListener);
        refreshUpButton.setOnLongClickListener(longClickListener);
        refreshDownButton.setOnClickListener(clickListener);
        refreshDownButton.setOnLongClickListener(longClickListener);
        refreshUpButton.setContentDescription(getString(R.string.refresh_rate_up));
        refreshDownButton.setContentDescription(getString(R.string.refresh_rate_down));
        refreshValueText = refreshRatePanel.findViewById(R.id.refresh_value);
        smartRefreshText = refreshRatePanel.findViewById(R.id.smart_refresh_value);
        refreshHzText = refreshRatePanel.findViewById(R.id.refresh_Hz);

        ImageView refreshButtonShadow = refreshRatePanel.findViewById(R.id
                .refresh_rate_button_shadow);

        oldRefreshLayout = refreshRatePanel.findViewById(R.id.old_fresh_layout);
        newRefreshLayout = refreshRatePanel.findViewById(R.id.new_refresh_layout);
        newRefreshLevel = refreshRatePanel.findViewById(R.id.new_refresh_level);
        newRefreshNumber = refreshRatePanel.findViewById(R.id.new_refresh_number);
        Typeface typeFaceSupportRate = null;
        AssetManager assetManager = getAssets();
        // The rate number and the Hz unit use different bundled typefaces loaded from the app's
        // assets.
        typeFaceSupportRate = Typeface.createFromAsset(assetManager, "fonts/D-din.ttf");
        refreshValueText.setTypeface(typeFaceSupportRate);

        typeFaceSupportRate = Typeface.createFromAsset(assetManager, "fonts/DIN_Condensed_Light.otf");
        refreshHzText.setTypeface(typeFaceSupportRate);

        highPowerState = refreshRatePanel.findViewById(R.id.high_power_state);
        // Both fades last 167 ms on the same curve, so a fade-in that is ended early and a
        // following fade-out look symmetric.
        fadeInAnimator = ObjectAnimator.ofFloat(highPowerState, "alpha", 0f, 1f);
        fadeInAnimator.setDuration(167);
        StringUtils.setPathInterpolator(0.33f, 0f, 0.67f, 1f, fadeInAnimator);
        fadeOutAnimator = ObjectAnimator.ofFloat(highPowerState, "alpha", 1f, 0f);
        fadeOutAnimator.setDuration(167);
        StringUtils.setPathInterpolator(0.33f, 0f, 0.67f, 1f, fadeOutAnimator);
        if ((DeviceListUtils.deviceFlags & 2) != 0) {
            refreshRatePanel.setVisibility(View.GONE);
            View lineOneLayout = rootView.findViewById(R.id.wifi_panel);
            LinearLayout.LayoutParams layoutParams
                    = (LinearLayout.LayoutParams) lineOneLayout.getLayoutParams();
            layoutParams.width = (int) context.getResources().getDimension
                    (R.dimen.wifi_panel_on_GONE_FLAG_REFRESH_PANEL_width);
            lineOneLayout.setLayoutParams(layoutParams);
        }

        boolean noAnimationAndRefresh = DeviceListUtils.noAnimationAndRefresh;
        // The no-animation-and-refresh layout uses a separate network panel and hides the second
        // row; wifiPanel then points at that panel for all later lookups.
        if (noAnimationAndRefresh) {
            wifiPanel = rootView.findViewById(R.id.wifi_panel_no_animation_and_refresh);
            wifiPanel.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.line2_layout).setVisibility(View.GONE);
        } else {
            wifiPanel = rootView.findViewById(R.id.wifi_panel);
        }

        wifiBackground = wifiPanel.findViewById(R.id.backblack);
        LinearLayout.LayoutParams layoutParamsWifiPanel
                = (LinearLayout.LayoutParams) wifiPanel.getLayoutParams();
        // The delay-bounds background depends on which panels are hidden: bits 2 and 4 together,
        // bit 2 alone, or bit 4 alone. With bit 2 the panel also loses its start margin because
        // the refresh panel beside it is gone.
        if (noAnimationAndRefresh) {
            wifiBackground.setImageResource(R.drawable.network_delay_bounds_no_anim_and_refresh);
        } else if ((deviceFlags & 2) != 0
                && (deviceFlags & 4) != 0) {
            layoutParamsWifiPanel.setMarginStart(0);
            wifiPanel.setLayoutParams(layoutParamsWifiPanel);
            wifiBackground.setImageResource(R.drawable.network_delay_bounds_6);
        } else if ((deviceFlags & 2) != 0) {
            layoutParamsWifiPanel.setMarginStart(0);
            wifiPanel.setLayoutParams(layoutParamsWifiPanel);
            wifiBackground.setImageResource(R.drawable.network_delay_bounds_2);
        } else if ((deviceFlags & 4) != 0) {
            wifiBackground.setImageResource(R.drawable.network_delay_bounds_4);
        }
        VivoBlurSurfaceView networkDelayBackgroundBlurView = wifiPanel.findViewById(R.id.background_blur);
        BlurUtils.applyBlurStyle(wifiPanel,networkDelayBackgroundBlurView, context);
        TextView netWorkTitle = wifiPanel.findViewById(R.id.title);
        mainWifiButton
                = wifiPanel.findViewById(R.id.main_wifi_button);
        nightModeListeners.add(mainWifiButton);
        extraWifiButton
                = wifiPanel.findViewById(R.id.extra_wifi_button);
        nightModeListeners.add(extraWifiButton);
        connectNetworkButton
                = wifiPanel.findViewById(R.id.connect_network_button);
        nightModeListeners.add(connectNetworkButton);
        mainWifiText
                = wifiPanel.findViewById(R.id.tv_main_wifi);
        extraWifiText
                = wifiPanel.findViewById(R.id.tv_extra_wifi);
        connectNetworkText
                = wifiPanel.findViewById(R.id.tv_connect_network);
        // Flag bit 4 hides the extra Wi-Fi control and its name.
        if ((deviceFlags & 4) != 0) {
            extraWifiButton.setVisibility(View.GONE);
            extraWifiText.setVisibility(View.GONE);
        }
        mainWifiButton.setOnClickListener(clickListener);
        extraWifiButton.setOnClickListener(clickListener);
        connectNetworkButton.setOnClickListener(clickListener);
        // Wi-Fi state changes reach the console through this listener; onDestroy sets it back to
        // null.
        wifiControlHelper.stateListener = new ConsoleStateListener(this);
        netDelayValue = wifiPanel.findViewById(R.id.net_delay_value);
        netDelayUnit = wifiPanel.findViewById(R.id.unit_net);
        Typeface typeFace = null;
        AssetManager assetManagerForFont = getAssets();
        // Newer ROMs use a variable system font with weight 400 and optical size matching the text
        // size; if it is unavailable the default typeface stays. Older ROMs use the bundled
        // assets.
        if (FontUtils.isRomVersionAtLeast14()) {
            netDelayValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            typeFace = FontUtils.getDroidSansFallback("'wght' 400,'opsz' 22");
            if (typeFace != null) {
                netDelayValue.setTypeface(typeFace);
            }
            netDelayUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            typeFace = FontUtils.getDroidSansFallback("'wght' 400,'opsz' 12");
            if (typeFace != null) {
                netDelayUnit.setTypeface(typeFace);
            }
        } else {
            //unitFace
            typeFace = Typeface.createFromAsset(assetManagerForFont,
                    "fonts/DIN_Condensed_Light.otf");
            //valueFace
            Typeface valueTypeface = Typeface.createFromAsset(assetManagerForFont,
                    "fonts/D-din.ttf");
            netDelayValue.setTypeface(valueTypeface);
            netDelayUnit.setTypeface(typeFace);
        }

        loadingImage = wifiPanel.findViewById(R.id.loading_imageView);
        // The loading animation is wrapped in AnimatedDrawableCallbacks, which showConsole casts
        // back to register the restart callback and to start it.
        AnimatedDrawableCallbacks drawableCallback = new
                AnimatedDrawableCallbacks(context, null, null);
        drawableCallback.drawable = context.getResources().
                getDrawable(R.drawable.loading_anim, context.getTheme());
        drawableCallback.drawable.setCallback(drawableCallback.callback);
        new AnimatedDrawableCallbacks.ConstantStateWrapper
                (drawableCallback.drawable.getConstantState());
        loadingImage.setImageDrawable(drawableCallback);

        telephonyManager = (TelephonyManager) getApplication()
                .getSystemService(TELEPHONY_SERVICE);
        // Only active data subscription changes are listened for; onDestroy stops listening with
        // LISTEN_NONE.
        telephonyManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_ACTIVE_DATA_SUBSCRIPTION_ID_CHANGE);
        LogUtil.logDebugConsole("ConsoleService", "=========" + simCardValid
                + "------->");
        subscriptionManager = (SubscriptionManager) getApplication()
                .getSystemService(TELEPHONY_SUBSCRIPTION_SERVICE);
        mainWifiButton.setOnLongClickListener(longClickListener);
        extraWifiButton.setOnLongClickListener(longClickListener);
        connectNetworkButton.setOnLongClickListener(longClickListener);
        wifiPanel.setOnLongClickListener(longClickListener);

        rlParent = rootView.findViewById(R.id.rl_parent);
        // In the no-animation-and-refresh layout the main panel gets equal start and end margins
        // from one dimension.
        if (noAnimationAndRefresh) {
            ViewGroup mainPanel = rootView.findViewById(R.id.main_panel);
            RelativeLayout.LayoutParams mainPanelParams = (RelativeLayout.LayoutParams)
                    mainPanel.getLayoutParams();
            mainPanelParams.setMarginStart((int) context.getResources().
                    getDimension(R.dimen.main_panel_on_isNoAnimationAndRefresh_Margin));
            mainPanelParams.setMarginEnd((int) context.getResources().
                    getDimension(R.dimen.main_panel_on_isNoAnimationAndRefresh_Margin));
        }
    }

    /**
     * 更新支持的刷新率类型数组
     *
     * @param context 上下文
     * @return 刷新率数组
     */
    private SparseIntArray updateRefreshRateValue(Context context) {
        // Builds the ordered list of selectable refresh modes, position to value, with 1 meaning
        // smart. It is chosen from the panel type and maximum fps read from system properties, and
        // from the device's high-refresh support.
        SparseIntArray refreshRates = new SparseIntArray();
        String panelType;
        try {
            // The panel type defaults to "Amoled" when the property is unset and is lowercased; a
            // reflection failure gives "amoled" too.
            panelType = ((String) LogUtil.invokeStaticMethod(Class.forName("android.os.SystemProperties"),
                    "get", new Class[]{String.class, String.class}, "persist.vivo.phone.panel_type",
                    "Amoled")).toLowerCase();
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("error :"), "ScreenFreshRateUtils");
            panelType = "amoled";
        }
        LogUtil.logDebugConsole("ScreenFreshRateUtils", "updateDisplayPref, panelType : " + panelType);
        int maximumFpsSupported;
        try {
            // An unset property gives 0, which falls into the 90/60/1 branch below; a reflection
            // failure assumes 60.
            maximumFpsSupported = (Integer) LogUtil.invokeStaticMethod(Class.forName("android.os.SystemProperties"),
                    "getInt", new Class[]{String.class, int.class}, "persist.vivo.phone.fps_max", 0);
        } catch (Exception e) {
            StringUtils.logError(e, new StringBuilder("error :"), "ScreenFreshRateUtils");
            maximumFpsSupported = 60;
        }
        int maximumFpsSupportedFromDisplay = ScreenRefreshUtils.getMaxSupportedFps(context);
        StringUtils.logBoolean(new StringBuilder("updateDisplayPref, maximumFpsSupported : ")
                .append(maximumFpsSupported).append(";maximumFpsSupportedFromDisplay=")
                .append(maximumFpsSupportedFromDisplay).append(";supportStandardHigh ="),
                ScreenRefreshUtils.supportStandardHigh, "ScreenFreshRateUtils");

        // The standard/high layout always has three entries: maximum fps, 60 and smart.
        if (ScreenRefreshUtils.supportStandardHigh) {
            refreshRates.put(0, maximumFpsSupported);
            refreshRates.put(1, 60);
            refreshRates.put(2, 1);
        } else {
            if (maximumFpsSupported > 94) {
                if (!"amoled".equalsIgnoreCase(panelType)) {
                    // These three checks are independent. Worked cases for a non-AMOLED panel:
                    // maximum 144 with high refresh supported gives 144, 120, 90, 60, 1; maximum
                    // 144 without it gives 144, 90, 60, 1; maximum 120 gives 120, 90, 60, 1.
                    if (!ScreenRefreshUtils.isHighRefreshSupported() && maximumFpsSupported > 125) {
                        LogUtil.logErrorConsole("ScreenFreshRateUtils", "support 144,90,60 and 1");
                        refreshRates.put(0, 144);
                        refreshRates.put(1, 90);
                        refreshRates.put(2, 60);
                        refreshRates.put(3, 1);
                    }
                    if (maximumFpsSupported <= 125) {
                        LogUtil.logErrorConsole("ScreenFreshRateUtils", "support 120,90,60 and 1");
                        refreshRates.put(0, 120);
                        refreshRates.put(1, 90);
                        refreshRates.put(2, 60);
                        refreshRates.put(3, 1);
                    }

                    if (ScreenRefreshUtils.isHighRefreshSupported() && maximumFpsSupported > 125) {
                        LogUtil.logErrorConsole("ScreenFreshRateUtils", "support 144,120,90,60 and 1");
                        refreshRates.put(0, 144);
                        refreshRates.put(1, 120);
                        refreshRates.put(2, 90);
                        refreshRates.put(3, 60);
                        refreshRates.put(4, 1);
                    }
                } else {
                    // For AMOLED, below 125 gives 120, otherwise 144; for example maximum 125
                    // gives 144, 60, 1.
                    if (maximumFpsSupported < 125) {
                        LogUtil.logErrorConsole("ScreenFreshRateUtils", "support 120,60 and 1");
                        refreshRates.put(0, 120);
                    } else {
                        LogUtil.logErrorConsole("ScreenFreshRateUtils", "support 144,60 and 1");
                        refreshRates.put(0, 144);
                    }
                    refreshRates.put(1, 60);
                    refreshRates.put(2, 1);
                }
            } else {
                // Every maximum of 94 or less, including an unset 0, gives 90, 60 and smart.
                LogUtil.logErrorConsole("ScreenFreshRateUtils", "support 90,60 and 1");
                refreshRates.put(0, 90);
                refreshRates.put(1, 60);
                refreshRates.put(2, 1);
            }
        }
        return refreshRates;
    }

}
