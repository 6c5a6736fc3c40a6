// Stand-in for Forge 47 (net.minecraftforge.eventbus), written for the bliss mod; not the real library.
package net.minecraftforge.eventbus.api;

public class Event {
	private boolean canceled;
	private Result result = Result.DEFAULT;

	public boolean isCancelable() {
		return getClass().isAnnotationPresent(Cancelable.class);
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(boolean cancel) {
		// Passing false on an event that is not cancelable is allowed here, while Forge throws for
		// either value.
		if (cancel && !isCancelable())
			throw new UnsupportedOperationException(getClass().getName() + " is not cancelable");
		canceled = cancel;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result value) {
		result = value;
	}

	public enum Result {
		DENY, DEFAULT, ALLOW
	}
}
