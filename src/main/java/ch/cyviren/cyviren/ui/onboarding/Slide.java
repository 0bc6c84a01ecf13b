/*
 * Holds a slide's header colour resource ID and image drawable resource ID; the setters return the
 * same instance so Intro can chain them when building each slide.
 */
package ch.cyviren.cyviren.ui.onboarding;

class Slide {
    private int colorHeader;
    private int drawable;
    final Intro intro;

    Slide(Intro intro) {
        this.intro = intro;
    }

    public Slide setColorHeader(int color) {
        this.colorHeader = color;
        return this;
    }

    public int getColorHeader() {
        return colorHeader;
    }

    public Slide setDrawable(int drawable) {
        this.drawable = drawable;
        return this;
    }

    public int getDrawable() {
        return drawable;
    }


}
