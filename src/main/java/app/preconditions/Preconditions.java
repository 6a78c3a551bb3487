/*
 * Static argument checks that throw IllegalArgumentException or NullPointerException when a check
 * fails. Where a value is checked, it is returned, so a check can sit inside an assignment.
 */
package app.preconditions;

import java.util.Objects;

public final class Preconditions {

	public static void checkArgument(boolean condition) {
		if (!condition) {
			throw new IllegalArgumentException();
		}
	}

	public static void checkArgumentWithMessage(boolean condition, Object message) {
		if (!condition) {
			// String.valueOf turns a null message into the text "null" instead of failing.
			throw new IllegalArgumentException(String.valueOf(message));
		}
	}

	public static int checkNonNegative(final int value){
		if(value < 0){
			throw new IllegalArgumentException();
		}
		return value;
	}

	public static <T> T checkNotNull(T reference) {
		// Objects.requireNonNull throws NullPointerException without a message.
		return Objects.requireNonNull(reference);
	}

	public static <T> T checkNotNullWithMessage(T reference, Object message) {
		if (reference == null) {
			throw new NullPointerException(String.valueOf(message));
		}
		return reference;
	}
}
