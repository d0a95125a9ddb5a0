// Stand-in for the ROM's real-time blur renderer, which only the phone vendor's ROM ships. It is a
// plain view that draws nothing, so the panel's own background shows through.
package surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseBlurSurfaceView extends View {
    public BaseBlurSurfaceView(Context context) {
        super(context);
    }

    public BaseBlurSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
