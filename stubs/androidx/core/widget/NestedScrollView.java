// Stand-in for androidx.core's NestedScrollView, which Maven Central does not serve as a jar: a
// vertical scroll view that takes part in nested scrolling as a child.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {
    public NestedScrollView( Context context ) {
        this( context, null );
    }

    public NestedScrollView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        setNestedScrollingEnabled( true );
    }
}
