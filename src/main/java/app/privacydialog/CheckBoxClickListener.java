/*
 * Click handler for a slogan check box in PrivacyDialog; it reads the owner's callback at click
 * time, so a callback set after construction is the one seen.
 */
package app.privacydialog;

import android.view.View;
import android.widget.CheckBox;

import java.util.Objects;

public class CheckBoxClickListener implements View.OnClickListener {
    public final CheckBox checkBox;
    public final PrivacyDialog owner;

    @Override
    public void onClick(View v) {
        DialogCallback callback = this.owner.callback;
        if (callback != null) {
            this.checkBox.isChecked();
            Objects.requireNonNull(callback);
        }
    }

    public CheckBoxClickListener(PrivacyDialog owner, String label, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }
}
