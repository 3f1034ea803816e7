/*
 * Maps the mode bits of an Android MeasureSpec onto one of the three enum constants, each of which
 * keeps its raw View.MeasureSpec value.
 */
package framework.ui.rangebar;

import android.view.View;

public enum MeasureSpecMode {

	AT_MOST(View.MeasureSpec.AT_MOST),
	EXACTLY(View.MeasureSpec.EXACTLY),
	UNSPECIFIED(View.MeasureSpec.UNSPECIFIED);
	private final int mModeValue;
	private MeasureSpecMode(int modeValue) {
		this.mModeValue = modeValue;
	}

	public int getModeValue() {
		return mModeValue;
	}
	
	public static MeasureSpecMode getMode(int measureSpec) {
		int modeValue = View.MeasureSpec.getMode(measureSpec);
		for (MeasureSpecMode mode : values()) {
			if (mode.getModeValue() == modeValue) {
				return mode;
			}
		}

		// Reached only when no constant's raw value matches the extracted mode bits.
		return null;
	}
}
