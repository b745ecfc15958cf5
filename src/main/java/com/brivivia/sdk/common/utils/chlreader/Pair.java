/*
 * Immutable two-value holder whose equality and hash cover both values, with null allowed in
 * either slot.
 */
package com.brivivia.sdk.common.utils.chlreader;

public final class Pair<A, B> {

    public final A first;

    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair<A, B> of(A a, B b) {
        return new Pair<A, B>(a, b);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // A raw cast is enough because the class check above already matched, and element
        // comparison uses each object's own equals.
        Pair pair = (Pair) o;

        if (first == null) {
            if (pair.first != null) {
                return false;
            }
        } else if (!first.equals(pair.first)) {
            return false;
        }
        if (second == null) {
            return pair.second == null;
        } else {
            return second.equals(pair.second);
        }
    }

    @Override
    public int hashCode() {
        // Hash example: if first hashes to 1 and second is null, the result is (31+1)*31+0 = 992.
        // If both are null, it is 31*31 = 961.
        int result = 31 + (first == null ? 0 : first.hashCode());
        result = 31 * result + (second == null ? 0 : second.hashCode());
        return result;
    }

    public A getFirst() {
        return first;
    }
}
