package ch.cyviren.cyviren.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Generator for different types of placeholder images
 */
public class DefaultImageBuilder {
	/**
	 * 
	 * @param seedColor Seed color used to generate the place holder image
	 * @return A drawable image as a placeholder
	 */
	public Drawable getDefaultAvatar(String seedColor) {
		// Pick a material color from the seed
		int colorFromLibrary = ColorGenerator.MATERIAL.getColor(seedColor);
		// Use the first character, or capital A when the seed is empty
		final char seedText = !seedColor.isEmpty()? seedColor.charAt(0): 'A';
		// Create circular drawable with white bold text
		TextDrawable drawable = TextDrawable
				.builder()
				.beginConfig()
					.textColor(Color.WHITE)
					.bold()
					.toUpperCase()
				.endConfig()
				.buildRound(String.valueOf(seedText), colorFromLibrary);
		return drawable;
	}
	
	/**
	 * 
	 * @param seedColor Seed color used to generate the place holder image
	 * @param borderThickness The thickness of circular drawable border
	 * @param borderColor The colour of circular drawable border
	 * @return A drawable image as a placeholder
	 */
	public Drawable getDefaultAvatarRoundBorder(String seedColor, int borderThickness, int borderColor){
		// Pick a material color from the seed
		int colorFromLibrary = ColorGenerator.MATERIAL.getColor(seedColor);
		// Create circular drawable with border and white bold caps text
		TextDrawable drawable = TextDrawable
				.builder()
				.beginConfig()
					.textColor(Color.WHITE)
					.withBorder(borderThickness + 3) // thickness in px
					.bold()
					.toUpperCase()
				.endConfig()
				.buildRoundWithBorder(String.valueOf(!seedColor.isEmpty() ? seedColor.charAt(0) : 'A'), colorFromLibrary, borderColor);
		return drawable;
	}

	/**
	 * Initials come from the uppercased seed; e.g. "le petit cafe" gives "LP" and "bar" gives
	 * "BA".
	 */
	public Drawable getDefaultPlaceRoundImage(String seedColor, int color) {
		TextDrawable drawable = TextDrawable
				.builder()
                .round()
				.build(getLetters(seedColor.toUpperCase()), color);

		return drawable;
	}

	/**
	 * The seed is passed as is; the drawable config does the uppercasing.
	 */
	public Drawable getDefaultPlaceRoundImageCustomFont(Context context, String seedColor, int color) {
		TextDrawable drawable = TextDrawable
				.builder()
                .beginConfig()
                    .textColor(Color.WHITE)
                    .useFont(Typeface.createFromAsset(context.getAssets(), "fonts/plantin-bold.ttf"))
                    .toUpperCase()
                .endConfig()
                .round()
				.build(getLetters(seedColor), color);

		return drawable;
	}

	/**
	 * Only ASCII letters survive, so accented letters are dropped: "ÉTÉ" becomes "T".
	 */
	private String extractNonAlphabetical(String string) {
		// Remove everything except letters, digits and spaces
		return string.replaceAll("[^A-Za-z0-9 ]", "");
	}

	private String getCharacter(String item) {
		// check if item has at least one character to add
		// then add that character
		return item.length() >= 1 ? "" + item.charAt(0) : "";
	}

	/**
	 * Takes the first letter of each of the first two words, or the first two characters of a
	 * single word. Returns "A" only when nothing survives filtering.
	 */
	private String getLetters(String string) {
		String seedColor = extractNonAlphabetical(string);

		if (seedColor.length() < 1) {
			return "A";
		} else {
			// Runs of spaces give empty parts: " cafe" yields "c". An all-space seed splits into
			// no parts and returns "".
			String[] parts = seedColor.split(" ");
			String letters = "";

			if (parts.length > 1) {
				letters = getCharacter(parts[0]) + getCharacter(parts[1]);
			} else if (parts.length == 0 || parts[0].length() == 0) {
			} else if (parts[0].length() == 1) {
				letters = letters + parts[0].charAt(0);
			} else {
				letters = letters + parts[0].charAt(0) + parts[0].charAt(1);
			}

			return letters;
		}

	}
	
}
