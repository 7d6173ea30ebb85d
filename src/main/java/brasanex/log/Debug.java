package brasanex.log;

import java.io.PrintStream;

public final class Debug {
	public static PrintStream out = System.out;

	private Debug() {
	}

	// 调试模式: -Ddebug=true, read at each call
	public static boolean isDebug() {
		return Boolean.getBoolean("debug");
	}
}
