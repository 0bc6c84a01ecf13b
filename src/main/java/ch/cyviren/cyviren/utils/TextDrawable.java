package ch.cyviren.cyviren.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * A round drawable filled with one colour and showing a short text (a letter or initials) in its
 * centre, used as a placeholder avatar.
 * <p>
 * Built with {@link #builder()}: e.g. {@code TextDrawable.builder().round().build("A", color)} or
 * {@code TextDrawable.builder().beginConfig().textColor(Color.WHITE).bold().endConfig()
 * .buildRound("A", color)}. Without a size of its own it takes the bounds it is given, and the
 * text is half the shorter side high.
 */
public class TextDrawable extends ShapeDrawable {

    private final String text;
    private final Paint textPaint;
    private final Paint borderPaint;
    private final int borderThickness;

    private TextDrawable(Builder builder) {
        super(new OvalShape());

        getPaint().setColor(builder.color);

        text = builder.toUpperCase ? builder.text.toUpperCase() : builder.text;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(builder.textColor);
        textPaint.setFakeBoldText(builder.isBold);
        textPaint.setTypeface(builder.font);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        borderThickness = builder.borderThickness;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(builder.borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderThickness);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();

        if (borderThickness > 0) {
            // The stroke is centred on its path, so the oval is inset by half of it to stay inside.
            RectF rect = new RectF(bounds);
            rect.inset(borderThickness / 2f, borderThickness / 2f);
            canvas.drawOval(rect, borderPaint);
        }

        textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
        // Centres the glyphs vertically: the baseline sits half the text height below the middle.
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        super.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    /**
     * Text and border settings, closed by endConfig().
     */
    public interface IConfigBuilder {
        IConfigBuilder textColor(int color);

        IConfigBuilder bold();

        IConfigBuilder toUpperCase();

        /**
         * Border thickness in px; 0 (the default) draws no border.
         */
        IConfigBuilder withBorder(int thickness);

        IConfigBuilder useFont(Typeface font);

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        IBuilder round();

        TextDrawable buildRound(String text, int color);

        /**
         * Like buildRound, with the border thickness set by withBorder drawn in borderColor.
         */
        TextDrawable buildRoundWithBorder(String text, int color, int borderColor);
    }

    public interface IBuilder {
        TextDrawable build(String text, int color);
    }

    private static class Builder implements IConfigBuilder, IShapeBuilder, IBuilder {

        private String text = "";
        private int color = Color.GRAY;
        private int textColor = Color.WHITE;
        private int borderThickness = 0;
        private Integer borderColor = null;
        private Typeface font = Typeface.create("sans-serif-light", Typeface.NORMAL);
        private boolean isBold = false;
        private boolean toUpperCase = false;

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IConfigBuilder textColor(int color) {
            this.textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder bold() {
            this.isBold = true;
            return this;
        }

        @Override
        public IConfigBuilder toUpperCase() {
            this.toUpperCase = true;
            return this;
        }

        @Override
        public IConfigBuilder withBorder(int thickness) {
            this.borderThickness = thickness;
            return this;
        }

        @Override
        public IConfigBuilder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public IBuilder round() {
            return this;
        }

        @Override
        public TextDrawable build(String text, int color) {
            this.text = text;
            this.color = color;
            // Without an explicit border colour a configured border is a darker shade of the fill.
            Integer explicitBorderColor = borderColor;
            if (borderColor == null) {
                borderColor = darker(color);
            }
            TextDrawable drawable = new TextDrawable(this);
            borderColor = explicitBorderColor;
            return drawable;
        }

        @Override
        public TextDrawable buildRound(String text, int color) {
            return build(text, color);
        }

        @Override
        public TextDrawable buildRoundWithBorder(String text, int color, int borderColor) {
            this.borderColor = borderColor;
            return build(text, color);
        }

        private static int darker(int color) {
            return Color.rgb((int) (Color.red(color) * 0.9f), (int) (Color.green(color) * 0.9f),
                    (int) (Color.blue(color) * 0.9f));
        }
    }
}
