package ch.cyviren.cyviren.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import ch.cyviren.cyviren.mvp.model.ItemCollectionPicker;

import java.util.List;

/**
 * A set of toggle chips, one per item, laid out as a FlowLayout. Tapping a chip flips the item's
 * isSelected in the list that was given, so the caller reads the choice back from its own items.
 * Selected chips are filled with the theme's accent colour, the others are outlined.
 */
public class CollectionPicker extends FlowLayout {

    private static final int DEFAULT_ACCENT = 0xff2196f3;
    private static final int UNSELECTED_TEXT_COLOR = 0xde000000;
    private static final int UNSELECTED_BORDER_COLOR = 0x61000000;

    private int accentColor;

    public CollectionPicker(Context context) {
        super(context);
        init();
    }

    public CollectionPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CollectionPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        TypedValue value = new TypedValue();
        boolean found = getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
        accentColor = found ? value.data : DEFAULT_ACCENT;
    }

    /**
     * Replaces the chips with one per item, in list order, each showing item.text and starting
     * in the item's isSelected state (null counts as not selected).
     */
    public void setItems(List<ItemCollectionPicker> items) {
        removeAllViews();
        if (items == null) return;

        int margin = dpToPx(8);
        for (final ItemCollectionPicker item : items) {
            final TextView chip = new TextView(getContext());
            chip.setText(item.text);
            chip.setGravity(Gravity.CENTER);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            chip.setPadding(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6));

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = margin;
            params.bottomMargin = margin;
            chip.setLayoutParams(params);

            styleChip(chip, Boolean.TRUE.equals(item.isSelected));
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isSelected = !Boolean.TRUE.equals(item.isSelected);
                    styleChip(chip, item.isSelected);
                }
            });
            addView(chip);
        }
    }

    private void styleChip(TextView chip, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dpToPx(16));
        if (selected) {
            background.setColor(accentColor);
            chip.setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.TRANSPARENT);
            background.setStroke(dpToPx(1), UNSELECTED_BORDER_COLOR);
            chip.setTextColor(UNSELECTED_TEXT_COLOR);
        }
        chip.setBackground(background);
    }

    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
