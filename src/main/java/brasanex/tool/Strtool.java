/*
 * True for null or zero-length text; whitespace-only text counts as content.
 */
package brasanex.tool;

public final class Strtool {
	private Strtool() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}
}
