/*
 * Holds one HTTP header's name and value. The name is fixed at construction while the value can be
 * changed, and both take part in equality, hashing and the text form.
 */
package com.tt.xs.option.net;

/**
 * Describes a name-value pair as a header field
 */
public final class Header {
    private final String name;
    private String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Changing the value also changes equals and hashCode, so a Header must not be modified while
     * it is a HashMap key or a HashSet member.
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Header header = (Header) o;

        if (name != null ? !name.equals(header.name) : header.name != null) {
            return false;
        }
        if (value != null ? !value.equals(header.value) : header.value != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the standard 31-based combination, with null fields counting as 0, so Header(null,
        // null) hashes to 0.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }


    @Override
    public String toString() {
        // Null fields print as empty text, so Header("Accept", null) gives "Accept: ".
        return new StringBuilder().append(name != null ? name : "").append(": ")
                .append(value != null ? value : "").toString();
    }
}
