/*
 * Pretty-prints a JSON string for logging in one pass over its characters. It inserts newlines and
 * tab indentation around braces, brackets and commas that lie outside string literals. It does not
 * parse or validate, and any exception yields an empty string.
 */
package com.baidu.mobads.action.util;

public class JsonFormatter {
    private static void appendIndent(StringBuilder sb, int indent) {
        try {
            for (int i = 0; i < indent; i++) {
                sb.append('\t');
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String format(String json) {
        try {
            if (json == null || "".equals(json)) {
                return "";
            }

            StringBuilder result = new StringBuilder();

            // last holds the previous character so that an escaped quote does not toggle inQuote.
            // indent is the current nesting depth.
            char last = 0;
            int indent = 0;
            boolean inQuote = false;
            for (int i = 0; i < json.length(); i++) {
                char current = json.charAt(i);
                switch (current) {
                case '"':
                    if (last != '\\') {
                        inQuote = !inQuote;
                    }
                    result.append(current);
                    break;
                case '{':
                case '[':
                    result.append(current);
                    if (!inQuote) {
                        result.append('\n');
                        indent++;
                        appendIndent(result, indent);
                    }
                    break;
                // Closers get their newline and reduced indent before they are written, so they
                // line up with their opener. For example, {"a":1} becomes {, then a tab-indented
                // "a":1, then } at depth zero.
                case '}':
                case ']':
                    if (!inQuote) {
                        result.append('\n');
                        indent--;
                        appendIndent(result, indent);
                    }
                    result.append(current);
                    break;
                case ',':
                    result.append(current);
                    if (last != '\\' && !inQuote) {
                        result.append('\n');
                        appendIndent(result, indent);
                    }
                    break;
                default:
                    result.append(current);
                }
                last = current;
            }

            return result.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
