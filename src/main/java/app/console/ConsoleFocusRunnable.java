/*
 * Moves focus to the no-open-animation text and sets the content description of the animation
 * setting text by mode: mode 0 uses the forbidden-animation string, and any other mode uses the
 * not-opened one. Both branches make the text focusable, including in touch mode, before
 * requestFocus, which a view must be for the request to succeed.
 */
package app.console;

import com.vivo.vivoconsole.ConsoleService;
import com.vivo.vivoconsole.R;

public final class ConsoleFocusRunnable implements Runnable
{
    public final int mode;
    public final ConsoleService service;

    public ConsoleFocusRunnable(ConsoleService service, int mode)
    {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
            case 0:
                this.service.noOpenAnimationText.setFocusable(true);
                this.service.noOpenAnimationText.setFocusableInTouchMode(true);
                this.service.noOpenAnimationText.requestFocus();
                this.service.noAnimationSetText.setContentDescription(this.service.getString(R.string.desk_anima_has_forbid_and_double_click_to_open));
                break;
            default:
                this.service.noOpenAnimationText.setFocusable(true);
                this.service.noOpenAnimationText.setFocusableInTouchMode(true);
                this.service.noOpenAnimationText.requestFocus();
                this.service.noAnimationSetText.setContentDescription(this.service.getString(R.string.not_open_desk_transfer_anim));
                break;
        }
    }
}
