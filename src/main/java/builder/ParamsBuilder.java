package builder;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes the body of an XML protocol request, element by element. Written from its callers
 * (ExtrasBuilder and the xml requests that fill it).
 *
 * An element is opened (startElement, section; startExtra opens {@code <extra name="...">}),
 * may take attributes while nothing else is written into it (addAttribute, or section(...).put),
 * gets text (value; putOptionalText skips null) and is closed (endElement, build). put and
 * addElement write one whole element. toString gives the XML written so far. Text and attribute values are escaped.
 */
public class ParamsBuilder {

    private final StringBuilder xml = new StringBuilder();
    private final Deque<String> openElements = new ArrayDeque<>();
    private boolean startTagOpen;

    /** Attributes of the element that section(...) opened. */
    public class Section {
        public Section put(String name, String value) {
            addAttribute(name, value);
            return this;
        }
    }

    public Section section(String tag) {
        startElement(tag);
        return new Section();
    }

    public ParamsBuilder startElement(String tag) {
        closeStartTag();
        xml.append('<').append(tag);
        startTagOpen = true;
        openElements.push(tag);
        return this;
    }

    /** Opens {@code <extra name="...">}, the protocol's named parameter. */
    public ParamsBuilder startExtra(String name) {
        section("extra").put("name", name);
        return this;
    }

    public ParamsBuilder addAttribute(String name, String value) {
        if (!startTagOpen) {
            throw new IllegalStateException("attribute " + name + " after the element's content");
        }
        xml.append(' ').append(name).append("=\"").append(escape(value)).append('"');
        return this;
    }

    public ParamsBuilder value(String text) {
        closeStartTag();
        xml.append(escape(text));
        return this;
    }

    public ParamsBuilder putOptionalText(String text) {
        return text == null ? this : value(text);
    }

    public ParamsBuilder endElement() {
        String tag = openElements.pop();
        if (startTagOpen) {
            xml.append("/>");
            startTagOpen = false;
        } else {
            xml.append("</").append(tag).append('>');
        }
        return this;
    }

    public ParamsBuilder build() {
        return endElement();
    }

    /** One whole element: {@code <tag>text</tag>}. */
    public ParamsBuilder addElement(String tag, String text) {
        return startElement(tag).value(text).endElement();
    }

    /** One whole named parameter: {@code <extra name="name">value</extra>}. */
    public ParamsBuilder put(String name, String value) {
        return startExtra(name).value(value).endElement();
    }

    @Override
    public String toString() {
        return xml.toString();
    }

    private void closeStartTag() {
        if (startTagOpen) {
            xml.append('>');
            startTagOpen = false;
        }
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
