/* Stand-in for the AC6 platform (fr.ac6.utils): command line helpers. */
package fr.ac6.utils;

import java.util.ArrayList;
import java.util.List;

public class CommandLineUtils {

	/**
	 * Splits a configure command line at unquoted white space. Quotes and backslash escapes stay inside their argument,
	 * so the arguments joined by spaces give an equivalent command line back.
	 */
	public static String[] argumentsToArrayUnixConfigure(String line) {
		List<String> args = new ArrayList<String>();
		StringBuilder arg = new StringBuilder();
		char quote = 0;
		for (int i = 0; line != null && i < line.length(); i++) {
			char c = line.charAt(i);
			if (quote == 0 && Character.isWhitespace(c)) {
				if (arg.length() > 0) {
					args.add(arg.toString());
					arg.setLength(0);
				}
				continue;
			}
			arg.append(c);
			if (c == '\\' && quote != '\'' && i + 1 < line.length()) {
				arg.append(line.charAt(++i));
			} else if (quote == 0 && (c == '"' || c == '\'')) {
				quote = c;
			} else if (c == quote) {
				quote = 0;
			}
		}
		if (arg.length() > 0) {
			args.add(arg.toString());
		}
		return args.toArray(new String[0]);
	}
}
