// Stand-in for the mediarouter library's route button (android.support.v7.app.MediaRouteButton),
// which no registry serves: a button marked "Cast" whose click chooses the one stand-in device.
package android.support.v7.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the text Cast, not the library's cast icon, and a click runs the set callback rather than
 * opening the library's route chooser dialog.
 */
public class MediaRouteButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Runnable onRouteChosen;

    public MediaRouteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
    }

    /** Set by the Cast button factory. */
    public void setOnRouteChosen(Runnable onRouteChosen) {
        this.onRouteChosen = onRouteChosen;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (onRouteChosen != null && isEnabled()) {
            onRouteChosen.run();
            return true;
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText("Cast", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
