/*
 * Holds the state and views of one alert-style dialog and builds its content. The constructor
 * reads layout ids and flags from the VDialog style and sets the window's title feature, dim,
 * gravity and animation. Callers then fill title, icon, message and buttons through fields,
 * setIconResource and setButton, and installContent later inflates the layout and binds them.
 * setupScrollLayout moves the scroll content between a fixed and a scrolling container according
 * to mTitleScrollable. Button clicks pass through mButtonClickListener, which sends the button's
 * stored Message and then a dismiss message, both handled by ButtonHandler.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.widget.button.VButton;
import com.torviria.widget.dialog.RecycleListView;
import com.torviria.widget.dialog.VCustomRoundRectLayout;
import com.torviria.widget.dialog.VCustomScrollView;

import java.lang.ref.WeakReference;

import origin.ui.compat.DeviceTypeUtils;
import origin.ui.compat.OriginLog;
import origin.ui.compat.RomVersionUtils;
import origin.ui.compat.ThemeIconUtils;

public class VDialogController {
    public int mButtonPanelSideLayout;
    public int mButtonPanelHeight;
    public int mButtonPanelPadding;
    public int mButtonPanelSpacing;
    /**
     * Top padding that installContent gives mListView; default 0.
     */
    public int mListPaddingTop;
    public LinearLayout mButtonPanel;
    /**
     * The layout's own button panel top padding; the non-scrollable branch of setupScrollLayout
     * restores it and the scrollable branch sizes the stub from it.
     */
    public int mButtonPanelTopPadding;
    public boolean mScrollableTitle;
    /**
     * True when title and content scroll together; set in the constructor from
     * isSplitOrMultiWindow.
     */
    public boolean mTitleScrollable;
    public boolean mIsScrollable;
    public View mCustomViewContainer;
    public int mCheckedItem = -1;
    public boolean mSingleLine;
    public boolean mShowTitle;
    public LinearLayout mMessageContainer;
    public TextView mMessageView;
    public TextView mMessageTextView;
    public CharSequence mMessage;
    public CharSequence mMessageText;
    public LinearLayout mScrollContent;
    public LinearLayout mTitleContentLayout;
    public ScrollView mTitleContentScrollView;
    public LinearLayout mTitleContentScrollLayout;
    public View mScrollContentStub;
    public boolean mFullScreenScroll;
    public boolean mFullScreenScrollableTitle;

    /**
     * From the style's showTitle, default true; false hides the whole top panel even when a title
     * is set.
     */
    public final boolean mShowTitleFlag;

    public ScrollView mScrollView;
    public final int mButtonIconDimen;
    public Drawable mIconDrawable;
    /**
     * 0 means no icon resource, and setIconResource hides the icon view for it.
     */
    public int mIconResId = 0;
    public ImageView mIconView;
    public TextView mTitleView;
    public CharSequence mTitle;
    public ListView mListView;
    public View mCustomView;
    public VButton mPositiveButton;
    public CharSequence mPositiveButtonText;
    public Drawable mPositiveButtonIcon;
    public Message mPositiveButtonMessage;
    public VButton mNegativeButton;
    public CharSequence mNegativeButtonText;
    public Drawable mNegativeButtonIcon;
    public Message mNegativeButtonMessage;
    public VButton mNeutralButton;
    public CharSequence mNeutralButtonText;
    public Drawable mNeutralButtonIcon;
    public Message mNeutralButtonMessage;
    public VCustomRoundRectLayout mRoundRectLayout;
    public final Dialog mDialog;
    /**
     * A ButtonHandler bound to mDialog that receives both button click messages and dismiss
     * messages.
     */
    public Handler mHandler;
    public final Window mWindow;
    public final Context mContext;
    @SuppressWarnings("unused")
    public ListAdapter mAdapter;
    public int mListLayoutRes;
    public int mListItemLayoutRes;
    public int mMultiChoiceItemLayoutRes;
    public final int mDialogLayoutRes;
    /**
     * Handles clicks on the three buttons. A stored Message is copied with Message.obtain before
     * sending, because a sent Message is recycled after dispatch, so the stored one stays usable
     * for later clicks.
     */
    public final View.OnClickListener mButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Message msg = null;
            if (view == mPositiveButton && mPositiveButtonMessage != null) {
                msg = Message.obtain(mPositiveButtonMessage);
            } else if (view == mNegativeButton && mNegativeButtonMessage != null) {
                msg = Message.obtain(mNegativeButtonMessage);
            } else if (view == mNeutralButton && mNeutralButtonMessage != null) {
                msg = Message.obtain(mNeutralButtonMessage);
            }

            if (msg != null) {
                msg.sendToTarget();
            }

            // Without a listener message the dismiss is delayed 266 ms. With one, the dismiss is
            // sent right after it, and since messages built by setButton target mHandler, the
            // click callback is queued ahead of the dismiss.
            if (msg == null) {
                Message dismiss = mHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, mDialog);
                mHandler.sendMessageDelayed(dismiss, 266);
            } else {
                mHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, mDialog).sendToTarget();
            }
        }
    };

    public VDialogController(Context context, Dialog dialog, Window window) {
        this.mScrollableTitle = false;
        this.mTitleScrollable = false;
        this.mShowTitle = false;
        this.mContext = context;
        this.mDialog = dialog;
        this.mWindow = window;
        this.mHandler = new VDialogController.ButtonHandler(dialog);
        // requestFeature must run before any content is set
        // on the window.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Attributes fall back to the alertDialogStyle attribute and then the VDialogStyles alert
        // style; the array is recycled once the layout ids, showTitle flag and icon size are read.
        TypedArray a = context.obtainStyledAttributes(null, VDialogStyleable.VDialog, DialogAttrIds.alertDialogStyle, VDialogStyles.Vigour_VDialog_Alert);
        this.mDialogLayoutRes = a.getResourceId(VDialogStyleable.VDialog_android_layout, 0);
        this.mListLayoutRes = a.getResourceId(VDialogStyleable.VDialog_listLayout, 0);
        this.mMultiChoiceItemLayoutRes = a.getResourceId(VDialogStyleable.VDialog_multiChoiceItemLayout, 0);
        a.getResourceId(VDialogStyleable.VDialog_singleChoiceItemLayout, 0);
        this.mListItemLayoutRes = a.getResourceId(VDialogStyleable.VDialog_listItemLayout, 0);
        this.mShowTitleFlag = a.getBoolean(VDialogStyleable.VDialog_showTitle, true);
        this.mButtonIconDimen = a.getDimensionPixelSize(VDialogStyleable.VDialog_buttonIconDimen, 0);
        a.recycle();
        // mContext is assigned above, which isSplitOrMultiWindow relies on for its device checks.
        this.mTitleScrollable = this.isSplitOrMultiWindow(context, null);
        // Night mode dims the background more: 0.6 against 0.3.
        window.setDimAmount(ThemeIconUtils.isNightMode(context) ? 0.6F : 0.3F);
        // Phones anchor the dialog at the bottom. Tablets and pads centre it with the centre
        // animation.
        if (!DeviceTypeUtils.isTabletDevice() && !SystemUtils.isPad(context)) {
            window.setGravity(Gravity.BOTTOM);
            boolean anim2236 = false;
            // The product check result is cached in SystemUtils static fields, so after one
            // success the system property is not read again; if reading or splitting throws,
            // productChecked stays false and the next dialog tries again.
            if (SystemUtils.productChecked) {
                anim2236 = SystemUtils.product2236;
            } else {
                try {
                    // Only the part of the property before the first underscore is tested for the
                    // substring; an empty property yields an empty first part and so false.
                    anim2236 = SystemUtils.product2236 = RomVersionUtils.getStringProperty("ro.vivo.product.version", "").split("_")[0].contains("2236");
                    SystemUtils.productChecked = true;
                } catch (Exception e) {
                }
            }
            if (anim2236) {
                window.setWindowAnimations(VDialogStyles.VAnimation_Dialog_Menu_Special);
            } else {
                // With no special product and a ROM below 14, no animation is set and the window
                // keeps its default.
                if (RomVersionUtils.getMergedRomVersion(mContext) >= 14.0f) {
                    window.setWindowAnimations(VDialogStyles.VAnimation_Dialog_Menu_Rom14);
                }
            }
        } else {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(VDialogStyles.VAnimation_Dialog_Center);
        }

    }

    /**
     * Builds the content when the dialog is first shown: inflates the layout that the VDialog
     * style names, binds the title, icon, message, list, custom view and the three buttons from
     * what the builder copied in, lays out the buttons and then arranges the scroll layout.
     */
    public void installContent() {
        // setContentView must come first, because every findViewById below searches the layout it
        // inflates. The title, icon, message, button panel and button views are used without null
        // checks, so the layout has to contain them.
        this.mWindow.setContentView(this.mDialogLayoutRes);
        this.mRoundRectLayout = this.mWindow.findViewById(DialogIds.parentPanel);
        this.mMessageContainer = this.mWindow.findViewById(DialogIds.contentPanel);
        this.mIconView = this.mWindow.findViewById(android.R.id.icon);
        this.mTitleView = this.mWindow.findViewById(DialogIds.alertTitle);
        this.mMessageView = this.mWindow.findViewById(android.R.id.message);
        this.mButtonPanel = this.mWindow.findViewById(DialogIds.buttonPanel);
        this.mPositiveButton = this.mWindow.findViewById(android.R.id.button1);
        this.mNegativeButton = this.mWindow.findViewById(android.R.id.button2);
        this.mNeutralButton = this.mWindow.findViewById(android.R.id.button3);

        // The title shows when it has text, or when mShowTitle keeps its place. The icon shows
        // when one was set. The style's showTitle can hide the whole title panel.
        boolean hasTitle = !TextUtils.isEmpty(this.mTitle) || this.mShowTitle;
        this.mTitleView.setText(this.mTitle);
        this.mTitleView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        if (this.mIconDrawable != null) {
            this.mIconView.setImageDrawable(this.mIconDrawable);
            this.mIconView.setVisibility(View.VISIBLE);
        } else {
            // With no drawable, setIconResource applies mIconResId and hides the icon for 0, so
            // hasIcon below reflects either source.
            this.setIconResource(this.mIconResId);
        }
        boolean hasIcon = this.mIconView.getVisibility() == View.VISIBLE;
        // E.g. an empty title, mShowTitle false and no icon give hasTitle and hasIcon false, so
        // topPanel is hidden.
        this.mWindow.findViewById(DialogIds.topPanel).setVisibility(this.mShowTitleFlag && (hasTitle || hasIcon) ? View.VISIBLE : View.GONE);

        if (TextUtils.isEmpty(this.mMessage)) {
            this.mMessageView.setVisibility(View.GONE);
        } else {
            this.mMessageView.setText(this.mMessage);
            this.mMessageView.setVisibility(View.VISIBLE);
        }

        // A list and a custom view go below the message, the list with mListPaddingTop above it.
        ViewGroup customPanel = this.resolveViewGroup(null, this.mWindow.findViewById(DialogIds.customPanel));
        if (this.mListView != null) {
            this.mListView.setPadding(this.mListView.getPaddingLeft(), this.mListPaddingTop, this.mListView.getPaddingRight(), this.mListView.getPaddingBottom());
            if (this.mAdapter != null) {
                this.mListView.setAdapter(this.mAdapter);
            }
            customPanel.addView(this.mListView);
        }
        if (this.mCustomViewContainer != null) {
            customPanel.addView(this.mCustomViewContainer);
        }
        // customPanel came from resolveViewGroup, which inflates it if it is still a ViewStub;
        // left empty, it is hidden so it takes no space.
        customPanel.setVisibility(customPanel.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        // A button shows only with text. With none the panel goes; a single one is centred.
        int shown = 0;
        VButton lastShown = null;
        // The two arrays are index-aligned: negative, neutral, positive.
        VButton[] buttons = {this.mNegativeButton, this.mNeutralButton, this.mPositiveButton};
        CharSequence[] texts = {this.mNegativeButtonText, this.mNeutralButtonText, this.mPositiveButtonText};
        for (int i = 0; i < buttons.length; i++) {
            if (TextUtils.isEmpty(texts[i])) {
                buttons[i].setVisibility(View.GONE);
            } else {
                buttons[i].setText(texts[i]);
                buttons[i].setOnClickListener(this.mButtonClickListener);
                buttons[i].setVisibility(View.VISIBLE);
                shown++;
                lastShown = buttons[i];
            }
        }
        // With exactly one visible button, lastShown is that button; e.g. only positive text set
        // gives shown 1 and a centred positive button.
        if (shown == 0) {
            this.mButtonPanel.setVisibility(View.GONE);
        } else if (shown == 1) {
            this.setButtonCentered(lastShown);
        }
        // Read here, before setupScrollLayout may replace the padding, so the value recorded is
        // the layout's own.
        this.mButtonPanelTopPadding = this.mButtonPanel.getPaddingTop();
        this.setupScrollLayout();
    }

    // Decides whether the title and content should scroll together (landscape, split screen or multi-window).
    public boolean isSplitOrMultiWindow(Context context, Configuration configuration) {
        if (null == configuration) {
            configuration = context.getResources().getConfiguration();
        }

        // -1 stands for an unset or unreadable setting.
        int dockSide = -1;
        try {
            dockSide = Settings.Global.getInt(context.getContentResolver(), "multiwindow_dock_side", -1);
        } catch (Exception e) {
        }

        String configStr = configuration.toString();
        boolean landConfig = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean splitScreen;
        // From Android 13 (TIRAMISU) split screen is detected by "multi-window" in
        // Configuration.toString(); earlier versions look for the split-screen-primary or
        // split-screen-secondary mode names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            splitScreen = configStr.contains("multi-window");
        } else {
            splitScreen = configStr.contains("split-screen-primary") || configStr.contains("split-screen-secondary");
        }

        // Decision by device type, checked in this order: a foldable with a large screen scrolls
        // only in split screen docked on side 2 or 4; a smaller foldable or a phone scrolls in
        // landscape or split screen; a pad always scrolls; a tablet only in split screen. E.g. a
        // phone in portrait, not split, gives false.
        if (DeviceTypeUtils.isFoldableDevice()) {
            return SystemUtils.isLargeScreen(this.mContext) ? (splitScreen ? dockSide == 2 || dockSide == 4 : false) : !landConfig && !splitScreen ? false : true;
        } else if (SystemUtils.isPad(this.mContext)) {
            return true;
        } else if (DeviceTypeUtils.isTabletDevice()) {
            return splitScreen;
        } else {
            return !splitScreen && !landConfig ? false : true;
        }
    }

    public final void setupScrollLayout() {
        if (this.mWindow != null) {
            // Each lookup runs only while its field is null, so the views are found once and
            // reused on later calls.
            if (this.mTitleContentScrollLayout == null) {
                this.mTitleContentScrollLayout = this.mWindow.findViewById(DialogIds.title_content_scroll_layout);
            }

            if (this.mTitleContentScrollView == null) {
                this.mTitleContentScrollView = this.mWindow.findViewById(DialogIds.title_content_scroll_view);
            }

            if (this.mScrollContentStub == null) {
                this.mScrollContentStub = this.mWindow.findViewById(DialogIds.scroll_content_stub);
            }

            if (this.mTitleContentLayout == null) {
                this.mTitleContentLayout = this.mWindow.findViewById(DialogIds.title_content_layout);
            }

            if (this.mScrollContent == null) {
                this.mScrollContent = this.mWindow.findViewById(DialogIds.scroll_content);
            }

            // All four containers are required; if the layout lacks any of them, nothing is moved.
            if (this.mTitleContentScrollLayout != null && this.mTitleContentScrollView != null && this.mTitleContentLayout != null && this.mScrollContent != null) {
                if (this.mTitleScrollable) {
                    // Returns early when scroll_content is no longer inside title_content_layout,
                    // so a second call after the move does nothing.
                    if (this.mTitleContentLayout.findViewById(DialogIds.scroll_content) == null) {
                        return;
                    }

                    this.mTitleContentLayout.removeView(this.mScrollContent);
                    this.mTitleContentScrollView.addView(this.mScrollContent);
                    this.mTitleContentScrollView.scrollTo(0, 0);
                    int top;
                    if (this.mTitleContentScrollView instanceof VCustomScrollView) {
                        // The scroll bar is inset 3 dp from the top, and from the bottom too
                        // unless mFullScreenScroll is set.
                        top = SystemUtils.dp2px(this.mContext, 3);
                        ScrollBarHelper scrollBarHelper = ((VCustomScrollView) this.mTitleContentScrollView).mScrollBarHelper;
                        if (scrollBarHelper != null) {
                            if (this.mFullScreenScroll) {
                                scrollBarHelper.setInsets(0, top, 0, 0);
                            } else {
                                scrollBarHelper.setInsets(0, top, 0, top);
                            }
                        }
                    }

                    this.mTitleContentScrollLayout.setVisibility(View.VISIBLE);
                    this.mTitleContentLayout.setVisibility(View.GONE);
                    if (this.mListView instanceof RecycleListView) {
                        ((RecycleListView) this.mListView).setTitleScrollable(this.mTitleScrollable);
                    }

                    top = this.mContext.getResources().getDimensionPixelSize(VDialogDimens.torviria_dialog_button_panel_top_stub_scrollable);
                    this.mButtonPanel.setPadding(this.mButtonPanel.getPaddingLeft(), top, this.mButtonPanel.getPaddingRight(), this.mButtonPanel.getPaddingBottom());
                    if (this.mScrollContentStub != null) {
                        // The stub makes up the padding removed from the button panel: a layout
                        // padding of 24 px and a scrollable padding of 8 px give a 16 px stub, and
                        // 0 or less hides it. The cast needs the stub to sit inside a
                        // LinearLayout.
                        int stubHeight = this.mButtonPanelTopPadding - top;
                        if (stubHeight > 0) {
                            ViewGroup.LayoutParams params = this.mScrollContentStub.getLayoutParams();
                            ((android.widget.LinearLayout.LayoutParams) params).height = stubHeight;
                            this.mScrollContentStub.setLayoutParams(params);
                            this.mScrollContentStub.setVisibility(View.VISIBLE);
                        } else {
                            this.mScrollContentStub.setVisibility(View.GONE);
                        }
                    }

                    // setTitleMargins sets only the top margin of mMessageContainer here; -1
                    // leaves the bottom as it is.
                    top = this.mContext.getResources().getDimensionPixelSize(VDialogDimens.torviria_dialog_title_top_margin_scrollable);
                    this.setTitleMargins(top, -1);
                } else if (this.mTitleContentScrollView.findViewById(DialogIds.scroll_content) != null) {
                    this.mTitleContentScrollView.removeView(this.mScrollContent);
                    this.mTitleContentLayout.addView(this.mScrollContent);
                    this.mTitleContentLayout.setVisibility(View.VISIBLE);
                    this.mTitleContentScrollLayout.setVisibility(View.GONE);
                    if (this.mListView instanceof RecycleListView) {
                        ((RecycleListView) this.mListView).setTitleScrollable(this.mTitleScrollable);
                    }

                    this.mButtonPanel.setPadding(this.mButtonPanel.getPaddingLeft(), this.mButtonPanelTopPadding, this.mButtonPanel.getPaddingRight(), this.mButtonPanel.getPaddingBottom());
                    if (this.mScrollContentStub != null) {
                        this.mScrollContentStub.setVisibility(View.GONE);
                    }

                    int paddingTop = this.mContext.getResources().getDimensionPixelSize(VDialogDimens.torviria_dialog_title_top_margin);
                    this.setTitleMargins(paddingTop, -1);
                }
            }
        }
    }

    /**
     * The button must be laid out in a LinearLayout, because the
     * params are cast.
     */
    public final void setButtonCentered(VButton button) {
        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 0.5F;
        button.setLayoutParams(params);
    }

    /**
     * -1 is the keep-as-is value for either margin, so a margin of -1 px can't be set this way;
     * mMessageContainer's layout params must be MarginLayoutParams.
     */
    public final void setTitleMargins(int topMargin, int bottomMargin) {
        if (this.mMessageContainer != null) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) this.mMessageContainer.getLayoutParams();
            if (topMargin != -1) {
                p.topMargin = topMargin;
            }

            if (bottomMargin != -1) {
                p.bottomMargin = bottomMargin;
            }

            this.mMessageContainer.setLayoutParams(p);
        }
    }

    /**
     * Without lastView, originView is returned, inflated first if it is a ViewStub. With lastView,
     * originView is taken off its parent and lastView, inflated if it is a stub, is used instead.
     * The result is cast, so it must be a ViewGroup.
     */
    public final ViewGroup resolveViewGroup(View lastView, View originView) {
        View resultView;
        if (lastView == null) {
            if (originView instanceof ViewStub) {
                resultView = ((ViewStub) originView).inflate();
            } else {
                resultView = originView;
            }
        } else {
            if (originView != null) {
                ViewParent parent = originView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(originView);
                }
            }
            resultView = lastView instanceof ViewStub ? ((ViewStub) lastView).inflate() : lastView;
        }

        return (ViewGroup) resultView;
    }

    /**
     * type uses DialogInterface.BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) or BUTTON_NEUTRAL (-3).
     * The listener is wrapped in a Message with what = type, which ButtonHandler unwraps. A null
     * listener keeps msg, and with neither the button only dismisses.
     */
    public void setButton(int type, CharSequence text, android.content.DialogInterface.OnClickListener listener, Message msg, Drawable drawable) {
        Message m = msg;
        // A listener takes precedence over a passed msg, which is then ignored.
        if (listener != null) {
            m = this.mHandler.obtainMessage(type, listener);
        }

        switch(type) {
            case DialogInterface.BUTTON_NEUTRAL:
                this.mNeutralButtonText = text;
                this.mNeutralButtonMessage = m;
                this.mNeutralButtonIcon = drawable;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                this.mNegativeButtonText = text;
                this.mNegativeButtonMessage = m;
                this.mNegativeButtonIcon = drawable;
                break;
            case DialogInterface.BUTTON_POSITIVE:
                this.mPositiveButtonText = text;
                this.mPositiveButtonMessage = m;
                this.mPositiveButtonIcon = drawable;
                break;
            // Any other type throws, and the three button field groups are left as they were.
            default:
                throw new IllegalArgumentException("Button does not exist");
        }

    }

    public void setIconResource(int iconId) {
        // Clearing the drawable makes the resource the icon that installContent uses. Before
        // installContent the view is null and only the fields change.
        this.mIconDrawable = null;
        this.mIconResId = iconId;
        if (this.mIconView != null) {
            if (iconId != 0) {
                this.mIconView.setVisibility(View.VISIBLE);
                this.mIconView.setImageResource(this.mIconResId);
            } else {
                this.mIconView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Values a VDialogBuilder collects before create(). The controller gets the title, icon,
     * message and buttons only when they are set, but always gets the cancel listener.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public static class AlertParams {
        public final Context context;
        public final LayoutInflater inflater;
        public Drawable icon;
        public int iconId = 0;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveButtonText;
        public android.content.DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public android.content.DialogInterface.OnClickListener negativeButtonListener;
        public android.content.DialogInterface.OnCancelListener cancelListener;

        public AlertParams(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    /**
     * Runs button callbacks and dismisses for the controller. The dialog is held weakly, so the
     * handler alone does not keep it alive, and a listener may receive null if the dialog has been
     * collected.
     */
    public static final class ButtonHandler extends Handler {
        private static final int MSG_DISMISS_DIALOG = 1;
        public final WeakReference<android.content.DialogInterface> mDialogRef;

        public ButtonHandler(android.content.DialogInterface dialog) {
            this.mDialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) return;
            OriginLog.logDebugTag("VDialog/VController", "handleMessage msg = " + msg.what);
            // Messages with a button code must carry a DialogInterface.OnClickListener in obj, as
            // setButton builds them; any other what value, apart from the dismiss code, is
            // ignored.
            switch(msg.what) {
                case DialogInterface.BUTTON_NEUTRAL:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_POSITIVE:
                    ((android.content.DialogInterface.OnClickListener)msg.obj).onClick(this.mDialogRef.get(), msg.what);
                    break;
                // MSG_DISMISS_DIALOG can't collide with the button codes -1..-3. It
                // dismisses the dialog strongly referenced by msg.obj.
                case MSG_DISMISS_DIALOG:
                    ((android.content.DialogInterface)msg.obj).dismiss();
            }

        }
    }
}
