/*
 * Shows one onboarding page. create stores a page number and a drawable resource id in the
 * arguments, and onCreate reads them back into fields. onCreateView inflates the layout and binds
 * the views through ButterKnife. onStart then puts the drawable into the bound image view. The
 * fragment lifecycle runs onCreateView before onStart, so ivPicture is set by the time onStart
 * uses it.
 */
package ch.cyviren.cyviren.fragment.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import ch.cyviren.cyviren.R;

public class ScreenSlideIntroFragment extends Fragment {

	public static final String
			ARG_PAGE = "page",
			ARG_TITLE = "title",
			ARG_SUBTITLE = "subtitle",
			ARG_PICTURE = "picture";


	private int mPageNumber;
	private int mDrawable;

	// bound by ScreenSlideIntroFragment$$ViewBinder
	TextView tvTitle;
	ImageView ivPicture;

	/**
	 * Only these two arguments are filled; ARG_TITLE and ARG_SUBTITLE are never put into the
	 * bundle here.
	 */
	public static ScreenSlideIntroFragment create(int pageNumber, int drawable) {

		ScreenSlideIntroFragment fragment = new ScreenSlideIntroFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, pageNumber);
		args.putInt(ARG_PICTURE, drawable);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects the fragment to have been made through create, because getArguments is read here
		// with no null check.
		mPageNumber = getArguments().getInt(ARG_PAGE);
		mDrawable = getArguments().getInt(ARG_PICTURE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater
				.inflate(R.layout.fragment_slide_page_intro, container, false);
		ButterKnife.bind(this, rootView);

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		ivPicture.setImageDrawable(getResources().getDrawable(mDrawable));
	}

	public int getPageNumber() {
		return mPageNumber;
	}
}
