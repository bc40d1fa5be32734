/*
 * Accumulates a text rendering of one object in a StringBuffer through a ToStringStyle. The
 * constructor writes the style's start, a and b append named values through the style, with b also
 * passing the fullDetail flag, and toString finishes the text.
 */
package org.apache.commons.lang3.builder;

public class d_2 {
    /**
     * Shared default style used whenever a constructor receives a null style; volatile so each
     * read sees the latest value.
     */
    private static volatile ToStringStyle d = ToStringStyle.DEFAULT_STYLE;
    private final StringBuffer a;
    private final ToStringStyle c;
    private final Object b;

    public d_2(Object object, ToStringStyle style) {
        this(object, style, (StringBuffer) null);
    }

    public d_2(Object object, ToStringStyle style, StringBuffer buffer) {
        if (style == null) {
            style = d();
        }
        if (buffer == null) {
            // A null buffer is replaced by a new one with an initial capacity of 512.
            buffer = new StringBuffer(512);
        }
        this.a = buffer;
        this.c = style;
        this.b = object;
        style.appendStart(buffer, object);
    }

    public static ToStringStyle d() {
        return d;
    }

    public d_2 a(String name, Object value) {
        this.c.append(this.a, name, value, null);
        return this;
    }

    public d_2 b(String fieldName, Object value, boolean fullDetail) {
        this.c.append(this.a, fieldName, value, Boolean.valueOf(fullDetail));
        return this;
    }

    public String c() {
        return toString();
    }

    public Object e() {
        return this.b;
    }

    public StringBuffer f() {
        return this.a;
    }

    public ToStringStyle g() {
        return this.c;
    }

    @Override
    public String toString() {
        // Appends the end marker or the null text on every call, so call it once after all fields
        // are added; c delegates here too.
        if (e() == null) {
            f().append(g().getNullText());
        } else {
            this.c.appendEnd(f(), e());
        }
        return f().toString();
    }
}
