package com.solretec.android.beatpettypersontrial;

// Keeps invalidating the view by reposting itself
class RedrawTask implements Runnable {
	/**
	 * Each run invalidates the view and reposts itself, so redrawing repeats for as long as the
	 * view keeps running posted callbacks. Nothing here stops it.
	 */
	final BeatPerson person;
	RedrawTask(BeatPerson person) {
		this.person = person;
	}

	@Override
	public void run() {
		person.canvasView.invalidate();
		person.canvasView.post(this);
	}

}
