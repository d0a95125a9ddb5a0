/*
 * Click handler for the row holding a slogan check box: it flips the box itself so a tap anywhere
 * on the row toggles it, then reads the owner's current callback.
 */
package app.privacydialog;

import android.view.View;
import android.widget.CheckBox;

import java.util.Objects;

public class CheckBoxRowClickListener implements View.OnClickListener {
    public final CheckBox checkBox;
    public final PrivacyDialog owner;

    @Override
    public void onClick(View v) {
        this.checkBox.setChecked(!this.checkBox.isChecked());
        DialogCallback callback = this.owner.callback;
        if (callback != null) {
            this.checkBox.isChecked();
            Objects.requireNonNull(callback);
        }
    }

    public CheckBoxRowClickListener(PrivacyDialog owner, CheckBox checkBox, String label) {
        this.owner = owner;
        this.checkBox = checkBox;
    }
}
