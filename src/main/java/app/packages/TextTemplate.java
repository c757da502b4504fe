package app.packages;

import android.text.SpannableStringBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** A simple template implementation.
 *
 * Templates are strings that contain zero or more <i>keys</i>, which are denoted by
 * braces surrounding a lowercase name. For example, for the template
 *
 *   This is a <tt>{plain}</tt> string.
 *
 * <tt>plain</tt> is a key. A key may be substituted with a value to create a string
 * using the {@link #put(String, CharSequence)} method. In addition to keys, templates
 * contain text and any number of escape sequences.
 *
 * Escape sequences are used to insert braces into a template text. The sequence
 * <tt>{{</tt> expands to a single opening curly brace, so in this template,
 *
 *   This is an <tt>imp{{ortant</tt> example.
 *
 * the text <tt>{{ort</tt> will be displayed as <tt>{ort</tt>. A single opening curly
 * brace must be followed by a lowercase letter starting a key, otherwise the template
 * is rejected. There is no support for escaping closing braces.
 */
public final class TextTemplate {

    /**
     * Raw template text. build() edits a copy of it, so toString() always returns the unparsed
     * template.
     */
    private final CharSequence template;
    /**
     * Every key name the parser found. put() accepts only these, and build() needs a value for
     * each one.
     */
    private final Set<String> keys = new HashSet<>();
    private final Map<String, CharSequence> values = new HashMap<>();
    private Node head;
    /**
     * Result of the last build(). put() clears it so the next build() applies all nodes again.
     */
    private CharSequence cachedText;

    // parsing state
    private int position;
    private char currentChar;

    public static TextTemplate of(CharSequence template) {
        return new TextTemplate(template);
    }

    /**
     * The whole template is parsed here, so bad input fails at construction with
     * IllegalArgumentException. An empty template gives no nodes and builds to an empty copy.
     */
    public TextTemplate(CharSequence template) {
        // '\0' marks end of input for the parser.
        currentChar = template.length() > 0 ? template.charAt(0) : '\0';
        this.template = template;
        Node lastNode = null;
        // Each node links itself to its predecessor in its constructor, so only head has to be
        // kept here.
        Node next = parseNext(lastNode);
        while (next != null) {
            if (head == null) {
                head = next;
            }
            next = parseNext(next);
        }
    }

    @Override
    public String toString() {
        return template.toString();
    }

    /**
     * Returns null at end of input. A '{' must be followed by '{' or a lowercase letter. A '{' as
     * the last character peeks '\0' and is rejected.
     */
    private Node parseNext(Node prevNode) {
        final Node node;
        switch (currentChar) {
            case '\0':
                return null;
            case '{':
                final char next = peekNext();
                switch (next) {
                    case '{':
                        node = parseEscape(prevNode);
                        break;
                    case 'a': case 'b': case 'c': case 'd': case 'e':
                    case 'f': case 'g': case 'h': case 'i': case 'j':
                    case 'k': case 'l': case 'm': case 'n': case 'o':
                    case 'p': case 'q': case 'r': case 's': case 't':
                    case 'u': case 'v': case 'w': case 'x': case 'y': case 'z':
                        node = parseKey(prevNode);
                        break;
                    default:
                        throw new IllegalArgumentException(
                                "Unexpected character '" + next + "'; expected key.");
                }
                break;
            default:
                node = parseText(prevNode);
                break;
        }
        return node;
    }

    private Node parseEscape(Node prevNode) {
        advance(); // consume first opening brace
        advance(); // ignore second opening brace
        return new EscapeNode(prevNode);
    }

    /**
     * The caller has already checked that the first character is a lowercase letter. After it come
     * lowercase letters or underscores up to '}'. Any other character, including end of input, is
     * reported as a missing closing brace. A repeated key becomes a separate node that uses the
     * same value.
     */
    private KeyNode parseKey(Node prevNode) {
        final StringBuilder sb = new StringBuilder();
        advance(); // consume opening brace, precondition is that first char in key is valid
        for (;;) {
            switch (currentChar) {
                case 'a': case 'b': case 'c': case 'd': case 'e':
                case 'f': case 'g': case 'h': case 'i': case 'j':
                case 'k': case 'l': case 'm': case 'n': case 'o':
                case 'p': case 'q': case 'r': case 's': case 't':
                case 'u': case 'v': case 'w': case 'x': case 'y':
                case 'z': case '_':
                    sb.append(currentChar);
                    advance();
                    break;
                case '}':
                    advance(); // consume closing brace and terminate loop
                    if (sb.length() == 0) {
                        throw new IllegalArgumentException("Empty key: {}");
                    }
                    final String key = sb.toString();
                    keys.add(key);

                    return new KeyNode(prevNode, key);
                default:
                    throw new IllegalArgumentException("Missing closing brace: }");
            }
        }
    }

    private TextNode parseText(Node prevNode) {
        final int start = position;
        // Text runs up to the next '{' or the end of input, so closing braces are plain text.
        while (currentChar != '{' && currentChar != '\0') {
            advance();
        }
        return new TextNode(prevNode, position - start);
    }

    private void advance() {
        position++;
        currentChar = position == template.length() ? '\0' : template.charAt(position);
    }

    /**
     * Returns '\0' past the end, so a trailing '{' is rejected instead of read out of range.
     */
    private char peekNext() {
        return position < template.length() - 1 ? template.charAt(position + 1) : '\0';
    }

    /**
     * Throws and lists the keys that have no value. Otherwise it returns the same cached instance
     * until put() is called again.
     */
    public CharSequence build() {
        if (cachedText == null) {
            if (!values.keySet().containsAll(keys)) {
                final Set<String> missingKeys = new HashSet<>(keys);
                missingKeys.removeAll(values.keySet());
                throw new IllegalArgumentException("Missing keys: " + missingKeys);
            }
            final SpannableStringBuilder sb = new SpannableStringBuilder(template);
            // Nodes must be applied from head to tail, because getOffset() adds up the lengths of
            // earlier nodes after their replacement. Example: in "a{{b{x}" with x="42", the escape
            // at 1 turns "{{" into "{", and the key then sits at 1+1+1=3 and replaces the 3 chars
            // of "{x}" with "42".
            for (Node node = head; node != null; node = Node.getNext(node)) {
                node.apply(sb, values);
            }
            cachedText = sb;
        }
        return cachedText;
    }

    public TextTemplate put(String key, CharSequence value) {
        if (keys.contains(key)) {
            if (value == null) {
                throw new IllegalArgumentException("Null value for '" + key + "'");
            }
            values.put(key, value);
            cachedText = null;
            return this;
        }
        throw new IllegalArgumentException("Invalid key: " + key);
    }

    /**
     * The int is stored as its decimal string.
     */
    public TextTemplate put(String key, int value) {
        if (keys.contains(key)) {
            values.put(key, Integer.toString(value));
            cachedText = null;
            return this;
        }
        throw new IllegalArgumentException("Invalid key: " + key);
    }

    /**
     * Linked list of parsed pieces. The previous link is used to compute offsets and the next link
     * to iterate.
     */
    private static abstract class Node {
        private Node next;
        private final Node previous;

        /**
         * Returns the length, in characters of this node.
         *
         * @return this node's length
         */
        abstract int getLength();

        /**
         * Applies this node to the given builder and set of values.
         *
         * @param builder the builder to modify
         * @param values the keys and values that may be used
         */
        abstract void apply(SpannableStringBuilder builder, Map<String, CharSequence> values);

        Node(Node previous) {
            this.previous = previous;
            if (previous != null) {
                previous.next = this;
            }
        }

        /**
         * Position in the builder, summed over all predecessors. It is only correct after every
         * predecessor has been applied.
         */
        final int getOffset() {
            return previous == null ? 0 : previous.getOffset() + previous.getLength();
        }

        static Node getNext(Node node) {
            return node.next;
        }
    }

    private static class TextNode extends Node {

        /**
         * Text is never replaced, so its length in the builder equals its length in the source.
         */
        private final int textLength;

        @Override
        int getLength() {
            return textLength;
        }

        @Override
        void apply(SpannableStringBuilder builder, Map<String, CharSequence> values) {
            // nop
        }

        TextNode(Node previous, int textLength) {
            super(previous);
            this.textLength = textLength;
        }
    }

    private static final class EscapeNode extends Node {

        EscapeNode(Node previous) {
            super(previous);
        }

        @Override
        int getLength() {
            // Length after apply(): the two chars "{{" become one "{".
            return 1;
        }

        @Override
        void apply(SpannableStringBuilder builder, Map<String, CharSequence> values) {
            final int offset = getOffset();
            builder.replace(offset, offset + 2, "{");
        }
    }

    private static class KeyNode extends Node {
        private final String key;
        private CharSequence value;

        KeyNode(Node previous, String key) {
            super(previous);
            this.key = key;
        }

        @Override
        int getLength() {
            // value is set only by apply(), so calling this earlier throws NullPointerException.
            return value.length();
        }

        @Override
        void apply(SpannableStringBuilder builder, Map<String, CharSequence> values) {
            value = values.get(key);
            final int offset = getOffset();
            // The source span is "{" + key + "}", which is key.length() + 2 chars.
            builder.replace(offset, offset + 2 + key.length(), value);
        }
    }
}
