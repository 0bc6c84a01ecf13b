/*
 * An AutofitTextView subclass that loads a bundled TrueType font from assets in every constructor
 * and applies it as its typeface.
 */
package ch.cyviren.cyviren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import me.grantland.widget.AutofitTextView;

public class AngleTextView extends AutofitTextView {


    public AngleTextView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init();
    }

    public AngleTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    public AngleTextView(Context context) {

        super(context);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The save and restore bracket the parent's drawing with no transform between them, so the
        // text is drawn exactly as the parent draws it.
        canvas.save();
        super.onDraw(canvas);
        canvas.restore();
    }

    private void init(){
        // Every new view reads the font asset again, because nothing is cached.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/bradley-hand-bold.ttf");
        setTypeface(tf);
    }
}
