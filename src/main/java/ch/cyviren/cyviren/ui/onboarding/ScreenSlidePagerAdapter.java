/*
 * Feeds the pager one fragment per entry in the owning Intro's slides list, read at call time, so
 * slides must be filled before the adapter is set.
 */
package ch.cyviren.cyviren.ui.onboarding;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import ch.cyviren.cyviren.fragment.onboarding.ScreenSlideIntroFragment;

class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
    final Intro intro;

    public ScreenSlidePagerAdapter(Intro intro, FragmentManager fm) {
        super(fm);
        this.intro = intro;
    }

    @Override
    public Fragment getItem(int position) {
        // The position doubles as the slide index.
        return ScreenSlideIntroFragment.create(position, intro.slides.get(position).getDrawable());
    }

    @Override
    public int getCount() {
        return intro.slides.size();
    }
}
